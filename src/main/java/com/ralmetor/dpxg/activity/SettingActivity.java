/*
 * Settings screen: on create it logs an event, shows the app version, reflects the stored push
 * preference and hides logout and change-password when no user is logged in. The push toggle,
 * update check, usage policy and logout go through onClick, registered by hand, while the about
 * and change-password views use annotated handlers. preferences and pushSetting are set in
 * onCreate and read in onClick. The update listener is installed in onResume and removed in
 * onPause, with auto-popup off in between.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.common.DeviceInfo;
import com.ralmetor.base.constant.PreferenceConst;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.log.EventLog;
import com.ralmetor.base.util.ChannelUtil;
import com.ralmetor.base.view.SettingView;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.preference.DefaultPref;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private AccountManager accountManager = UserApplication.getInstance().getAccountManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        new EventLog.EventLogBuilder("OpenSetting").build().send();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        aboutView.setSubTitle(DeviceInfo.getInstance().versionName);

        pushSetting = (SettingView) findViewById(R.id.setting_enable_push);
        // Push counts as enabled until the preference is first written.
        boolean enablePush = preferences.getBoolean(PreferenceConst.KEY_ENABLE_PUSH, true);
        pushSetting.setIndicatorOn(enablePush);
        pushSetting.setOnClickListener(this);

        findViewById(R.id.check_update).setOnClickListener(this);
        findViewById(R.id.use_policy).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);

        if (!accountManager.isLogin()) {
            logoutView.setVisibility(View.GONE);
            changePasswordView.setVisibility(View.GONE);
        }
    }

    private SharedPreferences preferences;
    private SettingView pushSetting;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_enable_push:
                // Inverts the stored value, which defaults to true: a first tap on a fresh install
                // stores false, turns the indicator off and disables push.
                boolean enable = !preferences.getBoolean(PreferenceConst.KEY_ENABLE_PUSH, true);
                // apply writes to disk asynchronously, but the in-memory preferences already
                // return the new value.
                preferences.edit().putBoolean(PreferenceConst.KEY_ENABLE_PUSH, enable).apply();
                pushSetting.setIndicatorOn(enable);
                if (enable) {
                    PushAgent.getInstance(this).enable(null);
                } else {
                    PushAgent.getInstance(this).disable();
                }
                new EventLog.EventLogBuilder("SwitchPush").build().send();
                break;
            case R.id.check_update:
                new EventLog.EventLogBuilder("CheckUpdate").build().send();
                // The result arrives through the listener set in onResume.
                UmengUpdateAgent.update(this);
                break;
            case R.id.use_policy:
                new EventLog.EventLogBuilder("OpenUserPolicy").build().send();
                NavigationManager.navigateToWebView(this, "用户使用协议", RequestUrl.URL_REGISTER_RULER);
                break;
            case R.id.logout:
                new EventLog.EventLogBuilder("Logout").build().send();
                UserApplication.getInstance().getAccountManager().logout();
                // 清空默认地址
                new DefaultPref().setDefaultAddressString("");
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so back cannot return
                // to screens of the logged-out user.
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    @InjectView(R.id.about)
    SettingView aboutView;
    @InjectView(R.id.logout)
    SettingView logoutView;
    @InjectView(R.id.change_password)
    SettingView changePasswordView;

    @OnLongClick(R.id.about)
    boolean showMoreAbout() {
        aboutView.setSubTitle(DeviceInfo.getInstance().versionName + "    versionCode" +
                "=" + DeviceInfo.getInstance().versionCode + "    name=" + ChannelUtil
                .getChannel(this));
        // Returning true consumes the long press, so releasing it does not also count as a tap
        // toward opening the debug screen.
        return true;
    }

    /**
     * Counts recent taps on the about view toward opening the debug screen.
     */
    private int aboutClicked = 0;

    @OnClick(R.id.about)
    void openDebug() {
        // Taps one to five raise the count to 5, and each one schedules a reset to 0 one second
        // later. The sixth tap opens DebugActivity only if it lands before the first tap's reset,
        // which means within about a second of the first tap. Debounced rapid taps are not
        // counted.
        if (aboutClicked < 5) {
            aboutClicked++;
            aboutView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    aboutClicked = 0;
                }
            }, 1000);
        } else {
            Intent intent = new Intent(this, DebugActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.change_password)
    void changePassword() {
        Intent intent = new Intent(this, EditPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-popup is off so the listener below decides what to show for each check started from
        // this screen.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
                switch (updateStatus) {
                    // Any status other than 0 is reported as no update.
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateResponse);
                        break;
                    default:
                        Toast.makeText(SettingActivity.this, "没有更新", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Restores the default popup and drops the listener, so update results no longer reach
        // this screen.
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(null);
    }
}
