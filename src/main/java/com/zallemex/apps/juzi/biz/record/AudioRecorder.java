package com.zallemex.apps.juzi.biz.record;

/**
 * A recorder that AudioRecordView drives: prepare then start on press, stop on release, and delete
 * when the clip is discarded or too short.
 */
public interface AudioRecorder {

    /**
     * Makes the output folder and a new output file for the next recording.
     */
    void prepare();

    void start();

    void stop();

    /**
     * Deletes the file of the most recent recording.
     */
    void delete();

    /**
     * Makes sure the output folder exists.
     */
    void ensureDir();

    /**
     * The loudest level since the last call, 0 while not recording.
     */
    double getMaxAmplitude();

    String getFilePath();
}
