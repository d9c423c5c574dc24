/*
 * A plus/minus counter widget. init reads the initialCount, minCount and maxCount attributes,
 * which default to 1, 1 and 3, and inflates the layout into this horizontal LinearLayout.
 * onFinishInflate then finds the reduce, add and count views, wires their clicks to decrement or
 * increment, and shows the starting value. After each change, adjustColor greys out and makes
 * unclickable whichever button sits at a bound, and the listener, if one is set, receives the new
 * count.
 */
package com.ralmetor.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmetor.base.R;

public class CountView extends LinearLayout {

    /**
     * Never clamped here; the bounds are kept only by disabling the buttons, so an initialCount
     * outside minCount..maxCount is shown as given.
     */
    private int count;
    private int maxCount;
    private int minCount;
    private View root;
    private TextView addButton;
    private TextView reduceButton;
    private TextView countText;
    private CountChangeListener countListener;

    public CountView(Context context) {
        super(context);
        // With null attrs the styled attributes come back empty, so the defaults apply: count 1,
        // min 1, max 3.
        init(context, null);
        // Called by hand because the framework only calls onFinishInflate after XML inflation;
        // without it the button fields stay null and no clicks are wired.
        onFinishInflate();
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountView, 0, 0);
        count = typedArray.getInteger(R.styleable.CountView_initialCount, 1);
        minCount = typedArray.getInteger(R.styleable.CountView_minCount, 1);
        maxCount = typedArray.getInteger(R.styleable.CountView_maxCount, 3);
        typedArray.recycle();

        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the returned root is this view itself, and the child lookups in
        // onFinishInflate search it.
        root = LayoutInflater.from(context).inflate(R.layout.layout_count_view, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        reduceButton = (TextView) root.findViewById(R.id.reduce);
        addButton = (TextView) root.findViewById(R.id.add);
        countText = (TextView) root.findViewById(R.id.count_view);

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pre-increment updates count before both the text and the listener read it.
                countText.setText(String.valueOf(++count));
                adjustColor();
                if (countListener != null) {
                    countListener.onCountChange(count);
                }
            }
        });
        reduceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                countText.setText(String.valueOf(--count));
                adjustColor();
                if (countListener != null) {
                    countListener.onCountChange(count);
                }
            }
        });
        countText.setText(String.valueOf(count));
        adjustColor();
    }

    public void setCountChangeListener(CountChangeListener countChangeListener) {
        this.countListener = countChangeListener;
    }

    private void adjustColor(){
        // Uses >= and <= so a starting count at or past a bound still disables that side; with the
        // defaults, count 1 disables reduce, and after two adds count 3 disables add.
        if (minCount >= count) {
            reduceButton.setTextColor(getResources().getColor(R.color.text_color_disabled));
            reduceButton.setClickable(false);
        } else {
            reduceButton.setTextColor(getResources().getColor(R.color.primary_color));
            reduceButton.setClickable(true);
        }

        if (maxCount <= count) {
            addButton.setTextColor(getResources().getColor(R.color.text_color_disabled));
            addButton.setClickable(false);
        } else {
            addButton.setTextColor(getResources().getColor(R.color.primary_color));
            addButton.setClickable(true);
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Hides the buttons rather than disabling them, leaving only the number visible; the button
     * fields are set in onFinishInflate, so this must come after it.
     */
    public void setEnable(boolean enable) {
        if (enable) {
            addButton.setVisibility(VISIBLE);
            reduceButton.setVisibility(VISIBLE);
        } else {
            addButton.setVisibility(GONE);
            reduceButton.setVisibility(GONE);
        }
    }
    public interface CountChangeListener {
        void onCountChange(int count);
    }
}
