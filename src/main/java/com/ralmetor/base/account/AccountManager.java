/*
 * Keeps the signed-in account: the access token and the user's JSON live in the private "account"
 * preferences file, and the parsed User is cached in memory and reloaded from that file on
 * construction. From a password, signing in takes two steps: the form login stores only the token,
 * then queryUserInfo fetches and stores the user and logs into the chat client, so isLogin turns
 * true only after both. login(token, user) sets both at once. Every request carries a
 * device-description header.
 */
package com.ralmetor.base.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseApplication;
import com.ralmetor.base.common.DeviceInfo;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.data.MainThreadCallback;
import com.ralmetor.base.data.RequestBuilder;
import com.ralmetor.base.eventbus.UserLogin;
import com.ralmetor.base.model.LoginFailResponse;
import com.ralmetor.base.model.LoginSuccessResponse;
import com.ralmetor.base.model.User;
import com.ralmetor.base.utils.DES;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import timber.log.Timber;

public class AccountManager {
    /**
     * Name of this class's private preferences file; logout clears the whole file.
     */
    private final static String PREF_ACCOUNT = "account";
    protected static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    protected static final String KEY_USER_INFO = "KEY_USER_INFO";

    private final SharedPreferences preferences;
    private final OkHttpClient okHttpClient;
    /**
     * Null when nothing is stored or after logout; isLogin and loginEMChat both depend on it.
     */
    private User user;

    /**
     * OkHttp runs enqueue callbacks on its own worker threads, so the password login posts
     * listener calls through this handler to reach the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AccountManager(Context context, OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;

        preferences = context.getSharedPreferences(PREF_ACCOUNT, Context.MODE_PRIVATE);
        // With no stored JSON the parse yields null, so the user stays null.
        user = JSONObject.parseObject(preferences.getString(KEY_USER_INFO, null), User.class);
    }

    public boolean isLogin() {
        // A token alone is not enough: after a successful password login the user is still null
        // until queryUserInfo stores it.
        return preferences.getString(KEY_ACCESS_TOKEN, null) != null && user != null;
    }

    public void logout() {
        // Clearing removes both token and user JSON, and nulling the cache makes isLogin false at
        // once; the chat logout runs asynchronously and its errors are ignored.
        preferences.edit().clear().apply();
        user = null;
        EMClient.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                Timber.d("logout onSuccess.");
            }

            @Override
            public void onProgress(int i, String s) {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    public String getAccessToken() {
        return preferences.getString(KEY_ACCESS_TOKEN, null);
    }

    public User getUser() {
        return this.user;
    }

    public void login(String token, User user) {
        this.user = user;
        // Token and user go in separate apply calls; both reach memory at once, and loginEMChat
        // then uses the user field just set.
        this.preferences.edit().putString(KEY_ACCESS_TOKEN, token).apply();
        this.preferences.edit().putString(KEY_USER_INFO, JSONObject.toJSONString(user)).apply();
        loginEMChat();
    }

    public String getRequestHeader() {
        // Builds one-line JSON from DeviceInfo, which must already be initialized, with "osName"
        // always "android"; it is sent as X-Device-Meta on both login and user-info requests.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("model", DeviceInfo.getInstance().model);
        jsonObject.put("versionName", DeviceInfo.getInstance().versionName);
        jsonObject.put("versionCode", DeviceInfo.getInstance().versionCode);
        jsonObject.put("osVersionName", DeviceInfo.getInstance().sdkVersionName);
        jsonObject.put("osVersionInt", DeviceInfo.getInstance().sdkVersionInt);
        jsonObject.put("manufacturer", DeviceInfo.getInstance().manufacturer);
        jsonObject.put("osName", "android");
        return jsonObject.toJSONString();
    }

    public void login(String username, String password, boolean isClerk, final LoginListener listener) {
        final RequestBody formBody = new FormEncodingBuilder()
                .add("username", username)
                .add("password", password)
                .build();
        // isClerk only chooses which login URL the same form is posted to.
        Request request = new RequestBuilder().url(isClerk ? RequestUrl.URL_LOGIN_CLERK : RequestUrl.URL_LOGIN)
                .addHeader("X-Device-Meta", getRequestHeader())
                .post(formBody)
                .build();

        // The call is asynchronous; each branch below posts one listener call when a listener is
        // given.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network error or timeout reports UNKNOWN.
                Timber.e(e, "request %s failed.", request.urlString());
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(ErrorReason.UNKNOWN);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body can be read only once, so it is taken as a string before branching on
                // the status.
                @SuppressWarnings("ConstantConditions")
                String responseStr = response.body().string();
                // the body carries the access token, so only the status is logged
                Timber.i("request %s, response code %s", response.request().urlString(), response.code());
                if (response.isSuccessful()) {

                    // Only the token is stored; the cached user is left as it was, so callers
                    // follow with queryUserInfo.
                    LoginSuccessResponse loginInfo = JSON.parseObject(responseStr, LoginSuccessResponse.class);
                        /* save token to local*/
                    preferences.edit()
                            .putString(KEY_ACCESS_TOKEN, loginInfo.getValue())
                            .apply();
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess();
                            }
                        });
                    }
                } else {
                    LoginFailResponse loginFailResponse = JSON.parseObject(responseStr, LoginFailResponse.class);
                    // An error status whose body parses to nothing, such as an empty body, reports
                    // UNKNOWN.
                    if (loginFailResponse == null) {
                        if (listener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailure(ErrorReason.UNKNOWN);
                                }
                            });
                        }
                    } else {
                        // The detail message is matched exactly: "User is disabled" gives
                        // USER_APPROVING, "Bad credentials" gives PASSWORD_ERROR, and any other
                        // text, including null, stays UNKNOWN.
                        ErrorReason reason = ErrorReason.UNKNOWN;
                        if ("User is disabled".equals(loginFailResponse.getDetailMessage())) {
                            reason = ErrorReason.USER_APPROVING;
                        } else if ("Bad credentials".equals(loginFailResponse.getDetailMessage())) {
                            reason = ErrorReason.PASSWORD_ERROR;
                        }
                        if (listener != null) {
                            // Copied into a final local because the anonymous Runnable can only
                            // capture final variables.
                            final ErrorReason finalErrorReason = reason;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailure(finalErrorReason);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    public void queryUserInfo(boolean isClerk, final LoginListener listener) {
        Request request = new RequestBuilder().url(isClerk ? RequestUrl.URL_USERINFO_CLERK : RequestUrl.URL_USERINFO)
                .addHeader("X-Device-Meta", getRequestHeader())
                .build();

        okHttpClient.newCall(request).enqueue(new MainThreadCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject data) {
                // A false result, even with no HTTP error, reports UNKNOWN and leaves the cached
                // user and stored JSON untouched.
                boolean result = data.getBoolean("result");
                if (result) {
                    // The raw "object" text is stored as-is and parsed into the cached user, so
                    // the stored JSON and the User field match.
                    String userInfoString = data.getString("object");
                    user = JSON.parseObject(userInfoString, User.class);
                    preferences.edit().putString(KEY_USER_INFO, userInfoString).apply();
                    // Runs after the user field is set, since loginEMChat does nothing while it is
                    // null.
                    AccountManager.this.loginEMChat();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(ErrorReason.UNKNOWN);
                    }
                }
            }

            @Override
            public void onFail(Request request, Response response, Exception e) {
                Timber.e(e, "request[%s] response[%s]", request, response);
                // Only a 401 logs the account out, clearing token and user, and reports
                // TOKEN_INVALID; a failure with no response, or any other status, reports UNKNOWN
                // and keeps the session.
                if (response != null && response.code() == 401) {
                    AccountManager.this.logout();
                    if (listener != null) {
                        listener.onFailure(ErrorReason.TOKEN_INVALID);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(ErrorReason.UNKNOWN);
                    }
                }
            }
        });
    }

    public void loginEMChat() {
        // Does nothing without a user; otherwise a UserLogin event is posted before the chat login
        // starts, whatever its outcome.
        if (user != null) {
            BaseApplication.getInstance().getEventBus().post(new UserLogin());
            // Any exception while decrypting the chat password or starting the login is printed
            // and swallowed, so callers never learn of it; chat errors reported later are only
            // logged.
            try {
                String emchatPwd = DES.decrypt(user.getChatPassword(), "12345678");
                // The chat account name is the numeric user id as a string, so id 42 logs in as
                // "42".
                EMClient.getInstance().login(String.valueOf(user.getId()), emchatPwd, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Timber.d("login onSuccess.");
                        // The nickname is pushed to the chat client only after a successful chat
                        // login.
                        EMClient.getInstance().updateCurrentUserNick(user.getNickname());
                    }

                    @Override
                    public void onProgress(int i, String s) {
                        Timber.d("login onProgress %s %s.", i, s);
                    }

                    @Override
                    public void onError(int i, String s) {
                        Timber.d("login onError.");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * USER_APPROVING and PASSWORD_ERROR come only from the password login, TOKEN_INVALID only from
     * queryUserInfo.
     */
    public enum ErrorReason {USER_APPROVING, PASSWORD_ERROR, TOKEN_INVALID, UNKNOWN}

    /**
     * The password login delivers these through the main-thread handler; queryUserInfo calls them
     * directly from its MainThreadCallback methods.
     */
    public interface LoginListener {
        void onSuccess();

        void onFailure(ErrorReason reason);
    }
}
