/*
 * Sends an OkHttp request with apiVersion=3, adding the Bearer header only for logged-in users,
 * and delivers the body parsed into an HttpResponse to a Listener on the handler's thread. A 401
 * closes the body and routes to login, as in DpxgOldRequest. Other responses are read and parsed
 * on the callback thread and then posted. isCancelled is checked before reading and again on the
 * handler thread just before delivery. Read, parse and listener exceptions all end in onException.
 */
package com.ralmetor.dpxg.http;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.http.BaseRequest;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.UserApplication;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import timber.log.Timber;

public class DpxgRequest extends BaseRequest {
    /**
     * Created on the constructing thread's looper, which must exist; all listener calls run there.
     */
    private Handler handler = new Handler();
    private AccountManager accountManager;
    private Listener listener;

    public DpxgRequest(String url) {
        super(url);
        accountManager = UserApplication.getInstance().getAccountManager();
        setParam("apiVersion", "3");
        // Requests made while logged out are sent without an Authorization header.
        if (accountManager.isLogin()) {
            builder.header("Authorization",
                    "Bearer " + UserApplication.getInstance().getAccountManager().getAccessToken());
        }
    }

    /**
     * Protected so subclasses can parse differently; anything this throws is caught below and
     * reported through onException.
     */
    protected HttpResponse parseResponse(String body) throws IOException {
        return JSONObject.parseObject(body, HttpResponse.class);
    }

    public DpxgRequest setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        handleException(e);
    }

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
        Timber.d("request %s has responded isCancelled=%s.", request.tag(), isCancelled);
        // A request cancelled before its response arrives only closes the body: the listener gets
        // neither onResponse nor onException.
        if (isCancelled) {
            response.body().close();
            return;
        }
        if (response.code() == 401) {
            Timber.e("request url=%s has no valid access token.", request.urlString());
            response.body().close();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NavigationManager.navigateToLogin(UserApplication.getInstance(), true);
                    if (accountManager.isLogin()) {
                        ToastUtil.makeToast(UserApplication.getInstance(), "登录信息已过期，请重新登录。");
                    }
                }
            });
        } else {
            try {
                final String responseString = response.body().string();
                Timber.d("request %s response=%s body=%s", request.tag(),
                        response,
                        responseString);
                // Parsing on the network thread means the listener receives a ready object on the
                // handler thread.
                final HttpResponse httpResponse = parseResponse(responseString);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Catches a cancel that happens between posting and running, so a result
                        // already parsed is still dropped.
                        if (isCancelled) {
                            return;
                        }
                        if (listener != null) {
                            try {
                                listener.onResponse(httpResponse);
                            } catch (Exception e) {
                                // Listener exceptions are re-posted as onException rather than
                                // propagating out of the handler.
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
}
