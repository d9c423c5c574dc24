/*
 * Runs the three-step sign-up that follows a third-party login: binding a phone number with an SMS
 * code, choosing a password, and entering an invite code. onCreate reads the third-party
 * credentials from the intent. setPage shows one step's container at a time and records it in
 * page, which back uses to step backwards. Each step leaves state for the next: the phone binding
 * stores uuid, the password step stores password, and the invite step sends both with the code. A
 * successful login from either the binding or the sign-up request hands the token and user to the
 * AccountManager and ends with RESULT_OK.
 */
package com.ralmetor.dpxg.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.model.User;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.http.DpxgRequest;

import timber.log.Timber;

public class CreateAccountActivity extends BaseActivity {
    /**
     * Current step; null until onCreate calls setPage, and read by back to choose where to go.
     */
    private Page page = null;
    private AccountManager accountManager = UserApplication.getInstance().getAccountManager();
    private String uid;     //第三方登录的uid
    private String accessToken;  //第三方登录的access_token
    private String socialType;  //第三方登录类型

    private String password; //注册时设置的密码
    private String uuid; //手机号绑定成功后返回的uuid,设置密码时需要

    /**
     * Seconds left in the resend countdown; disableSendCodeButton decrements it once per tick and
     * a successful send resets it to DISABLE_TIME.
     */
    private int disableTime = DISABLE_TIME;

    private static final int DISABLE_TIME = 60; //重新获取验证码时间间隔


    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.back)
    View back;

    @InjectView(R.id.bind_phone_container)
    View bindPhoneContainer;
    @InjectView(R.id.tel)
    EditText telText;
    @InjectView(R.id.verification_code)
    EditText verificationCodeText;
    @InjectView(R.id.send_verify_code)
    TextView sendCodeButton;

    @InjectView(R.id.set_password_container)
    View setPasswordContainer;
    @InjectView(R.id.password)
    EditText passwordText;
    @InjectView(R.id.password2)
    EditText passwordText2;

    @InjectView(R.id.enter_invite_code_container)
    View enterInviteCodeContainer;
    @InjectView(R.id.invite_code)
    EditText inviteCodeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_account);
        ButterKnife.inject(this);

        uid = getIntent().getStringExtra("user_id");
        accessToken = getIntent().getStringExtra("access_token");
        socialType = getIntent().getStringExtra("type");

        // The activity closes at once only when both uid and accessToken are empty; either one
        // alone is enough to start at the phone step.
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(accessToken)) {
            finish();
        } else {
            setPage(Page.BIND_PHONE);
        }
    }

    /**
     * 倒计时禁用发送验证码按钮
     */
    private void disableSendCodeButton() {
        // Runs once a second through postDelayed on the button itself. The label shows the value
        // before the decrement, so from 60 it shows 60, 59, … 1, and the call that finds 0 about
        // 60 seconds later re-enables the button and restores its text.
        if (disableTime > 0) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setText(getString(R.string.already_send_code_tip, disableTime--));
            sendCodeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    disableSendCodeButton();
                }
            }, 1000);
        } else {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(R.string.send_verify_code);
        }
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.send_verify_code)
    protected void sendVerifyCode() {
        final String tel = telText.getText().toString();
        // Only the length is checked: any 11-character input passes, and anything shorter, longer
        // or empty stops here with a toast before any request.
        if (TextUtils.isEmpty(tel) || tel.length() != 11) {
            ToastUtil.makeToast(this, "请输入合法的手机号");
            return;
        }
        DpxgRequest request = new DpxgRequest(RequestUrl.URL_GET_CODE);
        request.setParam("t", tel);
        request.setParam("type", socialType);
        request.setParam("user", "client");
        request.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse data) {
                // Code 0 starts the countdown. Code 2 opens a dialog offering to clear the number
                // or to close this screen. Other codes from 1 to 9999 that carry a message show
                // that message. Anything else, including codes of 10000 and up, gets the generic
                // failure toast.
                if (data.getCode() == 0) {
                    Timber.d("发送验证码成功");
                    disableTime = DISABLE_TIME;
                    // A countdown already running goes on from the reset value.
                    if (sendCodeButton.isEnabled()) {
                        disableSendCodeButton();
                    }
                } else if (data.getCode() == 2) {
                    AlertDialog alertDialog = new AlertDialog.Builder(CreateAccountActivity.this).setTitle("号码已被注册")
                            .setPositiveButton("更换号码", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    telText.setText("");
                                }
                            })
                            .setNegativeButton("手机号登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Closing here sets no result, so the caller sees a cancelled
                                    // outcome.
                                    finish();
                                }
                            }).setView(R.layout.dialog_registered).create();
                    alertDialog.show();
                } else if (data.getCode() > 0 && data.getCode() < 10000 && data.getMsg() != null) {
                    ToastUtil.makeToast(CreateAccountActivity.this, data.getMsg());
                } else {
                    ToastUtil.makeToast(CreateAccountActivity.this, "获取验证码失败");
                }
            }

            @Override
            public void onException(Exception e) {
                ToastUtil.makeToast(CreateAccountActivity.this, "获取验证码失败");
            }
        });
        request.execute();
    }

    /**
     * 绑定手机号，验证验证码
     */
    @OnClick(R.id.finish_bind_phone)
    protected void finishBindPhone() {
        // The code is checked before the phone number, so an empty code is reported first even
        // when the number is also invalid.
        String code = verificationCodeText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.makeToast(this, "请输入手机验证码");
            return;
        }

        String tel = telText.getText().toString();
        if (TextUtils.isEmpty(tel) || tel.length() != 11) {
            ToastUtil.makeToast(this, "请输入合法的手机号");
            return;
        }
        DpxgRequest request = new DpxgRequest(RequestUrl.URL_VERIFY_CODE);
        request.setParam("t", tel);
        request.setParam("type", socialType);
        request.setParam("user", "client");
        // The third-party token and id taken from the intent in onCreate are sent alongside the
        // number and code.
        request.setParam("token", accessToken);
        request.setParam("openid", uid);
        request.setParam("code", code);
        Timber.d("uid %s", uid);
        request.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                if (httpResponse.isResult()) {
                    JSONObject jsonObject = JSONObject.parseObject(httpResponse.getData());
                    String token = jsonObject.getString("value");
                    User user = JSONObject.parseObject(jsonObject.getString("user"), User.class);
                    // A non-empty uuid wins over a token: it moves to the password step and keeps
                    // uuid for the sign-up request. Only without a uuid does a token with a parsed
                    // user log in directly. If neither is present, the page stays unchanged and no
                    // message is shown.
                    uuid = jsonObject.getString("uuid");
                    if (!TextUtils.isEmpty(uuid)) {
                        setPage(Page.SET_PASSWORD);
                    } else if (!TextUtils.isEmpty(token) && user != null) {
                        Timber.d("登录成功 %s", user);
                        accountManager.login(token, user);
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    // A non-zero code with a message shows that message; otherwise the generic
                    // bind failure is shown.
                    if (httpResponse.getCode() != 0 && httpResponse.getMsg() != null) {
                        ToastUtil.makeToast(CreateAccountActivity.this, httpResponse.getMsg());
                    } else {
                        ToastUtil.makeToast(CreateAccountActivity.this, "绑定手机失败");
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                ToastUtil.makeToast(CreateAccountActivity.this, "绑定手机失败");
            }
        });
        request.execute();
    }

    /**
     * 设置和验证密码
     */
    @OnClick(R.id.finish_set_password)
    protected void finishSetPassword() {
        String password = passwordText.getText().toString();
        String password2 = passwordText2.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.makeToast(this, "请输入密码");
            return;
        }
        if (!password.equals(password2)) {
            ToastUtil.makeToast(this, "两次输入的密码不一致");
            return;
        }
        // password and password2 are equal here, so either could be stored; the field is kept only
        // in memory until finishEnterInviteCode sends it.
        this.password = password2;
        setPage(Page.ENTER_INVITE_CODE);
    }

    /**
     * 注册接口
     */
    @OnClick(R.id.finish_enter_invite_code)
    protected void finishEnterInviteCode() {
        // The invite code is sent as typed, with no empty check, together with the uuid from the
        // binding step and the password from the previous step.
        String code = inviteCodeText.getText().toString();
        DpxgRequest request = new DpxgRequest(RequestUrl.URL_SIGN_UP);
        request.setParam("uuid", uuid);
        request.setParam("pwd", password);
        request.setParam("in", code);
        request.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                // Login and finish happen only when the data holds both a token and a user;
                // otherwise the screen stays on this step with no message.
                JSONObject jsonObject = JSONObject.parseObject(httpResponse.getData());
                String token = jsonObject.getString("value");
                User user = JSONObject.parseObject(jsonObject.getString("user"), User.class);
                if (!TextUtils.isEmpty(token) && user != null) {
                    Timber.d("注册成功");
                    accountManager.login(token, user);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onException(Exception e) {
                ToastUtil.makeToast(CreateAccountActivity.this, "请求错误");
            }
        });
        request.execute();
    }

    /**
     * 返回
     */
    @OnClick(R.id.back)
    protected void back() {
        // Steps back one page at a time; from the first step it closes the screen without a
        // result.
        switch (page) {
            case BIND_PHONE:
                finish();
                break;
            case SET_PASSWORD:
                setPage(Page.BIND_PHONE);
                break;
            case ENTER_INVITE_CODE:
                setPage(Page.SET_PASSWORD);
                break;
        }
    }

    /**
     * 切换界面
     */
    private void setPage(Page page) {
        // page is set before the views change, so back always sees the step on screen. Each case
        // shows exactly one of the three containers and hides the other two.
        this.page = page;
        switch (page) {
            case BIND_PHONE:
                title.setText(R.string.bind_phone_page_title);
                bindPhoneContainer.setVisibility(View.VISIBLE);
                setPasswordContainer.setVisibility(View.GONE);
                enterInviteCodeContainer.setVisibility(View.GONE);
                break;
            case SET_PASSWORD:
                title.setText(R.string.set_password_page_title);
                bindPhoneContainer.setVisibility(View.GONE);
                setPasswordContainer.setVisibility(View.VISIBLE);
                enterInviteCodeContainer.setVisibility(View.GONE);
                break;
            case ENTER_INVITE_CODE:
                title.setText(R.string.enter_invite_code_page_title);
                bindPhoneContainer.setVisibility(View.GONE);
                setPasswordContainer.setVisibility(View.GONE);
                enterInviteCodeContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 绑定手机--设置密码--输入邀请码
     */
    public enum Page {
        BIND_PHONE,
        SET_PASSWORD,
        ENTER_INVITE_CODE
    }


}
