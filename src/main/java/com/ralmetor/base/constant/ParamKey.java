/*
 * String keys for request parameters, kept as constants so every caller spells a key the same way.
 * Several keys are single letters (in, t, s, x, y) and are used as they stand. Renaming a constant
 * only changes Java code, but editing its string changes the parameter name sent in every request
 * that uses it.
 */
package com.ralmetor.base.constant;

public class ParamKey {
    public static final String MALL_ID = "mallId";
    public static final String NICK_NAME = "nickname";
    public static final String IMAGE_PATH = "imagePath";
    public static final String CODE = "code";
    public static final String PASSWORD = "password";
    public static final String OPENID = "openid";
    public static final String UUID = "uuid";
    public static final String TOKEN = "token";
    public static final String PAGE = "page";
    public static final String SIZE = "size";
    public static final String TYPE = "type";
    /**
     * IN, T and S hold the same strings as INVITE_CODE, PHONE_NUMBER and SEARCH in
     * RequestParamsKey, so both classes send identical keys.
     */
    public static final String IN = "in";
    public static final String T = "t";
    public static final String S = "s";
    public static final String PWD = "pwd";
    public static final String PHONE = "phone";
    public static final String MALL_IDS = "mallIds";
    public static final String SEARCH_TYPE = "searchType";
    public static final String BRAND_IDS = "brandIds";
    public static final String AGE = "age";
    public static final String GENDER = "gender";
    public static final String X = "x";
    public static final String Y = "y";
    public static final String COUNT = "count";
    public static final String USER = "user";
    public static final String START = "start";
    public static final String API_VERSION = "apiVersion";
}
