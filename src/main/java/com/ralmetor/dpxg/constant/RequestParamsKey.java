/*
 * String constants for request parameter keys, kept as literal values, including the one-letter
 * ones.
 */
package com.ralmetor.dpxg.constant;

public interface RequestParamsKey {
    String ACCESS_TOKEN = "access_token";
    String CODE = "code";
    String PHONE_NUMBER = "t";
    String OLD_PASSWORD = "o";
    String EDIT_NEW_PASSWORD = "n";
    String NEW_PASSWORD = "newpassword";
    String UPLOAD_FILE = "file";
}
