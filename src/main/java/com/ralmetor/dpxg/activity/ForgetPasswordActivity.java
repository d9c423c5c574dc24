/*
 * Resets a forgotten password in two requests. getCode sends the phone number to the first
 * forget-password URL and, on success, starts a one-minute countdown that keeps the get-code
 * button disabled. submit then sends that same number with the entered code and new password to
 * the second URL. The countdown runs on a Timer thread and reports each tick through timerHandler,
 * which updates the button on the main thread. The shared fields secondsLeft, timer and task link
 * the countdown, the failure handlers and onDestroy.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.http.DpxgOldRequest;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText edPhoneNumber;
    private EditText edCode;
    private EditText edPassword;
    private EditText edConfirmPassword;
    private Button btnFinish;
    private Button btnGetCode;
    /**
     * Created anew on each successful code request; both are cancelled when the countdown reaches
     * 0.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds left in the countdown. 0 means none is running, which the submit failure handler
     * checks before re-enabling the button.
     */
    private int secondsLeft;

    /**
     * The number the code was requested for, and null until getCode runs, when submit asks for a
     * code first. submit sends this value rather than the field's current text, so editing the
     * field afterwards does not change the target.
     */
    private String getCodePhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
    }

    /**
     * Uses plain lookups; must run after setContentView so the ids resolve.
     */
    private void initView() {
        edPhoneNumber = (EditText) findViewById(R.id.ed_user_phone_number);
        edCode = (EditText) findViewById(R.id.ed_code);
        edPassword = (EditText) findViewById(R.id.ed_password);
        edConfirmPassword = (EditText) findViewById(R.id.ed_confirm_password);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnFinish = (Button) findViewById(R.id.btn_finish);

        btnGetCode.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.btn_finish:
                submit();
                break;
        }
    }

    private void submit(){
        // checkInput only requires that getCode has run; the code and password fields are sent as
        // typed.
        if (checkInput()){

            String newPassword = edPassword.getText().toString();
            String code = edCode.getText().toString();

            DpxgOldRequest request = new DpxgOldRequest(RequestUrl.URL_FORGET_PASSWORD_2);
            request.setParam("t", getCodePhoneNumber);
            request.setParam("code", code );
            request.setParam("newpassword", newPassword);

            request.setListener(new DpxgOldRequest.OldListener() {
                @Override
                public void onResponse(String response) {

                    // Only a true "result" is success; otherwise the server's msg, or a generic
                    // text, is shown and the screen stays.
                    JSONObject object = JSON.parseObject(response);
                    if (!object.getBooleanValue("result")) {
                        String msg = object.getString("msg");
                        Toast.makeText(ForgetPasswordActivity.this, TextUtils.isEmpty(msg) ? "修改密码失败" : msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(ForgetPasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();

                    // RESULT_OK tells the screen that started this one that the password changed.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onException(Exception e) {
                    Toast.makeText(ForgetPasswordActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                    // Not while the code countdown runs, which restores the button itself at 0.
                    if (secondsLeft == 0) {
                        btnGetCode.setClickable(true);
                    }
                }
            });
            request.execute();
        }
    }

    private void getCode(){
        if (checkPhoneNumber()){

            // Disabled before the request so repeated taps cannot ask for several codes; every
            // failure path below re-enables it.
            btnGetCode.setClickable(false);

            // Stored here, before the reply arrives, so submit later targets this number.
            getCodePhoneNumber = edPhoneNumber.getText().toString();
            DpxgOldRequest request = new DpxgOldRequest(RequestUrl.URL_FORGET_PASSWORD_1);
            request.setParam("t", getCodePhoneNumber);

            request.setListener(new DpxgOldRequest.OldListener() {
                @Override
                public void onResponse(String response) {

                    JSONObject object = JSON.parseObject(response);
                    if (object.getBooleanValue("result")) {
                        Toast.makeText(ForgetPasswordActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();

                        // 显示倒计时
                        secondsLeft = 61;
                        // Starting from 61, the first tick runs at once and drops it to 60. The
                        // button then shows 60 down to 1, one per second, and the 61st tick
                        // reaches 0 and sends the reset message.
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's thread, so the button is not touched here;
                                // messages carry the work to timerHandler.
                                secondsLeft -= 1;
                                if (secondsLeft != 0) {
                                    Message message = new Message();
                                    message.what = 0;
                                    timerHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 1;
                                    timerHandler.sendMessage(message);
                                    return;
                                }
                            }
                        };

                        // true makes the Timer thread a daemon, so it does not keep the process
                        // alive.
                        timer = new Timer(true);
                        timer.schedule(task, 0, 1000);

                    } else {

                        String msg = object.getString("msg");
                        if (TextUtils.isEmpty(msg)){
                            Toast.makeText(ForgetPasswordActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                        // A failure leaves no countdown, so the button is enabled again for
                        // another try.
                        btnGetCode.setClickable(true);
                    }
                }

                @Override
                public void onException(Exception e) {
                    Toast.makeText(ForgetPasswordActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                    btnGetCode.setClickable(true);
                }
            });

            request.execute();
        }
    }

    /**
     * Created on the main thread along with the activity, so messages sent from the Timer thread
     * are handled on the main thread, where views may be changed.
     */
    private final Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 shows the remaining seconds from secondsLeft as read at handling
                    // time.
                    btnGetCode.setText(String.format("%d秒后获取验证码", secondsLeft));
                    btnGetCode.setClickable(false);
                    break;
                case 1:
                    btnGetCode.setText("获取验证码");
                    btnGetCode.setClickable(true);
                    // Message 1 ends the countdown: both the timer and its task are cancelled, and
                    // secondsLeft is already 0.
                    timer.cancel();
                    task.cancel();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown's ticks, which would otherwise post to this screen for up to a minute.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private boolean checkPhoneNumber(){
        return true;
    }

    private boolean checkInput(){
        // getCodePhoneNumber is set as soon as getCode sends its request, even if that request
        // later fails.
        if (getCodePhoneNumber == null) {
            Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
