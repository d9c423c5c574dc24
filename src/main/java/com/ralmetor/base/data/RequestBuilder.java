/*
 * Request builder that adds an Authorization header from the account manager's stored token when
 * it is constructed.
 */
package com.ralmetor.base.data;

import com.ralmetor.base.BaseApplication;
import com.squareup.okhttp.Request;

/**
 * Request.Builder that sends the saved access token as Bearer auth when there is one.
 */
public class RequestBuilder extends Request.Builder {
    public RequestBuilder() {
        String token = BaseApplication.getInstance().getAccountManager().getAccessToken();
        // Without a token, the request carries no Authorization header.
        if (token != null) {
            header("Authorization", "Bearer " + token);
        }
    }
}
