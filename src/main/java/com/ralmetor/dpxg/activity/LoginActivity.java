/*
 * Logs the user in by phone number and password, or passes WeChat sign-in on to account creation,
 * and leaves once logged in. Password login is two account-manager calls, login and then
 * queryUserInfo, with one progress dialog open across both. Register and account creation are
 * started for a result, and an OK from either counts as logged in.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.constant.RequestCode;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.R;
import com.umeng.socialize.UMShareAPI;

import java.util.Map;

import timber.log.Timber;

/**
 * 登录. Register (REQUEST_REGISTER) and social account creation (REQUEST_CREATE_ACCOUNT) return
 * RESULT_OK once logged in.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText edPhoneNumber;
    private EditText edPassword;
    /**
     * Taken from the application when the activity object is built, before onCreate runs.
     */
    private AccountManager accountManager = UserApplication.getInstance().getAccountManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The "from" extra is only logged.
        Timber.d("from %s", getIntent().getStringExtra("from"));
        edPhoneNumber = (EditText) findViewById(R.id.ed_user_phone_number);
        edPassword = (EditText) findViewById(R.id.ed_user_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.btn_wechat_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                // Started for a result, so a successful registration can close this screen through
                // onActivityResult.
                startActivityForResult(new Intent(this, RegisterActivity.class), RequestCode.REQUEST_REGISTER);
                break;
            case R.id.tv_forget_password:
                // Password recovery is started without a result; the user comes back here to log
                // in.
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.btn_wechat_login:
                wechatLogin();
                break;
        }
    }

    private void login() {
        // The phone number is trimmed but the password is used as typed, so spaces in a password
        // count.
        String username = edPhoneNumber.getText().toString().trim();
        String password = edPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.makeToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.makeToast(this, "请输入密码");
            return;
        }
        // The dialog stays up until either request fails or both succeed, and each of those paths
        // dismisses it once.
        showProgressDialog();
        accountManager.login(username, password, false, new AccountManager.LoginListener() {
            @Override
            public void onSuccess() {
                // login() only stores the token; isLogin() also needs the user.
                accountManager.queryUserInfo(false, new AccountManager.LoginListener() {
                    @Override
                    public void onSuccess() {
                        dismissProgressDialog();
                        onLoggedIn();
                    }

                    @Override
                    public void onFailure(AccountManager.ErrorReason reason) {
                        // A failure to fetch the user after a successful login shows the same
                        // messages as a failed login.
                        dismissProgressDialog();
                        showError(reason);
                    }
                });
            }

            @Override
            public void onFailure(AccountManager.ErrorReason reason) {
                dismissProgressDialog();
                showError(reason);
            }
        });
    }

    private void showError(AccountManager.ErrorReason reason) {
        Timber.d("login failed %s", reason);
        // Only a wrong password and an account under review get their own messages; every other
        // reason shows the general login-failure toast.
        switch (reason) {
            case PASSWORD_ERROR:
                ToastUtil.makeToast(this, "密码错误");
                break;
            case USER_APPROVING:
                ToastUtil.makeToast(this, "账号审核中");
                break;
            default:
                ToastUtil.makeToast(this, "登录失败");
                break;
        }
    }

    private void wechatLogin() {
        UMShareAPI.get(this).doOauthVerify(this, UMShareAPI.WEIXIN, new UMShareAPI.AuthListener() {
            @Override
            public void onComplete(String platform, Map<String, String> data) {
                // The openid and access_token from the authorization go to account creation. This
                // screen stays open and closes when that screen returns OK through
                // onActivityResult.
                NavigationManager.navigateToCreateAccount(LoginActivity.this, data.get("openid"), data.get("access_token"), platform);
            }

            @Override
            public void onError(String platform, Throwable t) {
                Timber.e(t, "oauth %s failed", platform);
                ToastUtil.makeToast(LoginActivity.this, "微信登录失败");
            }

            @Override
            public void onCancel(String platform) {
                ToastUtil.makeToast(LoginActivity.this, "已取消微信登录");
            }
        });
    }

    /**
     * After a 401 this screen is the only one in its task, so the home screen is opened again.
     */
    private void onLoggedIn() {
        // When other screens lie below this one, finishing alone returns to them.
        if (isTaskRoot()) {
            NavigationManager.navigateToMain(this, null);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than OK, leaves the user on this screen.
        if ((requestCode == RequestCode.REQUEST_REGISTER || requestCode == RequestCode.REQUEST_CREATE_ACCOUNT)
                && resultCode == RESULT_OK) {
            onLoggedIn();
        }
    }
}
