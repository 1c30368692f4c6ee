package com.zallemex.apps.juzi.util.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before upload: scaled down to at most maxWidth px wide and saved as a JPEG in
 * the cache directory.
 * <pre>
 * ImageCompressor.compress(context, file).maxWidth(280).quality(4).start(listener);
 * </pre>
 * The work runs on the calling thread, so call it off the main thread.
 */
public class ImageCompressor {

    private final Context context;
    private final File source;
    private int maxWidth = 720;
    private int quality = 8;

    private ImageCompressor(Context context, File source) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.source = source;
    }

    public static ImageCompressor compress(Context context, File file) {
        return new ImageCompressor(context, file);
    }

    /**
     * The widest the result may be, in px.
     */
    public ImageCompressor maxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * JPEG quality level from 1 (smallest file) to 10 (best picture); the JPEG quality is ten
     * times the level.
     */
    public ImageCompressor quality(int quality) {
        this.quality = Math.max(1, Math.min(10, quality));
        return this;
    }

    public void start(CompressListener listener) {
        listener.onStart();
        try {
            listener.onSuccess(compressFile());
        } catch (Throwable e) {
            listener.onError(e);
        }
    }

    private File compressFile() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0) {
            throw new IOException("not an image: " + source);
        }
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("can't decode " + source);
        }
        if (bitmap.getWidth() > maxWidth) {
            int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality * 10, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
