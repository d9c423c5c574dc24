// Stand-in for the customised EaseUI library (not served): plain views over the chat stand-in.
package com.hyphenate.easeui.utils;

import android.os.Environment;

import java.io.File;

public class EaseImageUtils {
    public static String getImagePath(String remoteUrl) {
        String name = remoteUrl.substring(remoteUrl.lastIndexOf('/') + 1);
        return new File(Environment.getExternalStorageDirectory(), "images/" + name).getPath();
    }
}
