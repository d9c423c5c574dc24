/*
 * Moves okhttp's background callbacks onto the main thread. Network failures, non-2xx codes, and
 * read or parse errors all end in onFail, and a parsed body ends in onSuccess. Every outcome is
 * posted through one Handler on the main looper.
 */
package com.ralmetor.base.data;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses a 2xx body into T (the type argument of the subclass) and calls back on the main thread.
 * Other codes give onFail with the response and no exception.
 */
public abstract class MainThreadCallback<T> implements Callback {
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread okhttp calls
     * from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(T data);

    public abstract void onFail(Request request, Response response, Exception e);

    @Override
    public void onFailure(Request request, IOException e) {
        // On a transport failure there is no response, so it is passed as null.
        postFail(request, null, e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            postFail(response.request(), response, null);
            return;
        }
        try {
            // Reads T from the direct superclass, so a concrete subclass must name T, for example
            // new MainThreadCallback<User>(){}; otherwise the cast throws and the catch sends it
            // to onFail.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // The body is read and parsed on the calling thread; only the result is posted.
            final T data = JSON.parseObject(response.body().string(), type);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(data);
                }
            });
        } catch (Exception e) {
            // The response is kept so onFail can still inspect its code.
            postFail(response.request(), response, e);
        }
    }

    private void postFail(final Request request, final Response response, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFail(request, response, e);
            }
        });
    }
}
