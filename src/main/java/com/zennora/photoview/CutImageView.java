/*
 * Crop-frame layout: it hosts a full-size RectAblePhotoView child and draws a dimmed overlay with
 * a clear square window and a white outline over it. The square is centred in the view, with half
 * the screen width on each side of the centre. This matches the square the child cuts when no
 * rectangle size is set, so the crop returns what the window shows. The overlay buffers are sized
 * on the first draw. Image setters and the crop call are passed through to the child.
 */
package com.zennora.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class CutImageView extends RelativeLayout {
    private int cutHeight;
    private boolean isInitV = false;
    private Bitmap mFgBitmap;
    private RectAblePhotoView rectAblePhotoView;
    private Canvas mFgCanvas;
    private Paint mFgroundPaint;
    private Point mCenterPoint;
    private Paint mRoundPaint;
    private int mRadius;
    private RectF mRect;
    private int type;
    private Paint paint;


    public int getCutHeight() {
        return cutHeight;
    }

    public void setCutHeight(int cutHeight) {
        this.cutHeight = cutHeight;
    }

    public CutImageView(final Context context) {
        super(context);
        init();
    }

    public CutImageView(final Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public CutImageView(final Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    /**
     * Builds the overlay bitmap at the view's current size. It runs once, from the first
     * dispatchDraw, so the view must have a nonzero width and height by then, because createBitmap
     * rejects zero dimensions. Later size changes keep this first bitmap.
     */
    public void initV() {
        mCenterPoint = new Point();
        mCenterPoint.set(getWidth() / 2, getHeight() / 2);
        mRect = new RectF(0, 0, getWidth(), getHeight());
        mFgBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mFgCanvas = new Canvas(mFgBitmap);
        isInitV = true;
    }

    private void init() {
        rectAblePhotoView = new RectAblePhotoView(getContext());
        rectAblePhotoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rectAblePhotoView);
        // Half the screen width, so the window is as wide as the screen. On a 1080 px wide screen
        // it extends 540 px to each side of the centre.
        mRadius = getScreenWidth() * 1 / 2;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setARGB(255, 255, 255, 255);
        paint.setStrokeWidth(2);
        mRoundPaint = new Paint();
        mRoundPaint.setStrokeWidth(mRadius);
        mRoundPaint.setAntiAlias(true);
        mRoundPaint.setARGB(255, 255, 255, 255);
        mRoundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mFgroundPaint = new Paint();
        mFgroundPaint.setAntiAlias(true);
        mFgroundPaint.setARGB(185, 0, 0, 0);
        // XOR over the opaque white square drawn first leaves only a faint white residue inside
        // the square. Outside it, this translucent black at alpha 185 becomes the dimming.
        mFgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!isInitV) {
            initV();
        }
        // Children draw first so that the overlay lands on top of the photo.
        super.dispatchDraw(canvas);
        // XOR depends on what the bitmap already holds. Without clearing it each frame, the second
        // frame's XOR would mix with the first frame's result and change the overlay.
        mFgBitmap.eraseColor(Color.TRANSPARENT);
        mFgCanvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - mRadius, mCenterPoint.x + mRadius, mCenterPoint.y + mRadius, mRoundPaint);
        mFgCanvas.drawRect(mRect, mFgroundPaint);
        // The bitmap is the same size as mRect, so it is drawn unscaled. The stroke style of paint
        // has no effect on drawing a bitmap.
        canvas.drawBitmap(mFgBitmap, null, mRect, paint);
        // Outlines the window with the 2 px white stroke directly on the main canvas, so the XOR
        // step never touches it.
        canvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - mRadius, mCenterPoint.x + mRadius, mCenterPoint.y + mRadius, paint);

    }

    public String getCutedImagePath() {
        rectAblePhotoView.getRectedBitmap();
        return null;
    }

    public Bitmap getCutedBitmap() {
        // The child cuts the same centred square shown by the window, unless a rectangle size was
        // set on it.
        return rectAblePhotoView.getRectedBitmap();
    }


    public void setImageResource(final int id) {
        rectAblePhotoView.setImageResource(id);
    }

    public void setImageBitmap(final Bitmap bitmap) {
        rectAblePhotoView.setImageBitmap(bitmap);
    }


    /**
     * Full display width in pixels, independent of this view's own width.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics m = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(m);
        return m.widthPixels;
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }


}
