// Replacement for the JNI bitmap holder (native library not available): keeps the bitmap in Java.
package com.jni.bitmap_operations;

import android.graphics.Bitmap;

/**
 * Holds one bitmap outside the view that shows it. storeBitmap(Bitmap) stores a copy (the native
 * original stored the pixels off the Java heap), getBitmap() returns a copy of the stored bitmap
 * and keeps it, getBitmapAndFree() returns it and frees the holder.
 */
public class JniBitmapHolder {
    private Bitmap stored;

    public JniBitmapHolder() {
    }

    /** Keeps a copy of the bitmap, freeing any earlier one. */
    public void storeBitmap(Bitmap bitmap) {
        free();
        if (bitmap != null) {
            Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
            stored = bitmap.copy(config, true);
        }
    }

    /** A copy of the stored bitmap, or null. */
    public Bitmap getBitmap() {
        if (stored == null) {
            return null;
        }
        Bitmap.Config config = stored.getConfig() != null ? stored.getConfig() : Bitmap.Config.ARGB_8888;
        return stored.copy(config, true);
    }

    /** The stored bitmap; the holder is empty afterwards. */
    public Bitmap getBitmapAndFree() {
        Bitmap bitmap = stored;
        stored = null;
        return bitmap;
    }

    private void free() {
        stored = null;
    }
}
