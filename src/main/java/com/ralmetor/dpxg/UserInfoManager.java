/*
 * Supplies chat user profiles to EaseUI from an in-memory cache. A cached id is answered at once;
 * otherwise the profile is fetched from the chat user-info URL, stored under that id and then
 * passed to the callback. Failures, including a response whose "result" is false, end in
 * callback.onFail(), and nothing is cached for them.
 */
package com.ralmetor.dpxg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.dpxg.http.DpxgOldRequest;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.HashMap;
import java.util.Map;

public class UserInfoManager implements EaseUI.EaseAsyncUserProfileProvider {
    private static UserInfoManager INSTANCE = null;

    public Map<String, EaseUI.User> userMap = new HashMap<>();

    @Override
    public void getUser(final String userId, final EaseUI.Callback callback) {
        // A second call for an id whose request is still pending also misses the map and sends its
        // own request.
        if (userMap.get(userId) == null) {
            // The id is substituted as plain text for every "{id}" in the URL template.
            String url = RequestUrl.URL_CHAT_USER_INFO.replace("{id}", userId);
            final DpxgOldRequest request = new DpxgOldRequest(url);
            request.setListener(new DpxgOldRequest.OldListener() {
                @Override
                public void onResponse(String responseString) {
                    JSONObject object = JSON.parseObject(responseString);
                    // getBooleanValue treats a missing "result" as false. That case goes through
                    // onException(null), the same failure path as a request exception.
                    if (object.getBooleanValue("result")) {
                        EaseUI.User u = JSON.parseObject(object.getString("object"), EaseUI.User.class);
                        userMap.put(userId, u);
                        if (callback != null) {
                            callback.onSuccess(userMap.get(userId));
                        }
                    } else {
                        onException(null);
                    }
                }

                @Override
                public void onException(Exception e) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
            request.execute();
        } else if (callback != null) {
            // A cache hit calls onSuccess synchronously, before getUser returns.
            callback.onSuccess(userMap.get(userId));
        }
    }
}
