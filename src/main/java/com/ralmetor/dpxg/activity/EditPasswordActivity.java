/*
 * Lets a signed-in user change the password. The old, new and confirmation fields are checked
 * locally, then the old and new values and the account's access token are sent to the
 * edit-password URL. The reply's result flag decides between closing the screen and showing a
 * toast. The submit button reaches submit through ButterKnife injection. The forgot-password link
 * is wired by hand in initView and opens ForgetPasswordActivity for a result.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.constant.RequestCode;
import com.ralmetor.dpxg.http.DpxgOldRequest;

public class EditPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText edOldPassword;
    private EditText edNewPassword;
    private EditText edConfirmPassword;
    private TextView tvForgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        // Must follow setContentView, since the injector looks up the submit view in the inflated
        // layout.
        ButterKnife.inject(this);
        initView();
    }

    /**
     * Looks up the fields by id instead of through injection; it must run after setContentView or
     * the lookups return null.
     */
    private void initView() {
        edOldPassword = (EditText) findViewById(R.id.ed_old_password);
        edNewPassword = (EditText) findViewById(R.id.ed_new_password);
        edConfirmPassword = (EditText) findViewById(R.id.ed_confirm_password);
        tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        tvForgetPassword.setOnClickListener(this);
    }

    @OnClick(R.id.submit)
    void submit(){
        if (checkInput()){
            // Read into finals because the listener below runs later and compares them.
            final String oldPassword = edOldPassword.getText().toString();
            final String newPassword = edNewPassword.getText().toString();

            DpxgOldRequest request = new DpxgOldRequest(RequestUrl.URL_EDIT_PASSWORD);
            request.setParam("o", oldPassword);
            request.setParam("n", newPassword);
            // The token is taken from the application's account manager at send time.
            request.setParam("access_token", UserApplication.getInstance().getAccountManager().getAccessToken());

            request.setListener(new DpxgOldRequest.OldListener() {
                @Override
                public void onResponse(String response) {
                    JSONObject object = JSON.parseObject(response);
                    // getBooleanValue treats a missing result key as false, so such replies take
                    // the error branch.
                    if (object.getBooleanValue("result")) {
                        // On success, equal old and new values still produce the same-password
                        // toast and keep the screen open.
                        if (oldPassword.equals(newPassword)) {
                            Toast.makeText(EditPasswordActivity.this, "新密码不能与原密码相同，请重新输入", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EditPasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        String msg = object.getString("msg");
                        // This exact English server message is replaced with a localized one; any
                        // other msg is shown as sent.
                        if (msg.equals("The old password is not valid.")){
                            Toast.makeText(EditPasswordActivity.this, "原密码不正确", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EditPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onException(Exception e) {
                    // A failure only shows a toast; the screen stays open with the fields as
                    // typed.
                    Toast.makeText(EditPasswordActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                }
            });

            request.execute();

        }

    }

    /**
     * Accepts input only when both new fields are non-empty, equal, and 6 to 16 characters long.
     * For example, "abc12" (5 characters) fails and "abc123" (6) passes. If either field is empty,
     * the length message is shown. The old password is only compared with the new one, which must
     * differ from it.
     */
    private boolean checkInput(){
        boolean result = false;
        String newPassword = edNewPassword.getText().toString();

        String confirmPassword = edConfirmPassword.getText().toString();
        if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)){
            if (!newPassword.equals(confirmPassword)){
                // 新密码二次输入不一致
                Toast.makeText(this, "新密码二次输入不一致", Toast.LENGTH_SHORT).show();
            } else if (newPassword.length() > 16 || newPassword.length() < 6){
                // 长度在6至16位之间
                Toast.makeText(this, "新密码长度应在6到16位之间", Toast.LENGTH_SHORT).show();
            } else if (newPassword.equals(edOldPassword.getText().toString())){
                Toast.makeText(this, "新密码不能与原密码相同，请重新输入", Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        } else {
            Toast.makeText(this, "新密码长度应在6到16位之间", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Only the forgot-password link is registered with this listener; submit uses its own
        // injected listener.
        switch (v.getId()){
            case R.id.tv_forget_password:
                goForForgetPassword();
                break;
        }
    }

    private void goForForgetPassword(){
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        // Started under REQUEST_EDIT_PASSWORD so its result can be told apart from other requests.
        startActivityForResult(intent, RequestCode.REQUEST_EDIT_PASSWORD);
    }
}
