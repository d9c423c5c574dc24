/*
 * Key names for stored preferences, where each constant's value equals its own name, so a stored
 * entry can also be found by that literal string.
 */
package com.ralmetor.base.constant;

public class PreferenceConst {
    public static final String KEY_ENABLE_PUSH = "KEY_ENABLE_PUSH";
    public static final String KEY_IS_DEBUG = "KEY_IS_DEBUG";
    public static final String KEY_TIP_SHOWN = "KEY_TIP_SHOWN";
    public static final String KEY_BRAND_TIP_SHOWN = "KEY_BRAND_TIP_SHOWN";
    public static final String KEY_SHOW_DEBUG_LOG = "KEY_SHOW_DEBUG_LOG";
    public static final String KEY_INTRO_SHOWN = "KEY_INTRO_SHOWN";

    /**
     * 最后一次激活软件的时间
     */
    public static final String KEY_ACTIVE_TIME = "KEY_ACTIVE_TIME";
}
