/*
 * Static helpers that read facts about the running app and device: package name and version, phone
 * identity, locale, current process name and build fields. Nothing is cached, so each call asks
 * the context or Build again. Failures come back as null, 0 or an empty string rather than as
 * exceptions.
 */
package com.ralmetor.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Locale;

public class SystemUtil {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns null when the package manager cannot find this app's own package, so both version
     * getters must check for null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 stands for an unknown version code when no package info was found.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * null when the phone-state permission is not granted.
     */
    public static String getIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The running-process list can be null, which is checked. The list is then scanned for the
        // entry whose pid matches this process.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // An empty string, not null, is returned when no entry matches this process id.
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSdkVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersionInt() {
        return Build.VERSION.SDK_INT;
    }
}
