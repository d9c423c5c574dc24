/*
 * Drives the account screens end to end under Robolectric against DpxgServer, checking toasts,
 * screen changes and what the server's store ends up holding. Each test first builds its user,
 * either by real HTTP calls to the code and verify endpoints (signUp) or through AccountManager
 * (logIn), and then clicks through the activities. The static helpers type, toast and
 * clickUntilFinished are shared by all tests here, and signUp and logIn are package-visible for
 * other tests. Verification codes are read back from the store with lastCode, so a code request
 * must always come before the code is used.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.dpxg.activity.CreateAccountActivity;
import com.ralmetor.dpxg.activity.EditPasswordActivity;
import com.ralmetor.dpxg.activity.ForgetPasswordActivity;
import com.ralmetor.dpxg.activity.LoginActivity;
import com.ralmetor.dpxg.activity.MainActivity;
import com.ralmetor.dpxg.activity.RegisterActivity;
import com.ralmetor.dpxg.activity.WebViewActivity;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import dpxg.server.DpxgServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, social sign-up, forgotten and changed passwords, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by every test; the user name checked in logInFromTheMeTab ends in this number's last
     * four digits.
     */
    static final String PHONE = "13800001234";
    /**
     * Read once per test instance from the application singleton; tests assert login state on it
     * after the UI flows finish.
     */
    private final AccountManager am = UserApplication.getInstance().getAccountManager();

    /** A user signed up through the server's code and verify endpoints. */
    static void signUp(String phone, String pwd) throws Exception {
        OkHttpClient c = UserApplication.getInstance().getOkHttpClient();
        // Requests a code with type=1 for the phone and closes the body at once, because only the
        // code the server stores matters and closing releases the connection.
        c.newCall(new Request.Builder().url(RequestUrl.URL_GET_CODE + "?type=1&t=" + phone).build()).execute().body().close();
        // lastCode reads the code the previous call just created, so this request has to come
        // second.
        c.newCall(new Request.Builder().url(RequestUrl.URL_VERIFY_CODE + "?t=" + phone + "&pwd=" + pwd
                + "&code=" + DpxgServer.store().lastCode(phone)).build()).execute().body().close();
    }

    /** Signed up and logged in through AccountManager, as the login screen does. */
    static void logIn(String phone, String pwd) throws Exception {
        // Registers first, because logging in needs the account to exist on the server.
        signUp(phone, pwd);
        final AccountManager am = UserApplication.getInstance().getAccountManager();
        // The token is awaited instead of read right away, because it is not yet set when login
        // returns.
        am.login(phone, pwd, false, null);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return am.getAccessToken() != null;
            }
        });
        // Asked only once a token exists, and the helper returns only when isLogin turns true, so
        // callers start from a fully logged-in state.
        am.queryUserInfo(false, null);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return am.isLogin();
            }
        });
    }

    /**
     * setText skips key events, but any TextWatcher on the field still sees the change.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for the toast it leads to. */
    static String toast(Activity a, int id) throws Exception {
        // Clears earlier toasts so that only a toast raised by this click can end the wait below.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Screens.run(50);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
        // Only the latest toast is returned; if the click raised several, the earlier ones go
        // unchecked.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * For buttons whose success path finishes the activity; failure paths that only show a toast
     * must be checked with toast() instead.
     */
    static void clickUntilFinished(final Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    @Test
    public void logInFromTheMeTab() throws Exception {
        signUp(PHONE, "abc123");
        Activity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 200);
        // Switches to the user tab; clicking its header must open LoginActivity, which Screens.run
        // hands back as the current screen.
        main.findViewById(R.id.user_button).performClick();
        Screens.run(100);
        main.findViewById(R.id.user_header).performClick();
        Activity login = Screens.run(100);
        assertEquals(LoginActivity.class, login.getClass());
        // Makes the login activity report that it is not the task root, since it was started on
        // top of MainActivity.
        shadowOf(login).setIsTaskRoot(false);

        // An empty phone is rejected before any request; a wrong password for an existing phone
        // comes back from the server with its own message.
        assertEquals("请输入手机号", toast(login, R.id.btn_login));
        type(login, R.id.ed_user_phone_number, PHONE);
        type(login, R.id.ed_user_password, "wrong1");
        assertEquals("密码错误", toast(login, R.id.btn_login));
        type(login, R.id.ed_user_password, "abc123");
        // Success finishes LoginActivity, after which MainActivity must be current again and show
        // the name ending in the phone's last four digits.
        clickUntilFinished(login, R.id.btn_login);
        Screens.run(100);
        assertEquals(main, Screens.current());
        assertTrue(Screens.texts(main).contains("用户1234"));
    }

    @Test
    public void registerWithCodePasswordAndInviteCode() throws Exception {
        Activity login = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), 100);
        login.findViewById(R.id.tv_register).performClick();
        Activity reg = Screens.run(100);
        assertEquals(RegisterActivity.class, reg.getClass());

        // The agreement link must open WebViewActivity with the agreement title and load
        // URL_REGISTER_RULER.
        reg.findViewById(R.id.tv_register_rule).performClick();
        Activity web = Screens.run(100);
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("用户使用协议", Screens.texts(web).get(0));
        assertEquals(RequestUrl.URL_REGISTER_RULER, shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // A code request with no phone is refused locally with a toast.
        assertEquals("手机号码不能为空", toast(reg, R.id.btn_get_code));
        type(reg, R.id.ed_user_phone_number, PHONE);
        // A code request disables the button and shows the 60-second countdown text; the wait ends
        // as soon as the button is disabled.
        reg.findViewById(R.id.btn_get_code).performClick();
        final TextView getCode = (TextView) reg.findViewById(R.id.btn_get_code);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return !getCode.isEnabled();
            }
        });
        assertEquals("60秒后重新获取", getCode.getText().toString());
        String code = DpxgServer.store().lastCode(PHONE);

        // The confirm checks run in a fixed order: agreement, then a non-empty password, then the
        // code (checked by the server), then password length; each step below satisfies one check
        // and trips the next.
        assertEquals("需要同意注册协议后才可注册", toast(reg, R.id.btn_confirm_code));
        ((CheckBox) reg.findViewById(R.id.cb_agree_register_rule)).setChecked(true);
        type(reg, R.id.ed_code, code);
        Thread.sleep(500);
        assertEquals("密码不能为空", toast(reg, R.id.btn_confirm_code));
        // Picks a code that is sure to differ from the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        type(reg, R.id.ed_code, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.ed_user_password, "abc");
        Thread.sleep(500);
        assertEquals("验证码错误", toast(reg, R.id.btn_confirm_code));
        type(reg, R.id.ed_code, code);
        Thread.sleep(500);
        // The correct code with the 3-character password now passes the code check and fails the 6
        // to 16 length rule.
        assertEquals("密码长度应为6-16位", toast(reg, R.id.btn_confirm_code));
        type(reg, R.id.ed_user_password, "abc123");
        type(reg, R.id.ed_invite_code, "DPXG01");
        Thread.sleep(500);
        // With every field valid, the screen finishes with RESULT_OK and the user is logged in.
        clickUntilFinished(reg, R.id.btn_confirm_code);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertTrue(am.isLogin());
        // the number is taken now
        Activity again = Screens.start(new Intent(login, RegisterActivity.class));
        type(again, R.id.ed_user_phone_number, PHONE);
        // A second code request for the same phone brings up an AlertDialog, and its positive
        // button clears the phone field.
        again.findViewById(R.id.btn_get_code).performClick();
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(50);
        assertEquals("", ((TextView) again.findViewById(R.id.ed_user_phone_number)).getText().toString());
        // A RESULT_OK delivered from RegisterActivity back to the login screen must finish that
        // screen as well.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void createAccountAfterSocialSignIn() throws Exception {
        Activity login = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), 100);
        // The WeChat button only produces its failure toast here, so the bind flow is opened
        // directly through NavigationManager with made-up openid and token values.
        assertEquals("微信登录失败", toast(login, R.id.btn_wechat_login));
        NavigationManager.navigateToCreateAccount(login, "wx-openid", "wx-token", UMShareAPI.WEIXIN);
        Activity ca = Screens.run(100);
        assertEquals(CreateAccountActivity.class, ca.getClass());
        assertTrue(Screens.texts(ca).contains("绑定手机号"));

        // CreateAccountActivity walks through binding a phone, setting a password and entering an
        // invite code; each step appears when the previous one succeeds.
        assertEquals("请输入手机验证码", toast(ca, R.id.finish_bind_phone));
        type(ca, R.id.tel, PHONE);
        ca.findViewById(R.id.send_verify_code).performClick();
        final TextView send = (TextView) ca.findViewById(R.id.send_verify_code);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return !send.isEnabled();
            }
        });
        assertEquals("60秒后重新获取", send.getText().toString());
        // Moves the main looper clock 61 seconds, one past the 60-second countdown, after which
        // the button shows its idle label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", send.getText().toString());
        String code = DpxgServer.store().lastCode(PHONE);
        type(ca, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toast(ca, R.id.finish_bind_phone));
        type(ca, R.id.verification_code, code);
        ca.findViewById(R.id.finish_bind_phone).performClick();
        // The password step is detected by its heading text on whatever screen is current.
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(Screens.current()).contains("设置密码");
            }
        });

        type(ca, R.id.password, "abc123");
        type(ca, R.id.password2, "abc124");
        // A mismatched confirmation is rejected before any request is made.
        assertEquals("两次输入的密码不一致", toast(ca, R.id.finish_set_password));
        type(ca, R.id.password2, "abc123");
        ca.findViewById(R.id.finish_set_password).performClick();
        Screens.run(50);
        // The invite step is next; finishing it with the field empty still completes the account
        // with RESULT_OK.
        assertTrue(Screens.texts(ca).contains("输入邀请码"));
        clickUntilFinished(ca, R.id.finish_enter_invite_code);
        assertEquals(Activity.RESULT_OK, shadowOf(ca).getResultCode());
        assertTrue(am.isLogin());
        // The store keeps the password as it was sent, so it can be compared as plain text.
        assertEquals("abc123", DpxgServer.store().user(PHONE).getString("password"));
        shadowOf(login).receiveResult(new Intent(login, CreateAccountActivity.class), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetByCode() throws Exception {
        signUp(PHONE, "abc123");
        Activity login = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), 100);
        login.findViewById(R.id.tv_forget_password).performClick();
        Activity fp = Screens.run(100);
        assertEquals(ForgetPasswordActivity.class, fp.getClass());
        type(fp, R.id.ed_user_phone_number, PHONE);
        // Unlike registration, a code request on this screen shows a success toast, and toast()
        // waits for it.
        assertEquals("获取验证码成功", toast(fp, R.id.btn_get_code));
        String code = DpxgServer.store().lastCode(PHONE);
        type(fp, R.id.ed_code, code.equals("000000") ? "111111" : "000000");
        type(fp, R.id.ed_password, "xyz789");
        type(fp, R.id.ed_confirm_password, "xyz789");
        assertEquals("验证码错误", toast(fp, R.id.btn_finish));
        // A wrong code keeps the screen open; the right code then finishes it with a success
        // toast.
        assertFalse(fp.isFinishing());
        type(fp, R.id.ed_code, code);
        assertEquals("修改密码成功", toast(fp, R.id.btn_finish));
        assertTrue(fp.isFinishing());

        // The login screen is still open under the finished reset screen, so it is reused to log
        // in with the new password.
        type(login, R.id.ed_user_phone_number, PHONE);
        type(login, R.id.ed_user_password, "xyz789");
        clickUntilFinished(login, R.id.btn_login);
        assertTrue(am.isLogin());
    }

    @Test
    public void changePassword() throws Exception {
        logIn(PHONE, "abc123");
        Activity ep = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), EditPasswordActivity.class), 100);
        // With all fields empty the two new fields match, so the length rule fires first; once
        // text is present, a mismatch is reported before length, and only a well-formed new
        // password reaches the server, which checks the old one.
        assertEquals("新密码长度应在6到16位之间", toast(ep, R.id.submit));
        type(ep, R.id.ed_old_password, "abc000");
        type(ep, R.id.ed_new_password, "abc");
        type(ep, R.id.ed_confirm_password, "abd");
        assertEquals("新密码二次输入不一致", toast(ep, R.id.submit));
        type(ep, R.id.ed_confirm_password, "abc");
        assertEquals("新密码长度应在6到16位之间", toast(ep, R.id.submit));
        type(ep, R.id.ed_new_password, "xyz789");
        type(ep, R.id.ed_confirm_password, "xyz789");
        assertEquals("原密码不正确", toast(ep, R.id.submit));
        type(ep, R.id.ed_old_password, "abc123");
        assertEquals("修改密码成功", toast(ep, R.id.submit));
        assertTrue(ep.isFinishing());
        assertEquals("xyz789", DpxgServer.store().user(PHONE).getString("password"));
    }

    @Test
    public void lostTokenLeadsToLoginAndLogoutEndsChat() throws Exception {
        logIn(PHONE, "abc123");
        // After logIn, the chat client's current user is the account id as a string.
        assertEquals(String.valueOf(am.getUser().getId()), EMClient.getInstance().getCurrentUser());
        // Emptying the server's tokens makes the next authenticated request fail as expired.
        DpxgServer.store().tokens.clear();
        Activity ep = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), EditPasswordActivity.class), 100);
        type(ep, R.id.ed_old_password, "abc123");
        type(ep, R.id.ed_new_password, "xyz789");
        type(ep, R.id.ed_confirm_password, "xyz789");
        // After the expiry toast, LoginActivity opens with NEW_TASK and CLEAR_TASK, so the old
        // back stack is dropped.
        assertEquals("登录信息已过期，请重新登录。", toast(ep, R.id.submit));
        Activity login = Screens.run(100);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getIntent().getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // logout clears both the account state and the chat client's user.
        am.logout();
        assertFalse(am.isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
