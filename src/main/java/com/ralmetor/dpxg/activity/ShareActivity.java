/*
 * Opens the share action filled from the title, target_url, content and image_url extras. It then
 * finishes at once, so no screen of its own stays behind.
 */
package com.ralmetor.dpxg.activity;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;

/**
 * 分享：把 title、target_url、content、image_url 交给友盟分享
 */
public class ShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ShareAction(this)
                .withTitle(getIntent().getStringExtra("title"))
                .withTargetUrl(getIntent().getStringExtra("target_url"))
                .withText(getIntent().getStringExtra("content"))
                .withMedia(getIntent().getStringExtra("image_url"))
                .share();
        finish();
    }
}
