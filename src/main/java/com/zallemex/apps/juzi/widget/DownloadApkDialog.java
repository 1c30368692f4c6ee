/*
 * Runs one download per shown dialog. onCreateDialog builds a progress bar and text, onStart
 * starts download once, and download streams the response into a cache file on a worker thread.
 * The worker never touches views itself: showProgress, showText and the success step go through
 * handler onto the main thread. On success, install opens the file with the system installer and
 * dismisses the dialog; on any failure, the text shows an error and the dialog stays open.
 */
package com.zallemex.apps.juzi.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.framework.util.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new version's package from the upgrade url stored by the last version check,
 * shows the progress, and hands the file to the system installer when done. Shown with the
 * platform fragment manager.
 */
public class DownloadApkDialog extends DialogFragment {

    /**
     * Optional, set through setContext; wherever it is null, the host activity is used instead.
     */
    private Context context;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * True while a download is starting or running; onStart only starts one when it is false.
     */
    private boolean downloading = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadApkDialog newInstance() {
        return new DownloadApkDialog();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = context != null ? context : getActivity();
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressText = new TextView(ctx);
        progressText.setText("正在下载 0%");
        layout.addView(progressBar);
        layout.addView(progressText);
        // When the stored preferences say the upgrade is forced, back and outside taps cannot
        // close the dialog.
        setCancelable(!AppPreferences.isForceUpgrade(ctx));
        return new AlertDialog.Builder(ctx).setTitle("下载新版本").setView(layout).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the dialog becomes visible again; the flag stops a second
        // parallel download.
        if (!downloading) {
            downloading = true;
            download();
        }
    }

    private void download() {
        final Context ctx = (context != null ? context : getActivity()).getApplicationContext();
        final String url = AppPreferences.getUpgradeUrl(ctx);
        // With no url the flag is reset, so the next onStart tries again.
        if (TextUtils.isEmpty(url)) {
            showText("下载地址无效");
            downloading = false;
            return;
        }
        // The external cache can be unavailable and is then null, so the internal cache is used.
        // The fixed file name means each download overwrites the previous file.
        File dir = ctx.getExternalCacheDir() != null ? ctx.getExternalCacheDir() : ctx.getCacheDir();
        final File apk = new File(dir, "juzi_upgrade.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                OutputStream out = null;
                try {
                    response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; then no progress shows
                    // until the final 100.
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // Computed in long so large files do not overflow: 3,000,000 of
                            // 12,000,000 bytes gives 25.
                            showProgress((int) (done * 100 / total));
                        }
                    }
                    out.close();
                    in.close();
                    showProgress(100);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            install(apk);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    downloading = false;
                    showText("下载失败，请稍后重试");
                } finally {
                    // On success the stream is already closed, so this matters on the failure
                    // path. The response body is closed to release the connection.
                    CacheManager.closeQuietly(out);
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
            }
        }).start();
    }

    private void showProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The views are null until onCreateDialog has run.
                if (progressBar != null) {
                    progressBar.setProgress(percent);
                    progressText.setText("正在下载 " + percent + "%");
                }
            }
        });
    }

    private void showText(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressText != null) {
                    progressText.setText(text);
                }
            }
        });
    }

    private void install(File apk) {
        progressText.setText("下载完成");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            // Needed when the context used is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            (context != null ? context : getActivity()).startActivity(intent);
        } catch (Exception e) {
            // A failed launch is only logged, and the dialog is still dismissed below.
            e.printStackTrace();
        }
        // Skipped when the fragment is no longer attached. State loss is allowed because this step
        // arrives through a posted message, possibly after the activity has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
