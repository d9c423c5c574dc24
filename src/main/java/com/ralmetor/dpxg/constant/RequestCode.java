/*
 * Distinct int codes from 0 to 12, one per kind of request; callers that compare a returned code
 * rely on each value being unique, so a new code needs a new number.
 */
package com.ralmetor.dpxg.constant;

public interface RequestCode {
    int REQUEST_EDIT_USER_NICK_NAME = 0;
    int REQUEST_EDIT_USER_AGE = 1;
    int REQUEST_EDIT_USER_GENDER = 2;
    int REQUEST_COMPLETE_USER_INFO = 3;
    int REQUEST_SELECT_IMAGE = 4;
    int REQUEST_REGISTER = 5;
    int REQUEST_EDIT_PASSWORD = 6;
    int REQUEST_FOLLOW_BRAND = 7;
    int REQUEST_EDIT_BRAND = 8;
    int REQUEST_TAKE_PHOTO = 9;
    int REQUEST_CUT = 10;
    int REQUEST_CAMERA = 11;
    int REQUEST_EDIT_USER_SHOPPING_AREA = 12;
}
