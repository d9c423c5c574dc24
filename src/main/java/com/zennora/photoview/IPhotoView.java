/*
 * Declares one capability: taking a Bitmap snapshot of a photo view.
 */
package com.zennora.photoview;

import android.graphics.Bitmap;

public interface IPhotoView {

    /** The view as it is drawn now, at its own size. */
    Bitmap getVisibleRectangleBitmap();
}
