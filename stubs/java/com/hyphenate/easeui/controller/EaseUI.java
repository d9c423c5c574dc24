// Stand-in for the customised EaseUI library (not served): plain views over the chat stand-in.
package com.hyphenate.easeui.controller;

import android.content.Context;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private EaseAsyncUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /**
     * Initialises nothing and always returns true here, ignoring the options that the EaseUI
     * library applies.
     */
    public boolean init(Context context, Object options) {
        return true;
    }

    public void setUserAsyncProvider(EaseAsyncUserProfileProvider provider) {
        userProvider = provider;
    }

    public EaseAsyncUserProfileProvider getUserAsyncProvider() {
        return userProvider;
    }

    public interface EaseAsyncUserProfileProvider {
        void getUser(String userId, Callback callback);
    }

    public interface Callback {
        void onSuccess(User user);

        void onFail();
    }

    public static class User {
        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
