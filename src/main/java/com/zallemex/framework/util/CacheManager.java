package com.zallemex.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ConcurrentModificationException;

/**
 * File cache: serialized objects, text, bitmaps and plain file copies. Missing parent folders
 * are created on write. Failures are printed, never thrown.
 */
public class CacheManager {

    /**
     * Serializes obj (which must be Serializable) to the file at path, replacing it: obj is first
     * copied to memory (toBytes), then written. With async the write runs on a new thread and this
     * returns true at once.
     */
    public static boolean saveObject(final String path, final Object obj, boolean async) {
        if (path == null || !(obj instanceof Serializable)) {
            return false;
        }
        if (async) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    writeObject(path, obj);
                }
            }).start();
            return true;
        }
        return writeObject(path, obj);
    }

    private static boolean writeObject(String path, Object obj) {
        byte[] bytes = toBytes(obj);
        return bytes != null && writeBytes(path, bytes);
    }

    /**
     * obj serialized, or null. A caller may hand over a model that the screen still changes on its
     * own thread (a list it is filling): a copy that meets such a change starts again a little later.
     */
    private static byte[] toBytes(Object obj) {
        for (int tries = 0; tries < 50; tries++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(obj);
                out.close();
                return bytes.toByteArray();
            } catch (ConcurrentModificationException e) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException interrupted) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private static synchronized boolean writeBytes(String path, byte[] bytes) {
        File file = new File(path);
        ensureParent(file);
        File tmp = new File(path + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(bytes);
            out.close();
            out = null;
            // Replace in one step so a reader never sees half a file.
            if (file.exists() && !file.delete()) {
                return false;
            }
            return tmp.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Reads back an object written by saveObject, or null when the file is missing or unreadable.
     */
    public static synchronized Object readObject(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Writes text as UTF-8, appending when append is true and replacing the file otherwise.
     */
    public static boolean writeString(File file, String text, boolean append) {
        ensureParent(file);
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(text == null ? "" : text);
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Saves bitmap as a JPEG in the app's cache folder, named after the MD5 of name and the
     * current time, and returns its absolute path (null on failure). With recycle the bitmap is
     * recycled afterwards.
     */
    public static String saveBitmap(Context context, String name, Bitmap bitmap, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File dir = context.getExternalCacheDir();
        if (dir == null || !isExternalStorageAvailable(context)) {
            dir = context.getCacheDir();
        }
        File file = new File(dir, Md5Util.md5(name + System.currentTimeMillis()) + ".jpg");
        ensureParent(file);
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Copies src to dest. An existing dest is replaced only when overwrite is true.
     */
    public static boolean copyFile(File src, File dest, boolean overwrite) {
        if (src == null || !src.isFile() || dest == null) {
            return false;
        }
        if (dest.exists() && !overwrite) {
            return false;
        }
        ensureParent(dest);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(src));
            out = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * True when shared external storage is mounted and writable.
     */
    public static boolean isExternalStorageAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates the folder and any missing parents.
     */
    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean delete(String path) {
        return path != null && deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    private static void ensureParent(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
