/*
 * Downloads a URL to a file, on a new thread for each call, using one OkHttpClient per instance.
 * download starts the thread and turns any exception from save into a delete of the target file
 * plus onFailure. save runs the blocking request, streams the body in 8 KB chunks, reports
 * progress after each chunk and then once more with done set to true.
 */
package com.zallemex.library.network;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载: 在后台线程下载到指定文件, 通过 DownloadListener 回调进度与失败 (在下载线程中回调).
 */
public class FileDownloader {
    private static final String TAG = FileDownloader.class.getSimpleName();

    public interface DownloadListener {
        /**
         * @param total   文件总长度, 未知时为 -1
         * @param current 已下载长度
         * @param done    是否下载完成
         */
        void onProgress(long total, long current, boolean done);

        /**
         * 下载失败 (网络错误或 HTTP 错误状态), 已删除未写完的文件.
         */
        void onFailure(Exception e);
    }

    /**
     * Shared by every download of this instance, so OkHttp's connection pool is reused across
     * calls.
     */
    private final OkHttpClient client = new OkHttpClient();

    public void download(final String url, final File file, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    save(url, file, listener);
                } catch (Exception e) {
                    Log.e(TAG, "下载失败: " + e);
                    file.delete();
                    if (listener != null) {
                        listener.onFailure(e);
                    }
                }
            }
        }).start();
    }

    private void save(String url, File file, DownloadListener listener) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        try {
            ResponseBody body = response.body();
            // A non-2xx status is turned into an exception so that it takes the same
            // delete-and-onFailure path as a network error.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // contentLength is -1 when the server sends no length, and that value is passed on as
            // total unchanged.
            long total = body.contentLength();
            long current = 0;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    if (listener != null) {
                        listener.onProgress(total, current, false);
                    }
                }
                out.flush();
            } finally {
                out.close();
            }
            // The final callback repeats the last current value: a 10-byte body read in one chunk
            // gives (10, 10, false) then (10, 10, true), and an empty body gives only (total, 0,
            // true).
            if (listener != null) {
                listener.onProgress(total, current, true);
            }
        } finally {
            // Closing the response releases the connection whether the copy succeeded or threw.
            response.close();
        }
    }
}
