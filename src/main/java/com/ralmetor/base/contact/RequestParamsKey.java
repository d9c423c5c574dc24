/*
 * Parameter names that overlap ParamKey: IMAGE_PATH, NICK_NAME, GENDER, AGE, CODE, UUID and TYPE
 * hold exactly the same strings there.
 */
package com.ralmetor.base.contact;

public interface RequestParamsKey {
    String IMAGE_PATH = "imagePath";
    String NICK_NAME = "nickname";
    String GENDER = "gender";
    String AGE = "age";
    /**
     * Password changes use the short keys n and o, separate from PASSWORD and NEW_PASSWORD.
     */
    String EDIT_NEW_PASSWORD = "n";
    String OLD_PASSWORD = "o";
    String USER_NAME = "username";
    String PASSWORD = "password";
    String NEW_PASSWORD = "newpassword";
    String INVITE_CODE = "in";
    String ACCESS_TOKEN = "access_token";
    String PHONE_NUMBER = "t";
    String SEARCH = "s";
    String CODE = "code";
    String POSITION_SORT = "position_sort";
    String HOT_SORT = "hot";
    String ID = "id";
    String HAND_PICK = "handpick";
    String UPLOAD_FILE = "file";
    String IDS = "ids";
    String PAGE_NUMBER = "pageNumber";
    String UUID = "uuid";
    String ZONELIST = "zonelist";
    String TYPE = "type";
    /**
     * S duplicates SEARCH, so both send the key s.
     */
    String S = "s";
}
