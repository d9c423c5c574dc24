/*
 * Photo view that cuts a bitmap from the centre of its visible image. The cut is either the
 * rectangle given by setRectWidth and setRectHeight or, by default, a square as wide as the
 * screen. It installs CutImageViewAttacher for zoom handling and paints a white background under
 * the image.
 */
package com.zennora.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class RectAblePhotoView extends PhotoView implements IPhotoView {


    private Point mCenterPoint;
    private int mRadius;
    private int mAvatarWidth;
    private Paint paint;
    private Canvas canvas;
    private int rectWidth;
    private int rectHeight;

    public RectAblePhotoView(Context context) {
        super(context);
        init();
    }

    public RectAblePhotoView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public RectAblePhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    public void init() {

        mRadius = getScreenWidth() * 1 / 2;
        // Side of the default square crop, equal to the screen width.
        mAvatarWidth = mRadius * 2;

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setARGB(255, 255, 225, 255);
        paint.setStrokeWidth(4);
        setAttacher(new CutImageViewAttacher(this));
    }

    public void initV() {
        // The centre is fixed on first use, so this should run after layout; a later size change
        // keeps the first centre.
        if (mCenterPoint == null) {
            mCenterPoint = new Point();
            mCenterPoint.set(getWidth() / 2, getHeight() / 2);
        }
    }


    public Bitmap getRectedBitmap() {
        Bitmap output = null;
        initV();
        // Both sizes must be positive to use the custom rectangle. Zero, the default, or a
        // negative value falls back to the square.
        if(rectHeight > 0 && rectWidth > 0) {
            output = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(output);
            // Halves are integers. Width 600 and height 400 around centre (540, 800) give the
            // source (240, 600) to (840, 1000). An odd width such as 601 gives a 600 px source
            // stretched into 601 px.
            Rect src = new Rect(mCenterPoint.x - rectWidth/2, mCenterPoint.y - rectHeight/2, mCenterPoint.x + rectWidth / 2, mCenterPoint.y + rectHeight/2);
            canvas.drawBitmap(getVisibleRectangleBitmap(),src,new Rect(0,0,rectWidth, rectHeight),paint);
        } else {
            output = Bitmap.createBitmap(mAvatarWidth, mAvatarWidth, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(output);
            // The source square extends mRadius to each side of the centre and maps 1:1 onto the
            // output square of side mAvatarWidth.
            Rect src = new Rect(mCenterPoint.x - mRadius, mCenterPoint.y - mRadius, mCenterPoint.x + mRadius, mCenterPoint.y + mRadius);
            canvas.drawBitmap(getVisibleRectangleBitmap(),src,new Rect(0,0,mRadius*2,mRadius*2),paint);

        }

        return output;
    }

    public void setRectHeight(int height) {
        rectHeight = height;
    }

    public void setRectWidth(int width) {
        rectWidth = width;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The white fill comes first, so any area the zoomed-out image leaves uncovered shows
        // white.
        canvas.drawRGB(255, 255, 255);
        super.onDraw(canvas);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics m = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(m);
        return m.widthPixels;
    }


}
