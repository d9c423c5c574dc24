/*
 * Base for form POST requests. Callers add params, then execute builds the request and enqueues it
 * on the application's shared okhttp client, with this object as the callback.
 */
package com.ralmetor.base.http;

import com.ralmetor.base.BaseApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

/**
 * POSTs its params as a form; subclasses handle the reply as the okhttp Callback. cancel() only
 * sets isCancelled, which subclasses check.
 */
public abstract class BaseRequest implements Callback {
    protected Request.Builder builder;
    protected Request request;
    /**
     * Volatile because cancel may run on one thread while callbacks read the flag on okhttp's
     * thread.
     */
    protected volatile boolean isCancelled = false;
    private final FormEncodingBuilder form = new FormEncodingBuilder();

    public BaseRequest(String url) {
        builder = new Request.Builder().url(url);
    }

    public void setParam(String key, String value) {
        // Null values are skipped, so optional params can be passed straight in.
        if (value != null) {
            form.add(key, value);
        }
    }

    public void execute() {
        // The request is tagged with this object, and the request field is set only once execute
        // runs.
        request = builder.post(form.build()).tag(this).build();
        BaseApplication.getInstance().getOkHttpClient().newCall(request).enqueue(this);
    }

    public void cancel() {
        isCancelled = true;
    }
}
