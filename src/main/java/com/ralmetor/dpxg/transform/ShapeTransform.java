/*
 * Picasso transformation that paints the loaded bitmap through a clamped BitmapShader as a rounded
 * rectangle on a new ARGB bitmap of the same size, leaving the cut corners transparent.
 */
package com.ralmetor.dpxg.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners with the given radius in pixels (a radius of half the size or more gives a
 * circle).
 */
public class ShapeTransform implements Transformation {
    private final int radius;

    public ShapeTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Capped at half the shorter side: a 200x100 picture with radius 80 gets r = 50, giving
        // fully rounded ends.
        float r = Math.min(radius, Math.min(source.getWidth(), source.getHeight()) / 2f);
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), r, r, paint);
        // Picasso requires the source to be recycled when a different bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The radius is part of the key so each radius is cached separately.
        return "shape" + radius;
    }
}
