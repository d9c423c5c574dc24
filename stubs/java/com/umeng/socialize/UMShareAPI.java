// Stand-in for Umeng social sign-in (not served): no WeChat here, so every sign-in reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class UMShareAPI {
    public static final String WEIXIN = "weixin";

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Fails at once through onError; Umeng opens the platform's sign-in and answers later.
     */
    public void doOauthVerify(Activity activity, String platform, AuthListener listener) {
        listener.onError(platform, new IllegalStateException(platform + " is not available"));
    }

    public interface AuthListener {
        void onComplete(String platform, Map<String, String> data);

        void onError(String platform, Throwable t);

        void onCancel(String platform);
    }
}
