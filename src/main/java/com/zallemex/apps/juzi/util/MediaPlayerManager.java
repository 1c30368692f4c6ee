/*
 * Wraps one shared MediaPlayer behind a lazily created singleton, and forwards prepared,
 * completion and error events to listeners that callers set. The constructor builds the player and
 * installs the forwarders once. Later setters only replace the targets the forwarders read at
 * event time. play only resets and prepares, so sound starts when start is called, typically from
 * the prepared listener. release frees the player, clears the instance so getInstance builds a
 * fresh one, and stops any VoiceView or AudioView held in the static fields.
 */
package com.zallemex.apps.juzi.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.zallemex.apps.juzi.widget.AudioView;
import com.zallemex.apps.juzi.widget.VoiceView;

public class MediaPlayerManager {
    /**
     * Views stored here are stopped and set to null by release.
     */
    public static VoiceView voiceView;
    public static AudioView audioView;

    /**
     * Static, so it is shared by whichever instance exists; it is null after release until a new
     * instance's constructor creates a new player.
     */
    private static MediaPlayer mediaPlayer;
    private static MediaPlayerManager instance = null;

    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;

    private MediaPlayerManager() {
        setupPlayer();
    }

    /**
     * Synchronized so that two threads calling at once cannot each create a separate instance and
     * player.
     */
    public synchronized static MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    public void play(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            // reset returns the player to idle, so a new data source can be set even if it was
            // playing or prepared before. Parse or data source failures are printed, not thrown.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
            // Returns at once; onPrepared fires later and is forwarded to preparedListener.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置MediaPlayer，设置监听器
     */
    private void setupPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (preparedListener != null) {
                        preparedListener.onPrepared(mp);
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (errorListener != null) {
                        errorListener.onError(mp, what, extra);
                    }
                    // Returning false marks the error as unhandled, so MediaPlayer also calls the
                    // completion forwarder after an error.
                    return false;
                }
            });
        } catch (Exception e) {

        }

    }


    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        // Pauses only while actually playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    public void seekTo(int time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(time);
        }
    }

    /**
     * Listeners set on this instance are not carried over to the one that getInstance creates
     * next.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (instance != null) {
            instance = null;
        }

        if (voiceView != null) {
            voiceView.stop();
            voiceView = null;
        }
        if (audioView != null) {
            audioView.stopPlay();
            audioView = null;
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }
}
