// Stand-in for pinyin4android (not served): hands on to pinyin4j.
package com.pinyin4android;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtil {
    /** Lower-case pinyin without tone, e.g. '爱' gives "ai"; other characters come back as they are. */
    public static String toPinyin(Context context, char c) {
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        return pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0].replaceAll("\\d", "").replace("u:", "v");
    }
}
