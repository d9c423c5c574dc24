/*
 * Joins strings with a separator through TextUtils; for example, [a, b] with "," gives "a,b".
 */
package com.ralmetor.base.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtil {
    public static String join(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }
}
