// Stand-in for Umeng social share (a share service, not served): it keeps the last share instead of posting it.
package com.umeng.socialize;

import android.app.Activity;

public class ShareAction {
    public static ShareAction last;
    public String title, text, targetUrl, imageUrl;

    public ShareAction(Activity activity) {
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Posts nothing and only keeps this in last; Umeng sends the share to the chosen platform.
     */
    public void share() {
        last = this;
    }
}
