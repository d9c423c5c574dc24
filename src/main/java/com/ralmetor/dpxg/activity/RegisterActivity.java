/*
 * Runs phone registration: the user requests an SMS code for an 11-character number, then submits
 * the number, code, password and invite code. On success the returned token and user go to the
 * account manager and the screen closes with RESULT_OK. The injector binds the get-code button and
 * this activity's own onClick handles the confirm button, so activity_register must contain both.
 * A successful code request starts a countdown, kept in disableTime and driven by repeated
 * postDelayed calls, that holds the get-code button disabled. Confirm presses less than 500 ms
 * apart are dropped using clickTime.
 */
package com.ralmetor.dpxg.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.log.EventLog;
import com.ralmetor.base.model.User;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.constant.RequestCode;
import com.ralmetor.dpxg.http.DpxgRequest;

import timber.log.Timber;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Seconds the get-code button stays disabled after a code is sent; the countdown restarts from
     * this value.
     */
    private final static int DISABLE_TIME = 60;

    private EditText edPhoneNumber;
    private EditText edCode;
    private EditText edPassword;
    private EditText edInviteCode;
    private CheckBox cbIsAgreeRule;
    private Button btnGetCode;

    /**
     * Taken from the application singleton when the activity object is constructed, before
     * onCreate runs.
     */
    private AccountManager accountManager = UserApplication
            .getInstance().getAccountManager();
    /**
     * Time of the last accepted confirm press; starting at 0 lets the first press through.
     */
    private long clickTime = 0;
    /**
     * Drops by one each second while the get-code button is disabled, and is reset to DISABLE_TIME
     * on each successful code request.
     */
    private int disableTime = DISABLE_TIME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new EventLog.EventLogBuilder("OpenRegister").build().send();

        // The layout must be set before inject, because the injector looks up the bound views in
        // it and fails if one is missing.
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        edPhoneNumber = (EditText) findViewById(R.id.ed_user_phone_number);
        edCode = (EditText) findViewById(R.id.ed_code);
        edPassword = (EditText) findViewById(R.id.ed_user_password);
        edInviteCode = (EditText) findViewById(R.id.ed_invite_code);
        cbIsAgreeRule = (CheckBox) findViewById(R.id.cb_agree_register_rule);

        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        // Only the confirm button goes through this activity's onClick; the injector wires
        // get-code.
        findViewById(R.id.btn_confirm_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_code:
                doConfirmCode();
                break;
        }
    }

    /**
     * Each call shows the current value, decrements it and reschedules itself one second later.
     * From 60 the label reads 60, 59, ... 1, and the call after disableTime reaches 0 re-enables
     * the button, about 60 seconds in all.
     */
    private void disableSendCodeButton() {
        if (disableTime > 0) {
            btnGetCode.setEnabled(false);
            btnGetCode.setText(getString(R.string.already_send_code_tip, disableTime--));

            btnGetCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    disableSendCodeButton();
                }
            }, 1000);
        } else {
            btnGetCode.setEnabled(true);
            btnGetCode.setText(R.string.send_verify_code);
        }
    }

    @OnClick(R.id.btn_get_code)
    void doGetCode() {
        // Nothing is sent when the number fails the check; checkPhoneNumber has already shown a
        // toast.
        if (checkPhoneNumber()) {
            String tel = edPhoneNumber.getText().toString();

            DpxgRequest request = new DpxgRequest(RequestUrl.URL_GET_CODE);
            request.setParam("t", tel);
            request.setParam("type", "1");
            request.setParam("user", "client");
            request.setListener(new Listener() {
                @Override
                public void onResponse(HttpResponse data) {
                    // Code 0 means the code was sent and 2 means the number is already registered.
                    // Any other positive code shows the server message if there is one; otherwise
                    // a generic failure toast appears.
                    if (data.getCode() == 0) {
                        disableTime = DISABLE_TIME;
                        // A countdown already running goes on from the reset value.
                        if (btnGetCode.isEnabled()) {
                            disableSendCodeButton();
                        }
                        Timber.d("发送验证码成功");
                    } else if (data.getCode() == 2) {
                        // The dialog offers clearing the number to try another, or closing this
                        // screen to log in by phone instead.
                        AlertDialog alertDialog = new AlertDialog.Builder(RegisterActivity.this, R.style.DpxgTheme_AlertDialog)
                                .setTitle("号码已被注册")
                                .setPositiveButton("更换号码", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        edPhoneNumber.setText("");
                                    }
                                }).setNegativeButton("手机号登录", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).setView(R.layout.dialog_registered).create();
                        alertDialog.show();
                    } else if (data.getCode() > 0 && data.getMsg() != null) {
                        ToastUtil.makeToast(RegisterActivity.this, data.getMsg());
                    } else {
                        ToastUtil.makeToast(RegisterActivity.this, "获取验证码失败");
                    }
                }

                @Override
                public void onException(Exception e) {
                    ToastUtil.makeToast(RegisterActivity.this, "获取验证码失败");
                }
            });
            request.execute();
        }
    }

    /**
     * Only emptiness and length are checked: any 11-character string passes, while 10 or 12
     * characters bring up the invalid-number toast.
     */
    private boolean checkPhoneNumber() {
        String phoneNumber = edPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (phoneNumber.length() == 11) {
            return true;
        }

        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        return false;
    }

    @OnClick(R.id.tv_register_rule)
    void goToRegisterRule() {
        NavigationManager.navigateToWebView(this, "用户使用协议", RequestUrl.URL_REGISTER_RULER);
    }

    private void doConfirmCode() {
        if (System.currentTimeMillis() - clickTime < 500) {
            // 防止快速点击
            return;
        }
        // Recorded before validation, so a press that fails checkInput still blocks another press
        // for 500 ms.
        clickTime = System.currentTimeMillis();

        if (checkInput()) {
            String tel = edPhoneNumber.getText().toString();
            String code = edCode.getText().toString();
            String inviteCode = edInviteCode.getText().toString();
            String password = edPassword.getText().toString();

            // Sends the number, password, invite code (possibly empty) and verify code, with user
            // set to client.
            DpxgRequest request = new DpxgRequest(RequestUrl.URL_VERIFY_CODE);
            request.setParam("t", tel);
            request.setParam("user", "client");
            request.setParam("pwd", password);
            request.setParam("in", inviteCode);
            request.setParam("code", code);
            request.setListener(new Listener() {
                @Override
                public void onResponse(HttpResponse httpResponse) {
                    if (httpResponse.isResult()) {
                        // The data is a JSON object whose value field holds the token and whose
                        // user field holds the user as nested JSON.
                        JSONObject obj = JSONObject.parseObject(httpResponse.getData());
                        String token = obj.getString("value");
                        User user = JSONObject.parseObject(obj.getString("user"), User.class);
                        // Login happens only when both a token and a user were parsed; otherwise
                        // the screen stays open and no message is shown.
                        if (!TextUtils.isEmpty(token) && user != null) {
                            Timber.d("登录成功 %s", user);

                            accountManager.login(token, user);

                            // Reports RESULT_OK to whatever started this screen for a result, once
                            // the account manager holds the new login.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else {
                        // A failed result with a non-zero code and a message shows that message;
                        // anything else shows the generic registration-failure text.
                        if (httpResponse.getCode() != 0 && httpResponse.getMsg() != null) {
                            ToastUtil.makeToast(RegisterActivity.this, httpResponse.getMsg());
                        } else {
                            ToastUtil.makeToast(RegisterActivity.this, "注册失败");
                        }
                    }
                }

                @Override
                public void onException(Exception e) {
                    ToastUtil.makeToast(RegisterActivity.this, "注册失败");
                }
            });
            request.execute();
        }

    }

    /**
     * The agreement box is checked first, so its toast wins over a code error. Then the verify code
     * must be non-empty, the password non-empty, and the code exactly 6 characters.
     */
    private boolean checkInput() {
        String code = edCode.getText().toString();
        String password = edPassword.getText().toString();
        String inviteCode = edInviteCode.getText().toString();
        boolean isAgree = cbIsAgreeRule.isChecked();

        if (!isAgree) {
            Toast.makeText(this, "需要同意注册协议后才可注册", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (code.length() == 6) {
            return true;
        }

        Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when the activity started with REQUEST_COMPLETE_USER_INFO returns
        // RESULT_OK.
        if (requestCode == RequestCode.REQUEST_COMPLETE_USER_INFO
                && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
