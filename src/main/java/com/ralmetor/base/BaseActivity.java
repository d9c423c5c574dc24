/*
 * Base activity that stays registered on the application's event bus for its whole lifetime. After
 * any setContentView it looks for a view with id toolbar and gives it the activity title and a
 * white back arrow that finishes the activity. It also owns one progress dialog, created on first
 * show and dismissed on destroy.
 */
package com.ralmetor.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class BaseActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus does not keep delivering to a finished
        // activity.
        BaseApplication.getInstance().getEventBus().register(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before teardown so a showing dialog is not left attached to a
        // destroyed window.
        dismissProgressDialog();
        BaseApplication.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Accepts any posted object and does nothing; subclasses add their own typed onEvent handlers.
     */
    @SuppressWarnings("unused")
    public void onEvent(Object object) {

    }

    /**
     * All three overloads run initToolbar after the layout is set, because findViewById needs the
     * inflated views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initToolbar();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Layouts without a toolbar view are left unchanged.
        if (toolbar == null) {
            return;
        }
        // A title set in the layout is kept; only an empty one is replaced with the activity
        // title.
        if (TextUtils.isEmpty(toolbar.getTitle())) {
            toolbar.setTitle(getTitle());
        }
        // mutate() gives this drawable its own state, so the white filter does not tint other uses
        // of the same resource.
        Drawable back = ContextCompat.getDrawable(this, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material).mutate();
        back.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showProgressDialog() {
        // Uses the fixed default waiting message.
        showProgressDialog("请稍候...");
    }

    public void showProgressDialog(String msg) {
        // The dialog is created once per activity and reused, so repeated calls only change its
        // message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
