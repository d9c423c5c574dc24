/*
 * Tests SettingActivity, DebugActivity and TipActivity under Robolectric, with AccountTest helpers
 * for login and toasts. Each step taps a view with tap, which runs the looper 50 ms and returns
 * the newest open screen. It then checks that screen, the default SharedPreferences, the
 * AccountManager or the push agent. The debug switch moves the app to the test server, so
 * productionServer switches back after every test. Logout and the debug switch both restart the
 * app at SplashActivity.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.dpxg.activity.DebugActivity;
import com.ralmetor.dpxg.activity.EditPasswordActivity;
import com.ralmetor.dpxg.activity.MainActivity;
import com.ralmetor.dpxg.activity.SettingActivity;
import com.ralmetor.dpxg.activity.SplashActivity;
import com.ralmetor.dpxg.activity.TipActivity;
import com.ralmetor.dpxg.activity.WebViewActivity;
import com.ralmetor.dpxg.preference.DefaultPref;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings, the debug screen and the tips. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final AccountManager am = UserApplication.getInstance().getAccountManager();
    /**
     * Both flags together start SplashActivity in a new task with the old one cleared.
     */
    private static final int RESTART = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    @After
    public void productionServer() {
        // Runs after each test so the next one talks to the production server again.
        UserApplication.getInstance().setDebug(false);
    }

    /** The on/off indicator of a SettingView row. */
    static boolean on(Activity a, int id) {
        ViewGroup row = (ViewGroup) a.findViewById(id);
        // Assumes the row's last child is its CheckBox.
        return ((CheckBox) row.getChildAt(row.getChildCount() - 1)).isChecked();
    }

    static Activity tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return Screens.run(50);
    }

    @Test
    public void settingsRowsThenLogout() throws Exception {
        AccountTest.logIn(AccountTest.PHONE, "abc123");
        // A saved address that logout is expected to wipe.
        new DefaultPref().setDefaultAddressString("上海市静安区南京西路1号");
        Activity main = Screens.launch(new Intent(app, MainActivity.class), 200);
        tap(main, R.id.user_button);
        Activity s = tap(main, R.id.setting);
        assertEquals(SettingActivity.class, s.getClass());

        assertEquals("没有更新", AccountTest.toast(s, R.id.check_update));
        Activity web = tap(s, R.id.use_policy);
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("用户使用协议", Screens.texts(web).get(0));

        // The about row shows the version name; a long press adds the version code and build name.
        assertTrue(Screens.texts(s).contains("1.0"));
        s.findViewById(R.id.about).performLongClick();
        assertTrue(Screens.texts(s).contains("1.0    versionCode=1    name=official"));
        assertEquals(EditPasswordActivity.class, tap(s, R.id.change_password).getClass());

        Activity splash = tap(s, R.id.logout);
        assertEquals(SplashActivity.class, splash.getClass());
        // Masking with RESTART checks that both flags are set, whatever other flags are present.
        assertEquals(RESTART, splash.getIntent().getFlags() & RESTART);
        assertTrue(s.isFinishing());
        assertFalse(am.isLogin());
        // Logout resets the saved address to an empty string.
        assertEquals("", new DefaultPref().getDefaultAddressString());

        // Opened while logged out, settings hides the change-password and logout rows.
        Activity out = Screens.launch(new Intent(app, SettingActivity.class), 50);
        assertFalse(Screens.texts(out).contains("修改密码"));
        assertFalse(Screens.texts(out).contains("退出登录"));
    }

    @Test
    public void pushSwitchTurnsPushOffNowAndOnLaterStarts() throws Exception {
        PushAgent push = PushAgent.getInstance(app);
        assertTrue(push.isEnabled());
        Activity s = Screens.launch(new Intent(app, SettingActivity.class), 50);
        assertTrue(on(s, R.id.setting_enable_push));
        tap(s, R.id.setting_enable_push);
        // The switch is saved under KEY_ENABLE_PUSH, which reads as true when unset.
        assertFalse(prefs.getBoolean("KEY_ENABLE_PUSH", true));
        assertFalse(on(s, R.id.setting_enable_push));
        assertFalse(push.isEnabled());

        // Running onCreate again stands for the next start; it must read the saved switch and keep
        // push off.
        app.onCreate(); // a later start
        assertFalse(push.isEnabled());
        s = Screens.launch(new Intent(app, SettingActivity.class), 50);
        assertFalse(on(s, R.id.setting_enable_push));
        tap(s, R.id.setting_enable_push);
        assertTrue(push.isEnabled());
        app.onCreate();
        assertTrue(push.isEnabled());
    }

    @Test
    public void sixQuickTapsOnAboutOpenDebugWhichSwitchesServer() throws Exception {
        AccountTest.logIn(AccountTest.PHONE, "abc123");
        Activity s = Screens.launch(new Intent(app, SettingActivity.class), 50);
        // Five quick taps, then a pause of over a second; the sixth tap after the pause stays on
        // settings, so the count started over.
        for (int i = 0; i < 5; i++) tap(s, R.id.about);
        Screens.run(1100);
        assertEquals(s, tap(s, R.id.about));
        // With the tap above, these make six quick taps in a row, which opens the debug screen.
        for (int i = 0; i < 4; i++) tap(s, R.id.about);
        Activity d = tap(s, R.id.about);
        assertEquals(DebugActivity.class, d.getClass());
        // The debug screen shows the build name.
        assertTrue(Screens.texts(d).contains("official"));

        tap(d, R.id.toggle_log);
        assertTrue(prefs.getBoolean("KEY_SHOW_DEBUG_LOG", false));
        assertTrue(on(d, R.id.toggle_log));

        assertFalse(on(d, R.id.debug));
        // Turning debug on restarts at SplashActivity, logs the user out and moves the request
        // URLs to the test server.
        Activity splash = tap(d, R.id.debug);
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals(RESTART, splash.getIntent().getFlags() & RESTART);
        assertTrue(UserApplication.getInstance().isDebug());
        assertEquals("https://api-test.shop.example:8080/client/login.mapi", RequestUrl.URL_LOGIN);
        assertFalse(am.isLogin());

        // Logs in again against the switched server, with no listener, and waits for an access
        // token.
        am.login(AccountTest.PHONE, "abc123", false, null);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return am.getAccessToken() != null;
            }
        });
    }

    @Test
    public void tipsShowTwoStepsAndClose() throws Exception {
        Activity t = Screens.launch(new Intent(app, TipActivity.class), 50);
        assertTrue(Screens.texts(t).contains("点击右上角“添加”，关注你喜欢的品牌"));
        tap(t, R.id.tip1_close);
        assertEquals(View.GONE, t.findViewById(R.id.tip1).getVisibility());
        assertTrue(Screens.texts(t).contains("点击右上角“搜索”，查找品牌和活动"));
        tap(t, R.id.tip2_close);
        assertTrue(t.isFinishing());
    }
}
