// Replacement for the JNI bitmap holder (native library not available): keeps the bitmap in Java.
package com.jni.bitmap_operations;

import android.graphics.Bitmap;

/**
 * Holds one bitmap outside the view that shows it. a(Bitmap) stores a copy (the native original
 * stored the pixels off the Java heap), d() returns a copy of the stored bitmap and keeps it,
 * e() returns it and frees the holder.
 */
public class JniBitmapHolder {
    private Bitmap stored;

    public JniBitmapHolder() {
    }

    /** storeBitmap: keeps a copy of the bitmap, freeing any earlier one. */
    public void a(Bitmap bitmap) {
        free();
        if (bitmap != null) {
            Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
            stored = bitmap.copy(config, true);
        }
    }

    /** getBitmap: a copy of the stored bitmap, or null. */
    public Bitmap d() {
        if (stored == null) {
            return null;
        }
        Bitmap.Config config = stored.getConfig() != null ? stored.getConfig() : Bitmap.Config.ARGB_8888;
        return stored.copy(config, true);
    }

    /** getBitmapAndFree: the stored bitmap; the holder is empty afterwards. */
    public Bitmap e() {
        Bitmap bitmap = stored;
        stored = null;
        return bitmap;
    }

    private void free() {
        stored = null;
    }
}
