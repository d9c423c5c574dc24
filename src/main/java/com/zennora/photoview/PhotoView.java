/*
 * Hands its picture to a PhotoViewAttacher, which sets the image matrix from touch gestures, and
 * tells the attacher to fit again whenever the drawable or the view size changes. A snapshot draws
 * the whole view, at its current zoom, into a new bitmap.
 */
package com.zennora.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed and moved by touch (see PhotoViewAttacher).
 */
public class PhotoView extends ImageView implements IPhotoView {
    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Created after super() returns, so a drawable the ImageView constructor sets from
        // attributes arrives while mAttacher is still null; the null checks below cover that.
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setAttacher(PhotoViewAttacher attacher) {
        mAttacher = attacher;
        // The new attacher is fitted to the current picture and size at once.
        attacher.update();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size needs a new fit matrix; update() also drops any zoom.
        mAttacher.update();
    }

    @Override
    public Bitmap getVisibleRectangleBitmap() {
        // The caller owns the returned bitmap, which is the size of the whole view, padding
        // included.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
