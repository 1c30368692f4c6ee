package com.zallemex.framework.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.zallemex.apps.juzi.biz.photo.ClipSquareImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a square picture from the camera or the gallery for the given activity. The activity
 * passes its onActivityResult here; the picture goes to ClipSquareImageActivity, where the square
 * is chosen, and the path it returns is handed to Callback.onCropSuccess.
 */
public class CameraHelper {

    public static final int REQUEST_TAKE_PHOTO = 0x3101;
    public static final int REQUEST_PICK_PHOTO = 0x3102;
    public static final int REQUEST_CLIP_PHOTO = 0x3103;

    public interface Callback {
        void onCropSuccess(String path);
    }

    private final Activity activity;
    private Callback callback;
    /**
     * Where the camera writes its full-size picture; null when the camera only returns a preview.
     */
    private Uri photoUri;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Opens the camera app. The full picture goes to a new media store entry when one can be
     * made; otherwise the camera's preview bitmap is used.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            photoUri = null;
        }
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            discardPhotoUri();
            ToastUtil.show(activity, "没有找到相机");
        }
    }

    /**
     * Opens the gallery to pick one image.
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.addCategory(Intent.CATEGORY_OPENABLE);
            content.setType("image/*");
            try {
                activity.startActivityForResult(content, REQUEST_PICK_PHOTO);
            } catch (ActivityNotFoundException e2) {
                ToastUtil.show(activity, "没有找到相册");
            }
        }
    }

    /**
     * Handles the results of takePhoto, openAlbum and the square crop; other request codes are
     * ignored. A cancelled camera result drops its unused media store entry.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_PHOTO && requestCode != REQUEST_CLIP_PHOTO) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                discardPhotoUri();
            }
            return;
        }
        if (requestCode == REQUEST_CLIP_PHOTO) {
            if (callback != null) {
                callback.onCropSuccess(data.getStringExtra("picpath"));
            }
            return;
        }
        String path = null;
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (photoUri != null) {
                path = getPath(activity, photoUri);
            }
            if (path == null && data != null && data.getExtras() != null) {
                Object preview = data.getExtras().get("data");
                if (preview instanceof Bitmap) {
                    path = CacheManager.saveBitmap(activity, "camera", (Bitmap) preview, false);
                }
            }
        } else if (data != null && data.getData() != null) {
            path = getPath(activity, data.getData());
        }
        if (path == null) {
            ToastUtil.show(activity, "图片读取失败");
            return;
        }
        ClipSquareImageActivity.launch(activity, path, REQUEST_CLIP_PHOTO);
    }

    /**
     * A file path for the picked content: the file itself for file uris, the media store's file
     * when it has one, otherwise a copy made in the cache folder. Null when the content cannot be
     * read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = index >= 0 ? cursor.getString(index) : null;
                if (path != null && new File(path).isFile()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // not a media store uri: fall back to copying its content
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File copy = new File(context.getCacheDir(), "picked_" + Md5Util.md5(uri.toString()));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private void discardPhotoUri() {
        if (photoUri != null) {
            try {
                activity.getContentResolver().delete(photoUri, null, null);
            } catch (Exception ignored) {
            }
            photoUri = null;
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
