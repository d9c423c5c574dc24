/*
 * Attacher for the cropping photo view. It lets the image zoom out to half size, ignores fling
 * gestures, and applies every matrix change directly without further checks.
 */
package com.zennora.photoview;

import android.widget.ImageView;

import com.zennora.photoview.gestures.OnGestureListener;

public class CutImageViewAttacher extends PhotoViewAttacher implements OnGestureListener {


    public CutImageViewAttacher(ImageView imageView) {
        super(imageView);
        mMinScale = 0.5f;
    }

    @Override
    public void onFling(float startX, float startY, float velocityX,
                        float velocityY) {
    }


    @Override
    protected void checkAndDisplayMatrix() {
        // Applies the current draw matrix as is, with no bounds correction in this override.
        setImageViewMatrix(getDrawMatrix());
    }


    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Zooming in stops once the scale reaches mMaxScale, but zooming out is always applied.
        // For example, at maximum scale a factor of 1.1 is ignored and 0.9 is applied.
        if ((getScale() < mMaxScale || scaleFactor < 1f)) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

}
