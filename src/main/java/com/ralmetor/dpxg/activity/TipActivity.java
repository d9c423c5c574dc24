/*
 * Shows two tips in sequence: closing the first hides it and shows the second, and closing the
 * second finishes the screen.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.dpxg.R;

/**
 * 指导和Tip
 */
public class TipActivity extends BaseActivity {
    @InjectView(R.id.tip1)
    View tip1;
    @InjectView(R.id.tip2)
    View tip2;

    @OnClick(R.id.tip1_close)
    void clickTip1() {
        tip1.setVisibility(View.GONE);
        tip2.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tip2_close)
    void clickTip2() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);
    }
}
