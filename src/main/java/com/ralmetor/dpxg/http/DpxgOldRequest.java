/*
 * Sends an OkHttp request that always carries apiVersion=3 and a Bearer Authorization header, and
 * hands the raw body string to an OldListener on the handler's thread. A 401 closes the body and
 * sends the user to login, with an expiry toast only if the account still counts as logged in. Any
 * other response is read on the callback thread and then posted to the listener. Failures while
 * reading and exceptions thrown by the listener are logged and reported through onException.
 * Unlike DpxgRequest it has no cancellation check and no JSON parsing.
 */
package com.ralmetor.dpxg.http;

import android.os.Handler;

import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.http.BaseRequest;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.UserApplication;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import timber.log.Timber;

public class DpxgOldRequest extends BaseRequest {
    /**
     * Bound to the looper of the thread that constructs the request, so that thread needs a
     * Looper; every listener callback runs on it.
     */
    private Handler handler = new Handler();
    private OldListener listener;
    private AccountManager accountManager;

    public DpxgOldRequest(String url) {
        super(url);
        accountManager = UserApplication.getInstance().getAccountManager();
        setParam("apiVersion", "3");
        // Added whatever the login state, unlike DpxgRequest.
        builder.header("Authorization",
                "Bearer " + UserApplication.getInstance().getAccountManager().getAccessToken());
    }

    public DpxgOldRequest setListener(OldListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        handleException(e);
    }

    /**
     * Common path for network failures, body read errors and listener exceptions; with no listener
     * set the error is only logged.
     */
    private void handleException(final Exception e) {
        Timber.e(e, "request url=%s failed.", request.urlString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onException(e);
                }
            }
        });
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code() == 401) {
            Timber.e("request url=%s has no valid access token.", request.urlString());
            // The body is closed unread so the connection is released.
            response.body().close();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NavigationManager.navigateToLogin(UserApplication.getInstance(), true);
                    // Navigation to login happens on every 401; the toast only when the account
                    // manager still reports a login.
                    if (accountManager.isLogin()) {
                        ToastUtil.makeToast(UserApplication.getInstance(), "登录信息已过期，请重新登录。");
                    }
                }
            });
        } else {
            try {
                // string() does I/O, so the body is read here on the callback thread and only the
                // finished string is posted.
                final String responseString = response.body().string();
                Timber.d("request response=%s \n body=%s",
                        response,
                        responseString);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            try {
                                listener.onResponse(responseString);
                            } catch (Exception e) {
                                handleException(e);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                handleException(e);
            }
        }
    }

    public interface OldListener {

        void onResponse(String body);

        void onException(Exception e);
    }
}
