/*
 * Application object whose onCreate builds the process-wide services and exposes them through a
 * static instance: default preferences, analytics and update channels, device info, logging, and
 * one HTTP client with 15-second connect and read timeouts that is handed to AccountManager, so
 * all account requests share it. A debug flag kept in default preferences sets analytics debug
 * mode at start and can be changed at runtime through setDebug. An int-keyed extras map holds
 * objects for the life of the process.
 */
package com.ralmetor.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.util.SparseArray;

import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.common.DeviceInfo;
import com.ralmetor.base.constant.PreferenceConst;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.util.ChannelUtil;
import com.ralmetor.base.util.SystemUtil;
import com.squareup.okhttp.OkHttpClient;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class BaseApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null to any code that runs before the application's
     * onCreate, such as a content provider's onCreate.
     */
    private static BaseApplication INSTANCE = null;
    protected OkHttpClient okHttpClient;
    protected AccountManager accountManager;
    private SharedPreferences preferences;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // by the time onCreate uses them.
        MultiDex.install(this);
    }

    private SparseArray<Object> extras = new SparseArray<>();

    @Override
    public void onCreate() {
        super.onCreate();

        INSTANCE = this;
        // Must be assigned before initTimber below, which reads this field.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setDebugMode(isDebug());
        String channel = ChannelUtil.getChannel(this);
        AnalyticsConfig.setChannel(channel);
        UmengUpdateAgent.setChannel(channel);
        UmengUpdateAgent.setDeltaUpdate(false);
        // Must happen before any account request, since AccountManager.getRequestHeader reads
        // DeviceInfo.getInstance.
        DeviceInfo.initInstance(this);

        initTimber();

        okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(15, TimeUnit.SECONDS);

        // Built last because it needs the configured client; its constructor also loads the stored
        // user.
        accountManager = new AccountManager(this, okHttpClient);
    }

    public static BaseApplication getInstance() {
        return INSTANCE;
    }

    public void initTimber() {
        // Logging follows KEY_SHOW_DEBUG_LOG, not the debug flag; uprooting first means repeated
        // calls never plant a second DebugTree.
        boolean showDebugLog = preferences.getBoolean(PreferenceConst.KEY_SHOW_DEBUG_LOG, false);
        Timber.uprootAll();
        if (showDebugLog) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public AccountManager getAccountManager() {
        return accountManager;
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public boolean isDebug() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PreferenceConst.KEY_IS_DEBUG, false);
    }

    public void setDebug(boolean isDebug) {
        // apply updates the in-memory preferences at once, so isDebug already returns the new
        // value to RequestUrl.init and later callers while the disk write finishes in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(PreferenceConst.KEY_IS_DEBUG, isDebug).apply();
        RequestUrl.init();
        Timber.uprootAll();
        initTimber();
    }

    public boolean isMainProcess() {
        Timber.d("getProcessName=%s, getPackageName=%s", SystemUtil.getProcessName(this), SystemUtil.getPackageName(this));
        // True only when the process name equals the package name, which is the default name of
        // the app's main process; components run in a separate process get a different name.
        return SystemUtil.getProcessName(this).equals(SystemUtil.getPackageName(this));
    }

    /**
     * Returns null for a key never put; putting the same key again replaces the earlier value.
     */
    public Object getExtra(int key) {
        return this.extras.get(key);
    }

    public void putExtra(int key, Object value) {
        this.extras.put(key, value);
    }

}
