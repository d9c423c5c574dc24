/*
 * Variant base activity that uses the window action bar with a custom layout instead of a layout
 * toolbar. The custom layout's back button finishes the activity.
 */
package com.ralmetor.base.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.ralmetor.base.R;

/**
 * Older base: a window action bar with the custom view layout_actionbar, unless hasActionBar() is false.
 */
public class BaseActivity extends com.ralmetor.base.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window is built with an action bar.
        if (hasActionBar()) {
            setTheme(R.style.AppTheme_ActionBar);
        }
        super.onCreate(savedInstanceState);
        if (hasActionBar()) {
            initActionBar();
        }
    }

    /**
     * Override to return false for a screen without the action bar; the default theme is then
     * kept.
     */
    protected boolean hasActionBar() {
        return true;
    }

    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Null when the active theme supplies no action bar.
        if (actionBar != null) {
            // Replaces all display flags, so only the custom view shows and the title and home are
            // hidden.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.layout_actionbar);
            actionBar.getCustomView().findViewById(R.id.iv_actionbar_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
