// Stand-in for the KSY player (KSY SDK not served here): plays through android.media.MediaPlayer.
package com.ksyun.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * A live/replay stream player over the platform MediaPlayer. The KSY keys given to the builder
 * are kept but not checked. A source the platform player cannot open is reported through the
 * error listener, as the KSY player reports a stream it cannot play.
 */
public class KSYMediaPlayer implements IMediaPlayer {

    private final MediaPlayer player = new MediaPlayer();
    private boolean prepared = false;
    private boolean hasSource = false;
    private OnErrorListener errorListener;

    private KSYMediaPlayer() {
    }

    public static String getVersion() {
        // This stub always returns a fixed text, unlike the KSY SDK, which returns its own version
        // string.
        return "stand-in";
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            return this;
        }

        public Builder setTimeSec(String timeSec) {
            return this;
        }

        public Builder setSecretKeySign(String sign) {
            return this;
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    public void setDataSource(String path) throws IOException {
        try {
            player.setDataSource(path);
            hasSource = true;
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            reportError(1, -1004);
        }
    }

    public void prepareAsync() {
        if (!hasSource) {
            return;
        }
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            reportError(1, -1004);
        }
    }

    public void start() {
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void reset() {
        prepared = false;
        hasSource = false;
        player.reset();
    }

    public void release() {
        prepared = false;
        player.release();
    }

    public void seekTo(long msec) {
        if (prepared) {
            player.seekTo((int) msec);
        }
    }

    public boolean isPlaying() {
        try {
            return prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getVideoWidth() {
        return prepared ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? player.getVideoHeight() : 0;
    }

    public void setDisplay(SurfaceHolder holder) {
        try {
            player.setDisplay(holder);
        } catch (IllegalArgumentException | IllegalStateException e) {
            // no usable surface yet
        }
    }

    public void setSurface(Surface surface) {
        try {
            player.setSurface(surface);
        } catch (IllegalArgumentException | IllegalStateException e) {
            // no usable surface yet
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    /** Connect and read timeouts in seconds; the platform player keeps its own. */
    public void setTimeout(int connectSeconds, int readSeconds) {
    }

    /** 1 = fit, 2 = fill with cropping (as the platform's scaling modes). */
    public void setVideoScalingMode(int mode) {
        try {
            player.setVideoScalingMode(mode == 2 ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        } catch (IllegalArgumentException | IllegalStateException e) {
            // not settable in this state
        }
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (listener != null) {
                    listener.onPrepared(KSYMediaPlayer.this);
                }
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(KSYMediaPlayer.this, percent);
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // The platform listener gives no sample aspect ratio, so this stub always passes 1
                // and 1, unlike the KSY player, which reports the stream's own ratio.
                listener.onVideoSizeChanged(KSYMediaPlayer.this, width, height, 1, 1);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(KSYMediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(KSYMediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                return errorListener != null && errorListener.onError(KSYMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(KSYMediaPlayer.this, what, extra);
            }
        });
    }

    private void reportError(int what, int extra) {
        prepared = false;
        if (errorListener != null) {
            errorListener.onError(this, what, extra);
        }
    }
}
