/*
 * Server endpoints for the client. Every path except the last one is relative and is joined to
 * BASE_URL by the request code.
 */
package com.ralmetor.dpxg.constant;

public interface RequestUrl {
    String BASE_URL = "https://api.shop.example:8001/";
    String URL_REGISTER_1 = "client/user/add/1.mapi";
    String URL_REGISTER_2 = "client/user/add/2.mapi";
    String URL_REGISTER_3 = "client/user/add/3.mapi";
    String URL_LOGIN = "client/login.mapi";
    String URL_FORGET_PASSWORD_1 = "client/user/fp/1.mapi";
    String URL_FORGET_PASSWORD_2 = "client/user/fp/2.mapi";
    String URL_EDIT_PASSWORD = "api/changePassword.mapi";
    String URL_UPLOAD_FILE = "common/image";
    String URL_UPDATE_USER_INFO = "api/client/user/update.mapi";
    String URL_GET_ALL_BRAND = "api/client/brand.mapi";
    /**
     * Segments in braces, such as {id} and {bid}, are placeholders that are replaced with a value
     * for each request.
     */
    String URL_GET_ACTIVITY_BY_CLERK_ID = "api/activity/{id}/assistant.mapi";
    String URL_GET_ALL_ACTIVITY = "api/activity/all.mapi";
    String URL_GET_HOT_SHOPS = "api/client/store/top5.mapi";
    String URL_GET_FOLLOWED_ACTIVITY = "api/activity/myFollowing.mapi";
    String URL_UN_COLLECT = "api/{id}/activity/unCollect.mapi";
    String URL_COLLECT = "api/{id}/activity/collect.mapi";
    /**
     * Search uses the same path as URL_GET_ALL_ACTIVITY, and URL_SEARCH_BRAND uses the same path
     * as URL_GET_ALL_BRAND.
     */
    String URL_SEARCH_ACTIVITY = "api/activity/all.mapi";
    String URL_REPORT = "api/{id}/activity/report.mapi";
    String URL_SEARCH_BRAND = "api/client/brand.mapi";
    String URL_GET_NOTICES = "api/alertList.mapi";
    String URL_FOLLOW_SHOP = "api/store/addCategoryAll.mapi";
    /**
     * These two paths start with "/" unlike the others, so how they are joined to BASE_URL depends
     * on the code that resolves them.
     */
    String URL_FOLLOW_SHOP_BY_ID = "/api/store/add.mapi";
    String URL_UN_FOLLOW_SHOP = "/api/store/remove.mapi";
    String URL_GET_BRAND_INFO = "api/brand/{bid}/store.mapi";
    String URL_GET_CURRENT_ZONES = "provinceCity/getCurrentZones.mapi";
    /**
     * A complete URL rather than a path, so it is used as it stands.
     */
    String URL_REGISTER_RULER = "http://www.shop.example/agreement/user_agreement.html";
}
