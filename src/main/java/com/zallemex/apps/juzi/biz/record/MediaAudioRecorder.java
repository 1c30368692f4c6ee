/*
 * A new MediaRecorder is built for each take: prepare creates it with a timestamped file name,
 * start prepares and starts it, and stop releases it. The recording flag gates stop and
 * getMaxAmplitude. getFilePath and delete both rebuild the path from dir, fileName and extension,
 * so they refer to the latest take until the next prepare.
 */
package com.zallemex.apps.juzi.biz.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import com.zallemex.framework.util.CacheManager;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records the microphone to AAC files under juzi/record, on external storage when available and
 * otherwise under the app's files directory.
 */
public class MediaAudioRecorder implements AudioRecorder {

    private MediaRecorder recorder;
    private String dir;
    private String fileName;
    private boolean recording = false;
    private String extension = ".aac";

    public MediaAudioRecorder(Context context) {
        // The directory is chosen once, when this object is constructed.
        if (CacheManager.isExternalStorageAvailable(context)) {
            dir = Environment.getExternalStorageDirectory() + File.separator + "juzi" + File.separator + "record";
        } else {
            dir = context.getFilesDir() + File.separator + "juzi" + File.separator + "record";
        }
    }

    @Override
    public void prepare() {
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        // The pattern yyyy_MM_dd_HHmmss has one-second resolution, so two prepares within the same
        // second produce the same path.
        fileName = timestampName();
        recorder = new MediaRecorder();
        recorder.setOutputFile(dir + "/" + fileName + extension);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    private String timestampName() {
        DateFormat df = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
        return df.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void start() {
        // A second start while already recording is ignored.
        if (!recording) {
            try {
                // Either exception leaves recording false, and the check below uses that to
                // release the recorder.
                recorder.prepare();
                recorder.start();
                recording = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!recording) {
                // A recorder that failed to start is released, and it has no file to hand on.
                recorder.release();
                fileName = null;
            }
        }
    }

    @Override
    public void stop() {
        try {
            // A successful stop releases the recorder and clears the flag here. If anything
            // throws, the exception is swallowed and finally still releases the recorder.
            if (recording) {
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                recorder.setPreviewDisplay(null);
                recorder.stop();
                recorder.release();
                recording = false;
            }
        } catch (Exception e) {
        } finally {
            if (recording) {
                recorder.release();
                recording = false;
            }
        }
    }

    @Override
    public void delete() {
        // Removes the file of the latest take; the result of File.delete is ignored.
        File f = new File(dir + "/" + fileName + extension);
        f.delete();
    }

    @Override
    public void ensureDir() {
        CacheManager.createDir(dir);
    }

    @Override
    public double getMaxAmplitude() {
        // Returns 0 when not recording, so an unstarted or released recorder is never queried.
        if (!recording) {
            return 0;
        }
        return recorder.getMaxAmplitude();
    }

    @Override
    public String getFilePath() {
        // Null after a failed start, which makes AudioRecordView skip notifying its listener.
        return fileName == null ? null : dir + "/" + fileName + extension;
    }
}
