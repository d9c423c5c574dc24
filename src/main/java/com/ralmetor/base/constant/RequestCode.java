/*
 * Distinct integer request codes, 100 to 102, so result handlers can tell these requests apart.
 */
package com.ralmetor.base.constant;

public class RequestCode {
    public static final int REQUEST_REGISTER = 100;
    public static final int REQUEST_CREATE_ACCOUNT = 101;
    public static final int REQUEST_FOLLOW_BRAND = 102;
}
