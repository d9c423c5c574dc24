/*
 * Helpers for image files on disk: reading a file into a Bitmap, writing a Bitmap as JPEG, and
 * disposeRotationPicture, which reads a photo's EXIF orientation, turns the pixels by 90, 180 or
 * 270 degrees and saves the result into the cache directory through saveBitmap2file. That method
 * falls back to the given path at every failure, so its caller always gets a usable path.
 */
package com.ralmetor.dpxg.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class BitmapUtils {
    public static Bitmap getBitmapFromPath(String path) throws FileNotFoundException {
        // Checking first turns a missing file into an exception the caller must handle;
        // BitmapFactory.decodeFile returns null for a file it cannot decode.
        if (!new File(path).exists()) {
            throw new FileNotFoundException(path);
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Saves as JPEG; returns the path, or null when writing fails.
     */
    public static String saveBitmap2file(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // JPEG quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            // Reached when the file cannot be opened, since FileOutputStream throws
            // FileNotFoundException, a kind of IOException.
            Timber.e(e, "save %s failed.", path);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns a path to the picture turned upright by its EXIF orientation: the given path when no
     * turn is needed, otherwise a new file in the cache directory.
     */
    public static String disposeRotationPicture(String path, Context context) {
        int degree;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    // Normal, undefined and mirrored orientations are left as they are.
                    return path;
            }
        } catch (IOException e) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            // An undecodable file is returned unchanged rather than failing.
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The current time in the name gives each call its own output file.
        String saved = saveBitmap2file(rotated, FileUtils.getCacheDir(context) + "rotated_" + System.currentTimeMillis() + ".jpg");
        return saved == null ? path : saved;
    }
}
