/*
 * Application entry point that sets up the app's process-wide services each time a process starts.
 * It publishes itself as a static instance and creates the user-info, search-history and brand
 * managers. It then configures push registration, analytics, the Picasso image loader and the
 * EaseUI chat layer. In the main process only, it also listens for chat command messages, turning
 * them into notifications and event-bus posts, and for disconnects that force a logout. Other code
 * reaches these services through getInstance() and the getters, which return null until onCreate
 * has run.
 */
package com.ralmetor.dpxg;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.os.AsyncTaskCompat;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.ralmetor.base.BaseApplication;
import com.ralmetor.base.RestartAlarmService;
import com.ralmetor.base.common.DeviceInfo;
import com.ralmetor.base.constant.PreferenceConst;
import com.ralmetor.base.eventbus.ChatItemChange;
import com.ralmetor.base.eventbus.OrderStatusChange;
import com.ralmetor.base.model2.OrderStatus;
import com.ralmetor.base.util.ChannelUtil;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.component.BrandManager;
import com.ralmetor.dpxg.component.SearchHistoryManager;
import com.ralmetor.dpxg.utils.NotificationHelper;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.List;

import timber.log.Timber;

public class UserApplication extends BaseApplication {

    private static final String AMPLITUDE_API_KEY = "YOUR_AMPLITUDE_API_KEY";

    /**
     * Assigned in onCreate; it stays null for any code that runs before that.
     */
    private static UserApplication INSTANCE = null;
    public static UserApplication getInstance() {
        return INSTANCE;
    }

    private AMapLocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set straight after super.onCreate(), so code called later in this method, and
        // NavigationManager.loginIfNecessary, can reach the instance.
        INSTANCE = this;

        String channel = ChannelUtil.getChannel(this);
        String uuid = DeviceInfo.getInstance().uuid;
        Timber.d("UserApplication start. channel=%s uuid=%s.", channel, uuid);

        // Created before the EaseUI setup below, which registers userInfoManager as the profile
        // provider; creating it later would hand EaseUI a null provider.
        userInfoManager = new UserInfoManager();
        searchHistoryManager = new SearchHistoryManager();
        brandManager = new BrandManager();

        // 注册推送服务
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        PushAgent.getInstance(this).onAppStart();
        // Push stays enabled unless the stored preference has been set to false; a missing key
        // counts as true.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PreferenceConst.KEY_ENABLE_PUSH, true)) {
            mPushAgent.enable(new IUmengRegisterCallback() {
                @Override
                public void onRegistered(String registrationId) {
                    Log.d("device_token", registrationId);
                }
            });
        } else {
            mPushAgent.disable();
        }

        // 初始化 Amplitude
        Amplitude.getInstance().initialize(this,
                AMPLITUDE_API_KEY).setUserId(uuid).enableForegroundTracking(this);
        // setOnce records the channel only the first time it is sent for this user. user_id is set
        // again on every start while a user is logged in.
        Identify identify = new Identify().setOnce("channel", channel);
        if (accountManager.isLogin()) {
            identify.set("user_id", accountManager.getUser().getId());
        }
        Amplitude.getInstance().identify(identify);

        Picasso.Builder builder = new Picasso.Builder(this);
        // The second argument is the downloader's disk cache size limit, set here to
        // Integer.MAX_VALUE bytes.
        builder.downloader(new OkHttpDownloader(this, Integer.MAX_VALUE));
        // setSingletonInstance throws if a default Picasso instance already exists, so it has to
        // run here in onCreate, before any screen loads images.
        Picasso picasso = builder.build();
        picasso.setIndicatorsEnabled(false);
        picasso.setLoggingEnabled(false);
        //单例模式
        Picasso.setSingletonInstance(picasso);

        // 初始化环信
        EaseUI.getInstance().init(this, null);
        EaseUI.getInstance().setUserAsyncProvider(userInfoManager);

        // The message and connection listeners below are registered only in the main process;
        // other processes skip straight to the alarm scheduling.
        if (isMainProcess()) {
            EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
                @Override
                public void onMessageReceived(List<EMMessage> list) {

                }

                @Override
                public void onCmdMessageReceived(List<EMMessage> list) {
                    // Each message is handled in its own try block. A missing attribute or an id
                    // that Long.parseLong rejects drops only that message, and the loop moves on.
                    // The cast before the try assumes every command message carries an
                    // EMCmdMessageBody.
                    for (EMMessage message : list) {
                        EMCmdMessageBody body = (EMCmdMessageBody)message.getBody();
                        String action = body.action();
                        try {
                            if ("order_status_changed".equals(action)) {
                                // order_id arrives as a string, so "42" becomes 42L. order_status
                                // is an int attribute; when it is absent, -1 is handed to
                                // OrderStatus.forValue.
                                long orderID = Long.parseLong(message.getStringAttribute("order_id"));
                                OrderStatus orderStatus = OrderStatus.forValue(message.getIntAttribute("order_status", -1));
                                Timber.d("action %s, orderID=%s, orderStatus=%s", action, orderID, orderStatus);
                                NotificationHelper.notifyOrderStatus(UserApplication.this, orderID, orderStatus);
                                // The notification is shown first, then OrderStatusChange carrying
                                // the order id is posted on the event bus.
                                getEventBus().post(new OrderStatusChange(orderID));
                            } else if ("chat_item_changed".equals(action)) {
                                // Both ids are required; if either is missing or not numeric, no
                                // ChatItemChange is posted.
                                long userID = Long.parseLong(message.getStringAttribute("user_id"));
                                long activityID = Long.parseLong(message.getStringAttribute("activity_id"));
                                getEventBus().post(new ChatItemChange(userID, activityID));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onMessageReadAckReceived(List<EMMessage> list) {

                }

                @Override
                public void onMessageDeliveryAckReceived(List<EMMessage> list) {

                }

                @Override
                public void onMessageChanged(EMMessage emMessage, Object o) {

                }
            });

            EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
                @Override
                public void onConnected() {

                }

                @Override
                public void onDisconnected(int error) {
                    // 206: 账号已在其他设备登录
                    if (error == 206) {
                        // The task does no background work. It exists so that onPostExecute runs
                        // the toast and the logout on the UI thread, not on whatever thread
                        // delivers the disconnect callback.
                        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                ToastUtil.makeToast(getApplicationContext(), "您的账号已在其他设备登陆，被强制下线");
                                accountManager.logout();
                            }
                        });
                    }
                }
            });
        }

        // Sits outside the main-process check, so it runs in every process that creates this
        // application.
        RestartAlarmService.scheduleAlarm(this, "restart", RestartAlarmService.class);
    }

    /**
     * This field and the two manager fields below are created in onCreate and are null until then.
     */
    private UserInfoManager userInfoManager;
    public UserInfoManager getUserInfoManager() {
        return userInfoManager;
    }

    private SearchHistoryManager searchHistoryManager;
    public SearchHistoryManager getSearchHistoryManager() {
        return searchHistoryManager;
    }

    private BrandManager brandManager;
    public BrandManager getBrandManager() {
        return brandManager;
    }

    /**
     * Builds and configures the client on the first call and returns that same client afterwards.
     * The client is not started here.
     */
    public AMapLocationClient getAMAPLocationClient() {
        if (mLocationClient == null) {
            initAMAPLocationClient();
        }
        return mLocationClient;
    }

    /**
     * Only sets options. Because onceLocation is false, the 10000 ms interval applies repeatedly
     * once the client is started.
     */
    private void initAMAPLocationClient() {
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置不只定位一次
        mLocationOption.setOnceLocation(false);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }
}
