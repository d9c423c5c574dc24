/*
 * A letter index strip: setLetters rebuilds one fixed-height row per letter, and onTouchEvent maps
 * each touch's y coordinate to a letter by dividing by LETTER_HEIGHT, then reports that letter to
 * the listener. The mapping matches the rows only when they are stacked vertically from the top.
 */
package com.ralmetor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmetor.base.BaseApplication;
import com.ralmetor.base.R;
import com.ralmetor.base.util.DisplayUtil;

import java.util.List;

public class LetterChooseLayout extends LinearLayout {

    /**
     * The row height, 14dp in pixels, computed once from the application context when the class
     * loads.
     */
    public static final int LETTER_HEIGHT = DisplayUtil.dip2px(14, BaseApplication.getInstance());
    private List<String> letters;

    OnSelectChooseListener listener;
    public LetterChooseLayout(Context context) {
        super(context);
    }

    public LetterChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLetters (List<String> letters) {
        this.letters = letters;
        // Old rows are removed first, so repeated calls replace the letters rather than append to
        // them.
        removeAllViews();
        for (String s : letters) {
            TextView textView = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LETTER_HEIGHT);
            layoutParams.gravity = Gravity.CENTER;
            textView.setTextColor(getResources().getColor(R.color.primary_color));
            textView.setLayoutParams(layoutParams);
            // Size 12 is in sp, the default unit of setTextSize.
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(s);
            addView(textView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters == null || letters.isEmpty()) {
            // The touch is still consumed when there are no letters.
            return true;
        }
        float y = event.getY();
        // For example, with LETTER_HEIGHT 42px and y 100, index is 2; a y below the last row
        // clamps to the last letter, and a y far above the top clamps to 0.
        int index = (int)(y / LETTER_HEIGHT);
        if (index > letters.size() -1 ) {
            index = letters.size() - 1;
        } else if (index < 0) {
            index = 0;
        }
        if (listener != null) {
            // Fires on every touch event, including moves, so a drag reports the same letter
            // repeatedly.
            listener.onLetter(letters.get(index));
        }
        return true;
    }

    public void setListener(OnSelectChooseListener listener) {
        this.listener = listener;
    }

    public interface OnSelectChooseListener {
        void onLetter(String letter);
    }
}
