/*
 * Combines a fit matrix and a user matrix into the image matrix that getDrawMatrix builds and the
 * ImageView draws with. Touches arrive in onTouch, which feeds a ScaleGestureDetector for pinches
 * (onScale), a GestureDetector for flings (onFling) and its own mean-point tracking for drags
 * (onDrag). Every change to mSuppMatrix goes through checkAndDisplayMatrix, which corrects the
 * translation so the picture stays over the view and then applies the result. update() has to run
 * again whenever the drawable or the view size changes, as PhotoView arranges.
 */
package com.zennora.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.zennora.photoview.gestures.OnGestureListener;

/**
 * Pinch-zoom, drag and fling of an ImageView's picture through its image matrix: the base matrix
 * fits the picture in the view, mSuppMatrix holds the user's zoom and move.
 */
public class PhotoViewAttacher implements OnGestureListener, View.OnTouchListener {
    /**
     * Both bounds apply to the scale of mSuppMatrix alone, so 1 means the fitted size.
     */
    protected float mMinScale = 1f;
    protected float mMaxScale = 3f;
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final ImageView mImageView;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /**
     * Mean pointer position of the previous event, used for drag deltas.
     */
    private float mLastX, mLastY;
    private boolean mHasLast;
    /**
     * The fling being animated; replacing or clearing it ends the previous fling's frame loop.
     */
    private OverScroller mFling;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // Only ScaleType.MATRIX makes the ImageView draw with the matrix set here.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Replaces any touch listener set on the view earlier.
        imageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        PhotoViewAttacher.this.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling at the end of a pinch or with more than one finger down is ignored.
                if (!mScaleDetector.isInProgress() && e2.getPointerCount() == 1) {
                    PhotoViewAttacher.this.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
                }
                return true;
            }
        });
        // Does nothing until the view has been laid out and has a drawable; PhotoView calls update
        // again on those changes.
        update();
    }

    /** Fits the picture to the view again and drops the user's zoom and move. */
    void update() {
        Drawable d = mImageView.getDrawable();
        int w = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int h = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        if (d == null || w <= 0 || h <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio: a 1000x500 picture in a 400x400 box is scaled by 0.4 to
        // 400x200 and moved down by 100.
        mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // The length of the first column, so the value stays right even if the matrix held a
        // rotation.
        return (float) Math.hypot(mValues[Matrix.MSCALE_X], mValues[Matrix.MSKEW_Y]);
    }

    public Matrix getDrawMatrix() {
        // mDrawMatrix is reused, so each call overwrites the matrix an earlier caller received.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    protected void setImageViewMatrix(Matrix matrix) {
        mImageView.setImageMatrix(matrix);
    }

    /** Keeps the picture over the view (centred where it is smaller) and shows it. */
    protected void checkAndDisplayMatrix() {
        Drawable d = mImageView.getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            getDrawMatrix().mapRect(r);
            int w = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            int h = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            // The correction is posted onto mSuppMatrix, so it carries into later gestures instead
            // of lasting for one frame.
            mSuppMatrix.postTranslate(fix(r.left, r.right, w), fix(r.top, r.bottom, h));
        }
        setImageViewMatrix(getDrawMatrix());
    }

    private static float fix(float start, float end, int size) {
        // Smaller than the view: centre it; e.g. width 200 in 300 starting at 10 moves by 50 - 10
        // = 40.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        // Larger than the view: close a gap at either edge; a start of 20 gives -20, and a picture
        // spanning -400 to 200 in a 300 view gives 100, lining up its right edge.
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drags and fling frames both end in the same edge check, so the picture stays over the
        // view.
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        final OverScroller fling = new OverScroller(mImageView.getContext());
        // Scrolls a virtual point from 0,0 within wide bounds; only its change per frame is used.
        fling.fling(0, 0, (int) velocityX, (int) velocityY, -100000, 100000, -100000, 100000);
        mFling = fling;
        ViewCompat.postOnAnimation(mImageView, new Runnable() {
            private int x, y;

            @Override
            public void run() {
                // Stops when the fling finishes, or when mFling no longer points at this one
                // because a new fling started or a finger went down.
                if (mFling == fling && fling.computeScrollOffset()) {
                    // Moves by the distance since the previous frame; x and y start at 0, the
                    // fling's origin.
                    onDrag(fling.getCurrX() - x, fling.getCurrY() - y);
                    x = fling.getCurrX();
                    y = fling.getCurrY();
                    ViewCompat.postOnAnimation(mImageView, this);
                }
            }
        });
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Zooming in is allowed below mMaxScale and zooming out above mMinScale, judged on the
        // scale before the step, so at 2.9 a factor of 1.2 ends at 3.48.
        if ((scale < mMaxScale || scaleFactor < 1f) && (scale > mMinScale || scaleFactor > 1f)) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (mImageView.getDrawable() == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        float x = 0, y = 0;
        int n = ev.getPointerCount();
        for (int i = 0; i < n; i++) {
            // Mean of all pointers, so a two-finger drag moves by their midpoint.
            x += ev.getX(i) / n;
            y += ev.getY(i) / n;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling.
                mFling = null;
                if (v.getParent() != null) {
                    // Keeps parent views from taking the gesture over as their own scroll.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // No drag while a pinch is in progress; the scale step moves the picture about the
                // focus itself.
                if (mHasLast && !mScaleDetector.isInProgress()) {
                    onDrag(x - mLastX, y - mLastY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float scale = getScale();
                // Zoomed below the minimum when the fingers lift: scale back up about the view's
                // centre, e.g. scale 0.8 with minimum 1 posts a factor of 1.25.
                if (scale < mMinScale) {
                    float f = mMinScale / scale;
                    mSuppMatrix.postScale(f, f, v.getWidth() / 2f, v.getHeight() / 2f);
                    checkAndDisplayMatrix();
                }
                break;
        }
        // A finger going down or up moves the mean point, so start the drag again from the next move.
        mHasLast = ev.getActionMasked() == MotionEvent.ACTION_MOVE;
        mLastX = x;
        mLastY = y;
        return true;
    }
}
