/*
 * Collects app and device metadata once into a single process-wide object whose fields are all
 * final and never change after construction. initInstance must run with a Context before
 * getInstance is used. Only the first call's Context is ever read, and later calls return the
 * cached object. The constructor pulls every value from SystemUtil, DeviceUuidFactory and
 * ChannelUtil in one pass, so any failure there leaves INSTANCE unset and a later initInstance
 * call tries again.
 */
package com.ralmetor.base.common;

import android.content.Context;

import com.ralmetor.base.util.ChannelUtil;
import com.ralmetor.base.util.DeviceUuidFactory;
import com.ralmetor.base.util.SystemUtil;

import java.util.Locale;

public class DeviceInfo {
    /**
     * Stays null until initInstance completes a construction.
     */
    private static DeviceInfo INSTANCE = null;
    private DeviceInfo(Context context){
        packageName = SystemUtil.getPackageName(context);
        versionName = SystemUtil.getVersionName(context);
        versionCode = SystemUtil.getVersionCode(context);
        model = SystemUtil.getModel();
        manufacturer = SystemUtil.getManufacturer();
        IMEI = SystemUtil.getIMEI(context);
        sdkVersionName = SystemUtil.getSdkVersionName();
        sdkVersionInt = SystemUtil.getSdkVersionInt();
        locale = SystemUtil.getLocale(context);
        // Language and country come from their own getLocale calls, each going back to the same
        // source that locale uses.
        language = SystemUtil.getLocale(context).getLanguage();
        country = SystemUtil.getLocale(context).getCountry();
        // The UUID object from DeviceUuidFactory is kept only as its string form.
        uuid = new DeviceUuidFactory(context).getDeviceUuid().toString();
        this.channel = ChannelUtil.getChannel(context);
    }

    /**
     * The outer null test skips locking once the object exists. The inner test, inside the class
     * lock, keeps two threads that both saw null from each building an instance.
     */
    public static DeviceInfo initInstance(Context context){
        if(INSTANCE == null){
            synchronized (DeviceInfo.class){
                if (INSTANCE == null){
                    INSTANCE = new DeviceInfo(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns null until initInstance has run, and never creates the instance itself.
     */
    public static DeviceInfo getInstance(){
        return INSTANCE;
    }

    public final String packageName ;   //包名
    public final String versionName ;   //版本名称
    public final int versionCode ;      //版本号码
    public final String model ;         //型号
    public final String manufacturer ;  //制造商
    public final String IMEI ;          //国际移动设备识别码
    public final String uuid;           //自己生成id
    public final String sdkVersionName; //sdk 版本名
    public final int sdkVersionInt;     //sdk 版本号
    public final Locale locale;
    public final String language;
    public final String country;
    public final String channel;



    @Override
    public String toString() {
        // The string leaves out uuid, locale and channel, so two instances that differ only in
        // those fields print the same.
        return "DeviceInfo{" +
                "packageName='" + packageName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", model='" + model + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", IMEI='" + IMEI + '\'' +
                ", sdkVersionName='" + sdkVersionName + '\'' +
                ", sdkVersionInt=" + sdkVersionInt +
                ", language='" + language + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
