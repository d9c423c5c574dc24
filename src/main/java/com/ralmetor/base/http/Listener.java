/*
 * Receives either the parsed HttpResponse envelope or the exception that ended the request.
 */
package com.ralmetor.base.http;

public interface Listener {
    void onResponse(HttpResponse response);

    void onException(Exception e);
}
