/*
 * Builds every endpoint URL as a mutable static string from one of two base hosts, chosen by
 * BaseApplication's debug flag. The static block runs init once on first use of the class, so
 * BaseApplication.getInstance() must already return an instance by then. Calling init again
 * re-reads the flag and rebuilds every URL. URLs that contain %s need String.format with one
 * argument, and those with {id} or {bid} need that text replaced by the caller before a request is
 * made.
 */
package com.ralmetor.base.contact;

import com.ralmetor.base.BaseApplication;

public class RequestUrl {
    /**
     * v1 hosts, each with an explicit port; BASE_URL is set to one of these two.
     */
    private static final String ONLINE_URL = "https://api.shop.example:8001";
    private static final String TEST_URL = "https://api-test.shop.example:8080";

    /**
     * v2 hosts, where online uses the default HTTPS port and test uses 18080.
     */
    private static final String ONLINE_URL_V2 = "https://api.shop.example";
    private static final String TEST_URL_V2 = "https://api-test.shop.example:18080";

    /**
     * Public and non-final so init can reassign them. Code that copied a URL string earlier keeps
     * the old host after init runs again.
     */
    public static String BASE_URL;
    public static String BASE_URL_V2;

    static {
        // Static initializers run in textual order, and the URL fields declared below have no
        // initializers, so the values init sets here persist. Giving one of them an initializer
        // such as = null would overwrite what init just assigned.
        init();
    }

    public static void init() {
        //v2
        BASE_URL_V2 = BaseApplication.getInstance().isDebug() ? TEST_URL_V2 : ONLINE_URL_V2;
        URL_CREATE_ACTIVITY = BASE_URL_V2 + "/api/createActivity";
        URL_GET_ACTIVITY = BASE_URL_V2 + "/api/getActivity";
        URL_UPDATE_ACTIVITY = BASE_URL_V2 + "/api/updateActivity";
        URL_GET_CATEGORY = BASE_URL_V2 + "/api/getCategory";
        URL_GET_SELECTED = BASE_URL_V2 + "/api/getSelected";
        URL_CREATE_ORDER = BASE_URL_V2 + "/api/createOrder";
        URL_GET_ORDER = BASE_URL_V2 + "/api/getOrder";
        URL_UPDATE_ORDER = BASE_URL_V2 + "/api/updateOrder";
        URL_CREATE_CHARGE = BASE_URL_V2 + "/api/createCharge";
        URL_GET_ORDER_PAID = BASE_URL_V2 + "/api/getOrderPaid";
        URL_PUSH_CHAT_ITEM = BASE_URL_V2 + "/api/pushChatItem";
        URL_GET_CHAT_ITEM = BASE_URL_V2 + "/api/getChatItem";
        // Receipt and shipping address endpoints use resource/action paths (get, add, update,
        // delete), unlike the flat v2 names above.
        URL_GET_RECEIPT = BASE_URL_V2 + "/api/receipt/get";
        URL_CREATE_RECEIPT = BASE_URL_V2 + "/api/receipt/add";
        URL_UPDATE_RECEIPT = BASE_URL_V2 + "/api/receipt/update";
        URL_DELETE_RECEIPT = BASE_URL_V2 + "/api/receipt/delete";
        URL_GET_ADDRESS = BASE_URL_V2 + "/api/shippingAddress/get";
        URL_CREATE_ADDRESS = BASE_URL_V2 + "/api/shippingAddress/add";
        URL_UPDATE_ADDRESS = BASE_URL_V2 + "/api/shippingAddress/update";
        URL_DELETE_ADDRESS = BASE_URL_V2 + "/api/shippingAddress/delete";

        // isDebug is read a second time here, so v1 and v2 match only if the flag stays the same
        // between the two reads inside one init call.
        BASE_URL = BaseApplication.getInstance().isDebug() ? TEST_URL : ONLINE_URL;
        //用户登录接口
        URL_LOGIN = BASE_URL + "/client/login.mapi";
        URL_LOGIN_CLERK = BASE_URL + "/client/assistant/login.mapi";
        URL_USERINFO = BASE_URL + "/api/userinfo.mapi";
        URL_USERINFO_CLERK = BASE_URL + "/api/assistantinfo.mapi";
        URL_UPDATE_USER_INFO = BASE_URL + "/api/client/user/update.mapi";
        URL_REFRESH_TOKEN = BASE_URL + "/oauth/token";
        URL_FORGET_PASSWORD_1 = BASE_URL + "/client/user/fp/1.mapi";
        URL_FORGET_PASSWORD_2 = BASE_URL + "/client/user/fp/2.mapi";
        URL_EDIT_PASSWORD = BASE_URL + "/api/changePassword.mapi";
        URL_UPLOAD_FILE = BASE_URL + "/common/image";
        // The only absolute URL here, so it ignores the debug flag and always points at the same
        // page over plain http.
        URL_REGISTER_RULER = "http://www.shop.example/agreement/app_agreement.html";
        URL_GET_ALL_BRAND = BASE_URL + "/api/client/brand.mapi";
        URL_BRAND = BASE_URL + "/api/brand/get.mapi";
        URL_RECOM_BRAND = BASE_URL + "/api/brand/getRecommend.mapi";
        URL_FOLLOW_BRAND = BASE_URL + "/api/brand/watchUnwatch.mapi";
        URL_FOLLOW_SHOP = BASE_URL + "/api/store/addCategoryAll.mapi";
        URL_UN_FOLLOW_SHOP = BASE_URL + "/api/store/remove.mapi";
        URL_FOLLOW_SHOP_BY_ID = BASE_URL + "/api/store/add.mapi";
        // {bid} is not a format specifier, so String.format leaves it unchanged and the caller
        // must replace it itself.
        URL_GET_BRAND_INFO = BASE_URL + "/api/brand/{bid}/store.mapi";
        URL_GET_ALL_CATEGORY = BASE_URL + "/api/category/getAll.mapi";
        // Uses the same {id} style of placeholder as URL_GET_BRAND_INFO.
        URL_CHAT_USER_INFO = BASE_URL + "/special/{id}/userinfo.mapi";

        URL_LOGIN_NORMAL = BASE_URL + "/user/login.mapi";
        URL_LOGIN_FAST = BASE_URL + "/user/fastLogin.mapi";
        URL_GET_CODE = BASE_URL + "/user/code.mapi";
        URL_VERIFY_CODE = BASE_URL + "/user/verify.mapi";
        URL_SIGN_UP = BASE_URL + "/user/signup.mapi";

        // Format template: String.format with one id fills the single %s, and calling it with no
        // argument throws MissingFormatArgumentException.
        URL_ARTICLE_SHARE_HTML = BASE_URL + "/viewactivity/%s/view.html";
        URL_ARTICLE_LIST = BASE_URL + "/article/list.mapi";
        URL_ARTICLE = BASE_URL + "/api/article/get.mapi";

        URL_CLERK_ARTICLE_LIST = BASE_URL + "/articlefora/list.mapi";
        // The %s sits mid-path, so formatting with 7 yields the v1 host followed by
        // /api/activity/7/assistant2.mapi.
        URL_CLERK_ACTIVITY_LIST = BASE_URL + "/api/activity/%s/assistant2.mapi";

        //活动列表接口
        URL_ACTIVITY_LIST = BASE_URL + "/api/activity/myFollowing2.mapi";
        URL_ACTIVITY = BASE_URL + "/api/activity/get.mapi";

        //收藏列表接口
        URL_FAV_LIST = BASE_URL + "/api/activity/myCollection2.mapi";

        //删除卖品活动
        URL_DELETE_ACTIVITY = BASE_URL + "/api/%s/activity/remove.mapi";

        //活动过滤接口
        URL_FILTER_ACTIVITY = BASE_URL + "/api/activity/filterFromAllActivities.mapi";

        // These three templates also need String.format with one id, which is inserted right after
        // /api/.
        URL_FAV_ACTIVITY = BASE_URL + "/api/%s/activity/collect2.mapi";
        URL_UN_FAV_ACTIVITY = BASE_URL + "/api/%s/activity/unCollect2.mapi";
        URL_REPORT = BASE_URL + "/api/%s/activity/report.mapi";
        // Has no placeholder and is used as is.
        URL_PUBLISH_ACTIVITY = BASE_URL + "/api/activity/add.mapi";


        URL_SELECTED = BASE_URL + "/api/selected/get.mapi";
        URL_SEARCH = BASE_URL + "/api/search.mapi";
        URL_MYREPORT = BASE_URL + "/api/myreport.mapi";
    }

    /**
     * Each field is null until init assigns it. Because init runs in the static block, all of them
     * are set before code outside the class can read them.
     */
    public static String URL_USERINFO;

    public static String URL_USERINFO_CLERK;

    public static String URL_REFRESH_TOKEN;
    public static String URL_FORGET_PASSWORD_1;
    public static String URL_FORGET_PASSWORD_2;

    public static String URL_EDIT_PASSWORD;

    public static String URL_UPLOAD_FILE;
    public static String URL_REGISTER_RULER;
    //用户登录接口
    public static String URL_LOGIN;

    public static String URL_LOGIN_CLERK;
    public static String URL_UPDATE_USER_INFO;

    public static String URL_GET_ALL_BRAND;

    public static String URL_RECOM_BRAND;
    public static String URL_BRAND;

    public static String URL_FOLLOW_BRAND;

    public static String URL_FOLLOW_SHOP;
    public static String URL_UN_FOLLOW_SHOP;
    public static String URL_FOLLOW_SHOP_BY_ID;
    public static String URL_GET_BRAND_INFO;

    public static String URL_GET_ALL_CATEGORY;
    public static String URL_CHAT_USER_INFO;

    public static String URL_LOGIN_NORMAL;
    public static String URL_LOGIN_FAST;
    /**
     * URL_GET_SELECTED is built from the v2 base even though it is declared among v1 fields; init
     * decides the base, not where the field is declared.
     */
    public static String URL_GET_SELECTED;
    public static String URL_GET_CODE;
    public static String URL_VERIFY_CODE;
    public static String URL_SIGN_UP;
    public static String URL_ARTICLE_SHARE_HTML;

    public static String URL_ARTICLE_LIST;
    public static String URL_ARTICLE;

    public static String URL_CLERK_ARTICLE_LIST;

    public static String URL_CLERK_ACTIVITY_LIST;

    public static String URL_ACTIVITY_LIST;
    public static String URL_ACTIVITY;

    //删除卖品活动
    public static String URL_DELETE_ACTIVITY;

    public static String URL_FAV_LIST;

    public static String URL_FAV_ACTIVITY;

    public static String URL_UN_FAV_ACTIVITY;

    public static String URL_REPORT;

    public static String URL_SELECTED;

    public static String URL_SEARCH;

    public static String URL_MYREPORT;

    //活动过滤接口
    public static String URL_FILTER_ACTIVITY;

    public static String URL_PUBLISH_ACTIVITY;

    /**
     * The remaining fields are v2 endpoints, all built from BASE_URL_V2.
     */
    public static String URL_UPDATE_ACTIVITY;

    public static String URL_CREATE_ACTIVITY;
    public static String URL_GET_ACTIVITY;

    public static String URL_GET_CATEGORY;
    public static String URL_CREATE_ORDER;
    public static String URL_GET_ORDER;
    public static String URL_UPDATE_ORDER;

    public static String URL_CREATE_CHARGE;
    public static String URL_GET_ORDER_PAID;
    public static String URL_PUSH_CHAT_ITEM;
    public static String URL_GET_CHAT_ITEM;
    public static String URL_GET_RECEIPT;
    public static String URL_CREATE_RECEIPT;
    public static String URL_UPDATE_RECEIPT;
    public static String URL_DELETE_RECEIPT;

    public static String URL_DELETE_ADDRESS;
    public static String URL_UPDATE_ADDRESS;
    public static String URL_CREATE_ADDRESS;
    public static String URL_GET_ADDRESS;
}
