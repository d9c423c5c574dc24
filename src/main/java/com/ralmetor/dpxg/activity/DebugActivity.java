/*
 * Offers a screen that switches the app's debug mode and its debug logging, and shows the install
 * channel. Switching debug mode logs the user out, clears the stored default address and restarts
 * from the splash screen. Switching logging writes a shared preference and re-runs the logger
 * setup.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.BaseApplication;
import com.ralmetor.base.common.DeviceInfo;
import com.ralmetor.base.constant.PreferenceConst;
import com.ralmetor.base.view.SettingView;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.preference.DefaultPref;

public class DebugActivity extends BaseActivity {

    @InjectView(R.id.debug)
    SettingView debugView;
    @InjectView(R.id.channel)
    SettingView channelView;
    @InjectView(R.id.toggle_log)
    SettingView toggleLogView;

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug);
        ButterKnife.inject(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Both indicators read the current state when the screen opens, so they match what debug
        // and toggle last stored.
        debugView.setIndicatorOn(UserApplication.getInstance().isDebug());
        toggleLogView.setIndicatorOn(preferences.getBoolean(PreferenceConst.KEY_SHOW_DEBUG_LOG, false));
        channelView.setSubTitle(DeviceInfo.getInstance().channel);
    }

    @OnClick(R.id.debug)
    void debug() {
        boolean isDebug = BaseApplication.getInstance().isDebug();
        BaseApplication.getInstance().setDebug(!isDebug);
        debugView.setIndicatorOn(!isDebug);

        // The switch is followed by a logout and a cleared default address. NEW_TASK with
        // CLEAR_TASK removes every existing activity, so the app starts fresh from the splash
        // screen.
        UserApplication.getInstance().getAccountManager().logout();
        new DefaultPref().setDefaultAddressString("");
        Intent intent = new Intent(this,SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.toggle_log)
    void toggle() {
        boolean showLog = preferences.getBoolean(PreferenceConst.KEY_SHOW_DEBUG_LOG, false);
        preferences.edit().putBoolean(PreferenceConst.KEY_SHOW_DEBUG_LOG, !showLog).apply();
        toggleLogView.setIndicatorOn(!showLog);

        // apply updates the in-memory preferences at once, so initTimber, called right after, sees
        // the new value if it reads this key.
        BaseApplication.getInstance().initTimber();
    }
}
