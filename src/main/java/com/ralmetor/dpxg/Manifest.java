/*
 * Holds the app's custom permission name for MIPUSH_RECEIVE as a compile-time string constant.
 */
package com.ralmetor.dpxg;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.ralmetor.dpxg.permission.MIPUSH_RECEIVE";
    }
}
