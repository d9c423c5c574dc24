/*
 * Shows up to two image URLs as square thumbnails. init creates exactly two ImageViews, and
 * setImages stores the list, requests a layout and loads the first one or two URLs with Picasso
 * fit and centerCrop. onMeasure sizes by image count: an empty list gives zero height, one image
 * gives a single square spanning the width minus two spacings with the second child at zero size,
 * and two or more give two equal squares. onLayout then places the children left to right, with
 * spacing before each child and above them all.
 */
package com.ralmetor.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralmetor.base.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FlexibleImageLayout extends ViewGroup {

    private List<String> images = new ArrayList<>();
    /**
     * The gap in pixels from the gap attribute; it is 0 when built from code.
     */
    private final int spacing;

    public FlexibleImageLayout(Context context) {
        super(context);
        spacing = 0;
        init();
    }

    public FlexibleImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlexibleImageLayout, 0, 0);
        this.spacing = typedArray.getDimensionPixelOffset(R.styleable.FlexibleImageLayout_gap, 0);
        typedArray.recycle();
        init();
    }

    private void init() {
        addView(new ImageView(getContext()));
        addView(new ImageView(getContext()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Zero height collapses the layout when there are no images.
        if (images.size() <= 0) {
            setMeasuredDimension(widthSize, 0);
        } else if (images.size() == 1) {
            /**
             * 一张图的处理: the first child is a square filling the width, the second is hidden
             */
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (i == 0) {
                    child.measure(MeasureSpec.makeMeasureSpec(widthSize - spacing * 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(widthSize - spacing * 2, MeasureSpec.EXACTLY));
                } else {
                    // A zero-size exact spec makes the second image take no space, though onLayout
                    // still adds a spacing before it.
                    child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
                }
            }
            // Height equals width: the square of widthSize - 2*spacing plus one spacing above and
            // one below.
            setMeasuredDimension(widthSize, widthSize);
        } else {
            /**
             * Two square images side by side, separated and surrounded by the spacing
             *
             * image1       image2
             */
            int childWidthSize = (int) ((widthSize - 3f * spacing) / 2.0f);
            Timber.d("childWidthSize %s, height %s", childWidthSize, childWidthSize);

            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                // Only the first two children are sized; any further child is measured to zero.
                if (i == 0 || i == 1) {
                    child.measure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY));
                } else {
                    child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
                }
            }
            // For example, width 300 and spacing 10 give squares of (300-30)/2 = 135 and a height
            // of 135 + 20 = 155.
            setMeasuredDimension(widthSize, childWidthSize + spacing * 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int alreadyLeft = 0;
        /**
         * layout for the children
         */
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Spacing goes before each child: with two 135px squares and spacing 10, the lefts are
            // 10 and 155 and the right edge is 290, leaving 10 at the end.
            alreadyLeft += spacing;
            child.layout(alreadyLeft, spacing, alreadyLeft + w, spacing + h);
            alreadyLeft += w;
        }

    }

    public void setImages(List<String> rawImages) {
        // Stored by reference, so later changes to the caller's list affect the next measure.
        this.images = rawImages;
        requestLayout();
        // Loads at most two URLs to match the two children; with one image, the second ImageView
        // keeps any earlier picture but is measured to zero.
        for (int i = 0; i < rawImages.size() && i < 2; i++) {
            ImageView child = (ImageView) getChildAt(i);
            Picasso.with(getContext())
                    .load(rawImages.get(i))
                    .fit()
                    .centerCrop()
                    .into(child);
        }
    }
}
