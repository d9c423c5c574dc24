/*
 * Launch screen: it logs the app open. For a logged-in user it starts the EMChat login and a
 * user-info query. After two seconds it opens the intro screen if the intro flag is unset, and the
 * main screen otherwise, then finishes.
 */
package com.ralmetor.dpxg.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.constant.PreferenceConst;
import com.ralmetor.base.log.EventLog;
import com.ralmetor.base.model.User;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;

import timber.log.Timber;

/**
 * APP启动欢迎页
 */

public class SplashActivity extends Activity {

    private AccountManager accountManager = UserApplication.getInstance().getAccountManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new EventLog.EventLogBuilder("AppOpen").build().send();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (accountManager.isLogin()) {
            User user = accountManager.getUser();
            Timber.d("login %s %s", accountManager.isLogin(), user);
            UserApplication.getInstance().getAccountManager().loginEMChat();
            // Both callbacks are empty, so the query's outcome does not affect navigation.
            accountManager.queryUserInfo(false, new AccountManager.LoginListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(AccountManager.ErrorReason error) {

                }
            });
        }
        // Posting on the content view delays routing by 2000 ms, whether or not the login work has
        // finished.
        findViewById(android.R.id.content).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is only read here; a fresh install with no stored value goes to
                // IntroduceActivity.
                if (!preferences.getBoolean(PreferenceConst.KEY_INTRO_SHOWN, false)) {
                    Intent intent = new Intent(SplashActivity.this, IntroduceActivity.class);
                    startActivity(intent);
                } else {
                    NavigationManager.navigateToMain(SplashActivity.this, null);
                }
                // Finishing takes the splash screen off the back stack on either route.
                finish();
            }
        }, 2000);
    }

    private SharedPreferences preferences;
}
