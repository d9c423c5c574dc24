/*
 * Shows the followed brands by putting a FollowBrandFragment into the content container of a
 * shared layout.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.fragment.FollowBrandFragment;

/**
 * 我关注的品牌
 */
public class FollowBrandActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The favorites layout is reused here; only its toolbar and content container are needed.
        setContentView(R.layout.activity_favorite);
        toolbar.setTitle("我关注的品牌");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new FollowBrandFragment())
                .commit();
    }
}
