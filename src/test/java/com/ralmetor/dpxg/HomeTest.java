/*
 * Robolectric tests for the home screen at a fixed phone screen size: the launch, the paged feed
 * with pull-to-refresh, the bottom tabs, the toolbar buttons, back to quit, deep links and
 * recreation. setUp marks the intro as shown, and start launches the app's launcher intent and
 * waits for the feed header. texts, list, until and click all read the home field, so start or a
 * test's own controller must set it first. next pops recorded activity starts in order. Tests that
 * change the DpxgServer store do so before start so that the first feed load sees the change.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.ralmetor.base.model2.Article;
import com.ralmetor.dpxg.activity.ActivityInfoActivity;
import com.ralmetor.dpxg.activity.ArticleDetailActivity;
import com.ralmetor.dpxg.activity.LoginActivity;
import com.ralmetor.dpxg.activity.MainActivity;
import com.ralmetor.dpxg.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;

import dpxg.server.DpxgServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the start, the 精选 feed, the tabs, the toolbar menu, back, deep links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    /**
     * Robolectric's application, used for intents, preferences and recorded activity starts.
     */
    private Application app;
    /**
     * Set by start or by a test's own controller, and read by every helper that looks at the
     * screen.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Written before any launch, so start's launcher intent ends on MainActivity, as start
        // asserts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("KEY_INTRO_SHOWN", true).apply();
    }

    private Activity start() throws Exception {
        // Launches the app the way the launcher would and checks that MainActivity is the screen
        // that opens.
        home = Screens.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 2500);
        assertEquals(MainActivity.class, home.getClass());
        until("精选 · 单品");
        return home;
    }

    private List<String> texts() {
        return Screens.texts(home);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private RecyclerView list() {
        return (RecyclerView) home.findViewById(R.id.recycler_view);
    }

    private void until(final String text) throws Exception {
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return texts().contains(text);
            }
        });
    }

    /**
     * Returns the first TextView, depth-first, whose text equals the given one exactly, or null
     * when there is none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the clickable view that holds the text. */
    private void click(String text) {
        View v = find(home.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void feedShowsHeaderArticlesAndDealsAndTapsOpenThem() throws Exception {
        start();
        // The location progress dialog was shown during start and is already dismissed once the
        // feed has loaded.
        ProgressDialog located = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在获取定位...", shadowOf(located).getMessage());
        assertFalse(located.isShowing());
        // The feed holds the header and the store's deal 8 with its price, original price and
        // clerk.
        assertTrue(texts().containsAll(java.util.Arrays.asList("精选 · 单品", "晨光马克杯", "¥49.0", "¥79.0", "小李")));

        // Adapter positions 1 and 2 are article headers, and each opens ArticleDetailActivity with
        // its Article as the model extra.
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent header = next();
        assertEquals(ArticleDetailActivity.class.getName(), header.getComponent().getClassName());
        assertEquals("夏日通勤穿搭指南", ((Article) header.getSerializableExtra("model")).getTitle());
        list().findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("一杯好咖啡的秘密", ((Article) next().getSerializableExtra("model")).getTitle());

        // Tapping the deal's title opens ActivityInfoActivity with the deal object, id 8.
        click("晨光马克杯");
        Intent deal = next();
        assertEquals(ActivityInfoActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals(8, ((com.ralmetor.base.model2.Activity) deal.getSerializableExtra("activity")).getId());
    }

    @Test
    public void feedLoadsNextPagesToAnEmptyOneAndRefreshesOnPull() throws Exception {
        List<JSONObject> acts = DpxgServer.store().activities;
        // Twelve copies of the last deal, with ids 100 to 111 and numbered titles, make the feed
        // long enough to need more pages.
        for (int i = 0; i < 12; i++) {
            JSONObject a = (JSONObject) acts.get(acts.size() - 1).clone();
            a.put("id", 100 + i);
            a.put("title", "旧款" + i);
            acts.add(a);
        }
        start();
        // The item count after the first page is the baseline for every count checked below.
        final int first = list().getAdapter().getItemCount();
        // A deal whose clerk is gone: the server fails the next page, and its loading row goes.
        JSONObject broken = (JSONObject) acts.get(0).clone();
        broken.put("clerkId", 0);
        acts.add(broken);
        // Scrolling to the end adds one loading row at once, so the count is first + 1. When the
        // page request fails, that row is removed and the count returns to first.
        list().scrollBy(0, 100000);
        assertEquals(first + 1, list().getAdapter().getItemCount());
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return list().getAdapter().getItemCount() == first;
            }
        });
        // With the bad deal gone, the test keeps scrolling to the last row until the end text
        // appears. The count then settles four rows above the first page and includes the last
        // copied deal.
        acts.remove(broken);
        list().scrollBy(0, -100000);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                list().scrollToPosition(list().getAdapter().getItemCount() - 1);
                Screens.run(300);
                return texts().contains("没有更多了");
            }
        });
        assertEquals(first + 4, list().getAdapter().getItemCount());
        assertTrue(texts().contains("旧款11"));

        // Renaming the first deal on the server shows up in the feed only after the refresh below.
        acts.get(0).put("title", "新到马克杯");
        home.findViewById(R.id.select_button).performClick();
        Screens.run(300);
        View swipe = home.findViewById(R.id.swipe_refresh);
        long t = SystemClock.uptimeMillis();
        // A drag from y 300 to 1000 in 40-pixel steps pulls far enough to start a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        for (int y = 320; y <= 1000; y += 40) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 1000, 0));
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        // Robolectric draws no frames, so the spinner's view animation is ended here as a frame would
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // getChildAt(1) is the refresh spinner, and ending its animation lets the refresh go on to
        // reload the list.
        end.invoke(((ViewGroup) swipe).getChildAt(1));
        until("新到马克杯");
        // The refresh replaces the list with the first page again, so the count returns to the
        // baseline.
        assertEquals(first, list().getAdapter().getItemCount());
    }

    @Test
    public void tabsSwitchWithTheirToolbarTitlesAndIcons() throws Exception {
        start();
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // Each row holds the tab button, its icon view and the drawable that icon must show once
        // selected, and titles holds the matching toolbar titles. The last tab returns to the
        // feed.
        int[][] tabs = {{R.id.order_button, R.id.ic_order, R.drawable.ic_receipt}, {R.id.message_button, R.id.ic_message, R.drawable.ic_notifications},
                {R.id.user_button, R.id.ic_me, R.drawable.ic_account_circle}, {R.id.select_button, R.id.ic_select, R.drawable.ic_grade_24px}};
        String[] titles = {"订单", "消息", "我", "精选"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i][0]).performClick();
            Screens.run(200);
            assertEquals(titles[i], toolbar.getTitle().toString());
            // getCreatedFromResId names the resource the icon's drawable was built from.
            assertEquals(tabs[i][2], shadowOf(((ImageView) home.findViewById(tabs[i][1])).getDrawable()).getCreatedFromResId());
        }
        assertTrue(texts().contains("精选 · 单品"));
    }

    @Test
    public void searchOpensSearchAndAddAsksToLogIn() throws Exception {
        start();
        click("搜索");
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
        // While logged out, the add button shows a dialog and starts nothing, so next is null
        // until the positive button is tapped.
        click("添加");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, next());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinThreeSecondsQuits() throws Exception {
        start();
        home.onBackPressed();
        assertEquals("再按一次退出东拼西购", ShadowToast.getTextOfLatestToast());
        // Sleeping past three seconds lets the first press expire, so the next press only shows
        // the toast again and the one after it quits.
        Thread.sleep(3100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void deepLinksOpenTheArticleAndTheDealAndSeeOtherReturnsToTheFeed() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpxg://article?id=2"));
        // Resolving the dpxg article link to its handler and setting that class makes the intent
        // explicit. Home then starts ArticleDetailActivity with id "2" from the link.
        link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, link).setup();
        home = c.get();
        Intent article = next();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra("id"));

        // A target_uri extra on a new intent works like a deep link and opens the deal with id
        // "5".
        c.newIntent(new Intent(app, MainActivity.class).putExtra("target_uri", "dpxg://activity?id=5"));
        Intent deal = next();
        assertEquals(ActivityInfoActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("5", deal.getStringExtra("id"));

        until("精选 · 单品");
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        home.findViewById(R.id.order_button).performClick();
        // The first see_other intent, sent while the orders tab is shown, switches back to the
        // feed and keeps its scroll position. A second one scrolls the feed to the top. Neither
        // starts an activity.
        Intent seeOther = new Intent(app, MainActivity.class).putExtra("from", "see_other");
        c.newIntent(seeOther);
        Screens.run(200);
        assertEquals("精选", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        LinearLayoutManager lm = (LinearLayoutManager) list().getLayoutManager();
        assertTrue(lm.findFirstVisibleItemPosition() > 0);
        c.newIntent(seeOther);
        Screens.run(200);
        assertEquals(0, lm.findFirstVisibleItemPosition());
        assertEquals(null, next());
    }

    @Test
    public void recreatedHomeKeepsOneSetOfTabsAndOneChatListener() throws Exception {
        // Reflection reads the chat manager's private listener list, so the test can count the
        // listeners home adds.
        Field f = EMChatManager.class.getDeclaredField("listeners");
        f.setAccessible(true);
        List<?> listeners = (List<?>) f.get(EMClient.getInstance().chatManager());
        int before = listeners.size();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        int tabs = ((ViewGroup) c.get().findViewById(R.id.fragment_container)).getChildCount();
        c.recreate();
        Screens.run(200);
        assertEquals(tabs, ((ViewGroup) c.get().findViewById(R.id.fragment_container)).getChildCount());
        // Recreation must keep the same number of tab fragments and leave just one listener from
        // home, not one per instance.
        assertEquals(before + 1, listeners.size());
    }

    @Test
    public void ordersTabLoggedOutAsksToLogIn() throws Exception {
        start();
        home.findViewById(R.id.order_button).performClick();
        Screens.run(200);
        assertTrue(texts().contains("登录后查看订单"));
        // The logged-out orders tab offers a login button that starts LoginActivity with from set
        // to "order_list".
        home.findViewById(R.id.btn_login).performClick();
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("order_list", login.getStringExtra("from"));
    }

    @Test
    public void meTabShowsALoginEntryThenTheUser() throws Exception {
        start();
        home.findViewById(R.id.user_button).performClick();
        Screens.run(200);
        click("登录 / 注册");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // A new client user 7 is added to the server store, copying the chatPassword of the
        // store's first user.
        JSONObject u = new JSONObject();
        u.put("id", 7);
        u.put("phone", "13800000007");
        u.put("password", "123456");
        u.put("nickname", "小七");
        u.put("role", "client");
        u.put("image", "http://cdn.example/img/u7.png");
        u.put("chatPassword", DpxgServer.store().users.get(0).get("chatPassword"));
        DpxgServer.store().users.add(u);
        final com.ralmetor.base.account.AccountManager am = UserApplication.getInstance().getAccountManager();
        // Login is asynchronous, so the test waits for the access token before asking for the user
        // info.
        am.login("13800000007", "123456", false, null);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return am.getAccessToken() != null;
            }
        });
        am.queryUserInfo(false, null);
        final ImageView avatar = (ImageView) home.findViewById(R.id.iv_user_icon);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                // The Me tab shows the nickname once the info arrives. The avatar must be loaded
                // from the user's image, not the grey placeholder drawable.
                return texts().contains("小七") && avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.ic_account_circle_grey;
            }
        });
        click("小七");
        // Tapping the nickname opens UserInfoActivity, whose class is checked by name.
        assertEquals("com.ralmetor.dpxg.activity.UserInfoActivity", next().getComponent().getClassName());
    }
}
