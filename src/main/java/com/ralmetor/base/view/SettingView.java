/*
 * Builds a horizontal settings row in code: a title that takes the free width, a subtitle and a
 * hidden check box. It then fills them from the SettingView XML attributes. The check box appears
 * only once a state is given, either by the indicatorOn attribute or by setIndicatorOn, so rows
 * without one stay plain text.
 */
package com.ralmetor.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmetor.base.R;

/**
 * A settings row: title, subtitle and, for switch rows, an on/off indicator.
 */
public class SettingView extends LinearLayout {
    private TextView subTitleView;
    private CheckBox indicator;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are written in dp and multiplied by the density: at density 2, the 16 dp padding
        // is 32 px and the 48 dp minimum height is 96 px.
        float dp = getResources().getDisplayMetrics().density;
        setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        setMinimumHeight((int) (48 * dp));

        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(16);
        // Width 0 with weight 1 lets the title fill whatever space the subtitle and indicator
        // leave.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        subTitleView = new TextView(context);
        subTitleView.setTextColor(Color.GRAY);
        addView(subTitleView);
        // The row takes the clicks; the indicator only shows the state.
        indicator = new CheckBox(context);
        indicator.setClickable(false);
        indicator.setFocusable(false);
        indicator.setVisibility(GONE);
        addView(indicator);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingView);
        titleView.setText(a.getString(R.styleable.SettingView_title));
        subTitleView.setText(a.getString(R.styleable.SettingView_subTitle));
        // hasValue keeps the indicator hidden when the attribute is absent, since setIndicatorOn
        // always makes it visible.
        if (a.hasValue(R.styleable.SettingView_indicatorOn)) {
            setIndicatorOn(a.getBoolean(R.styleable.SettingView_indicatorOn, false));
        }
        a.recycle();
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setIndicatorOn(boolean on) {
        indicator.setVisibility(VISIBLE);
        indicator.setChecked(on);
    }
}
