/*
 * Draws a strike line through the vertical middle of a TextView, after the text, using a 1dp-wide
 * paint in the text colour.
 */
package com.ralmetor.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralmetor.base.util.DisplayUtil;

public class DeleteLineTextView extends TextView {

    private Paint paint;
    public DeleteLineTextView(Context context) {
        super(context);
        init();
    }

    public DeleteLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeleteLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        paint = new Paint();
        // The colour is captured once at construction, so a later setTextColor leaves the line in
        // the old colour.
        paint.setColor(getCurrentTextColor());
        paint.setStrokeWidth(DisplayUtil.dip2px(1f, getContext()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the full canvas size and ignores padding, so the line spans the whole view.
        float heightCenter = canvas.getHeight() / 2f;
        canvas.drawLine(0, heightCenter, canvas.getWidth(), heightCenter, paint);
    }
}
