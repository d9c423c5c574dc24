/*
 * Shows a curated item in the inherited web view screen with a share action. The Select model
 * arrives as the serializable extra "model". Choosing the share menu item passes the page title
 * and the item's url, title and picture url to NavigationManager.navigateToShare.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ralmetor.base.model2.Select;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;

import timber.log.Timber;

public class SelectDetailActivity extends WebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declared final so the anonymous menu listener below can read it when the user picks an
        // item.
        final Select select = (Select) getIntent().getSerializableExtra(
                "model");
        toolbar.setTitle("精选详情");
        toolbar.inflateMenu(R.menu.menu_select_detail);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_share:
                        Timber.d("%s %s %s %s",title,select.getUrl(),select.getTitle(),select.getPicUrl());
                        NavigationManager.navigateToShare(
                                SelectDetailActivity.this, title,
                                select.getUrl(), select.getTitle(),
                                select.getPicUrl());
                        break;
                }
                // Every item, share included, returns false, so the click is reported as not
                // consumed.
                return false;
            }
        });
    }
}
