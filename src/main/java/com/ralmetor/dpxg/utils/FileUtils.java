/*
 * Builds file paths inside the app's cache directory.
 */
package com.ralmetor.dpxg.utils;

import android.content.Context;

public class FileUtils {
    /**
     * The app's cache directory, ending with "/".
     */
    public static String getCacheDir(Context context) {
        // The trailing slash lets callers append a file name directly, as BitmapUtils does.
        return context.getCacheDir().getAbsolutePath() + "/";
    }
}
