/*
 * Shows the favorites list by placing a FavoriteFragment into the layout's content container under
 * a titled toolbar.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.fragment.FavoriteFragment;

/**
 * 我的收藏
 */
public class FavoriteActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        toolbar.setTitle("我的收藏");
        // This runs on every creation, so a recreated activity also gets a fresh fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new FavoriteFragment())
                .commit();
    }
}
