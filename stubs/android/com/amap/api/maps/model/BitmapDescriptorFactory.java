package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for AMap's BitmapDescriptorFactory (AMap 3D map SDK). Like the SDK it reads resources
 * through the context of the first map view, so fromResource answers null before a MapView exists.
 */
public final class BitmapDescriptorFactory {

    /** Side of a picture whose drawable has no size of its own, such as a plain shape. */
    private static final int DEFAULT_SIZE = 48;

    private static Context context;

    private BitmapDescriptorFactory() {
    }

    /** Called by the map views; the newest one's context is used. */
    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /**
     * Draws the drawable (a bitmap or any other drawable) into a new bitmap.
     */
    public static BitmapDescriptor fromResource(int resId) {
        if (context == null) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDescriptor(bitmap);
    }
}
