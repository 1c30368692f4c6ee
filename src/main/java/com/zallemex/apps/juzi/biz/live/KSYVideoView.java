/*
 * Wraps a KSYMediaPlayer in a SurfaceView and exposes it through the LiveMediaController control
 * interface. Every constructor runs initPlayer, which hooks the surface callback and builds the
 * player with a signed timestamp and its listeners. setVideoPath then prepares asynchronously, and
 * the prepared listener starts playback by itself. Player events become STATE_* codes or errors
 * for a single KsyListener, and controller events go to that same listener. release nulls the
 * player, and after that every player-facing method does nothing.
 */
package com.zallemex.apps.juzi.biz.live;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ScreenUtil;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>
 * 整合KSY SDK播放器加入控制器与ksy播放器 <br>
 * 需要自定义自己的控制器须继承{@link LiveMediaController}
 */

public class KSYVideoView extends SurfaceView implements LiveMediaController.MediaPlayerControl {
    /**
     * State codes handed to KsyListener.onStateChanged; of these, this view only sends PLAYING,
     * BUFFERING, COMPLETED and RELEASED.
     */
    public static final  int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final  int STATE_BUFFERING = 3;
    public static final  int STATE_PLAYING = 4;
    public static final  int STATE_COMPLETED = 5;
    public static final int STATE_RELEASED = 6;
    private static final String TAG = "KSYVideoView";

    private KSYMediaPlayer mediaPlayer;
    private LiveMediaController mediaController;
    private KsyListener ksyListener;
    private int videoWidth;
    private int videoHeight;

    private boolean paused = false;
    /**
     * The Surface last handed to the player, compared by identity so that setSurface runs only
     * when the holder's surface object changes; surfaceDestroyed clears it to null.
     */
    private Surface surface = null;

    public KSYVideoView(Context context) {
        super(context);
        initPlayer();
    }

    public KSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public KSYVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPlayer();
    }

    /**
     * Does the same work as surfaceChanged, on demand: setDisplay and the screen-on flag run every
     * time, and setSurface runs only when the holder returns a different Surface from the one
     * recorded.
     */
    public void updateSurface() {
        SurfaceHolder holder = getHolder();

        if (mediaPlayer != null && holder != null) {
            Surface newSurface = holder.getSurface();
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setScreenOnWhilePlaying(true);

            if(surface != newSurface) {
                surface = newSurface;
                mediaPlayer.setSurface(surface);
            }
        }
    }


    /**
     *
     * 设置播放的视频路径
     *
     * @param path
     */
    public void setVideoPath(String path) {
        // An IOException from setDataSource goes to the listener as MEDIA_ERROR_IO instead of
        // being rethrown; other exceptions reach the caller. Playback starts later, in
        // preparedListener.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                if (ksyListener != null) {
                    ksyListener.onError(IMediaPlayer.MEDIA_ERROR_IO);
                }
            }
        }
    }


    public  LiveMediaController getLiveMediaController() {
        return mediaController;
    }

    public void reset() {
        if(mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void setVideoScalingMode(int mode) {
        if(mediaPlayer != null) {
            mediaPlayer.setVideoScalingMode(mode);
        }
    }

    /**
     * 简化的Init,封装成回调
     */
    public void setKsyListener(KsyListener listener){
        this.ksyListener = listener;
    }


    private void initPlayer() {
        getHolder().addCallback(surfaceCallback);
        setKeepScreenOn(true);
        // Seconds since the epoch as text, e.g. 12345678 ms gives "12345". The same string is sent
        // as the time value and appended to the key before hashing, so the signature and the time
        // refer to the same second.
        String privateId = String.valueOf(System.currentTimeMillis() / 1000);
        String md5 = md5("YOUR_KSY_SECRET_KEY" + privateId);
        mediaPlayer = new KSYMediaPlayer.Builder(getContext())
                .setAppId("YOUR_KSY_APP_ID")
                .setAccessKey("YOUR_KSY_ACCESS_KEY")
                .setTimeSec(privateId)
                .setSecretKeySign(md5)
                .build();
        // The listener fields below are instance initializers, which run before the constructor
        // body that calls initPlayer, so none of them is null here.
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnSeekCompleteListener(seekListener);
        mediaPlayer.setScreenOnWhilePlaying(true);
        // 设置播放协议的连接超时时间：10s，读数据超时时间：8s
        mediaPlayer.setTimeout(10, 8);
        // 设置视频渲染模式
        mediaPlayer.setVideoScalingMode(1);
    }

    /**
     * Sizes the view to the video's aspect ratio against the screen, but only once the player
     * reports a positive height and a surface is attached. The local videoWidth and videoHeight
     * shadow the fields of the same name and are read fresh from the player.
     */
    private void updateVideoLayout() {

        if (mediaPlayer != null) {
            int videoHeight = mediaPlayer.getVideoHeight();

            if (videoHeight > 0 && surface != null) {
                int activityWidth = ScreenUtil.getScreenWidth(getContext());
                int activityHeight =ScreenUtil.getScreenHeight(getContext());
                int videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();

                int videoLayoutWidth = 0;
                int videoLayoutHeight = 0;

                // Portrait: the width is the smaller screen side and the height follows the aspect
                // in integer math. For example, a 1080x1920 screen and a 640x360 video give 1080
                // by 607.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (activityWidth > activityHeight) {
                        activityWidth = activityHeight;
                    }

                    videoLayoutWidth = activityWidth;
                    videoLayoutHeight = (int) Math.ceil(videoLayoutWidth
                            * videoHeight / videoWidth);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Cross-multiplying compares the two aspect ratios without division; a video
                    // that is taller relative to the screen is fitted to the height, otherwise to
                    // the width. E.g. screen 1920x1080, video 640x480: 480*1920 = 921600 >
                    // 640*1080 = 691200, so the height is 1080 and the width is 640*1080/480 =
                    // 1440.
                    if (videoHeight * activityWidth > videoWidth * activityHeight) {
                        videoLayoutHeight = activityHeight;
                        videoLayoutWidth = (int) Math.ceil(videoWidth
                                * videoLayoutHeight / videoHeight);
                    } else {
                        videoLayoutWidth = activityWidth;
                        videoLayoutHeight = (int) Math.ceil(videoLayoutWidth
                                * videoHeight / videoWidth);
                    }
                }

                // In any other orientation both sizes stay 0. The view must already have layout
                // params from a parent.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = videoLayoutWidth;
                params.height = videoLayoutHeight;
                setLayoutParams(params);
                invalidate();
            }
        }
    }

    /**
     * 设定用户自己的自定义控制器
     *
     * @see LiveMediaController
     *
     * @param controller
     */
    public void setCustomMediaController(LiveMediaController controller) {
        // Needs the view to already have a ViewGroup parent, which becomes the controller's anchor
        // and whose clicks toggle the controller. After release the controller is still stored,
        // but it is not wired up.
        mediaController = controller;

        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            View anchorView = (View)getParent();
            mediaController.setAnchorView((ViewGroup) anchorView);
            ((ViewGroup)anchorView).setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mediaController!= null){
                        mediaController.toggleVisibility();
                    }
                }
            });
        }
    }


    /**
     * Null after release; otherwise the library's static version string.
     */
    public String getVersion() {
        String version = null;
        if (mediaPlayer != null) {
            version = KSYMediaPlayer.getVersion();
        }
        return version;
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        // The player is released and nulled first, so later calls on this view become no-ops. Then
        // the controller is hidden and destroyed, and then the listener hears STATE_RELEASED. A
        // second call skips both frees but notifies the listener again.
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaController!=null){
            mediaController.hide();
            mediaController.destroy();
        }
        if (ksyListener!=null){
            ksyListener.onStateChanged(STATE_RELEASED);
        }
        mediaController = null;
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            if (mediaPlayer != null) {
                Surface newSurface = holder.getSurface();
                mediaPlayer.setDisplay(holder);
                mediaPlayer.setScreenOnWhilePlaying(true);

                // Identity comparison avoids re-setting the same Surface on every format or size
                // change; once surfaceDestroyed has cleared the field, the next change always
                // re-attaches.
                if (surface != newSurface) {
                    surface = newSurface;
                    mediaPlayer.setSurface(surface);
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.info(TAG, "surfaceDestroyed");

            if (mediaPlayer != null) {
                surface = null;
            }
        }
    };

    @Override
    public void start() {
        // paused mirrors the last start or pause made through this view, not the player's own
        // state.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            paused = false;

        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    @Override
    public int getDuration() {
        // Duration and position are reported only while the player is playing; otherwise they read
        // 0. Both are cast from long to int.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return (int)mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return (int)mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public void seekTo(int pos) {

        if(mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        boolean ret = false;
        if (mediaPlayer != null) {
            ret = mediaPlayer.isPlaying();
        }
        return ret;
    }

    @Override
    public int getBufferPercentage() {
        // Always 0; bufferingListener ignores the percent it receives.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return ksyListener!=null?ksyListener.isFullScreen():false;
    }

    @Override
    public void onControllerShow() {
        // These controller callbacks only forward to the listener and do nothing when none is set.
        if(ksyListener !=null){
            ksyListener.onShow();
        }
    }

    @Override
    public void playPrevious() {
        if(ksyListener !=null){
            ksyListener.onPrevious();
        }
    }

    @Override
    public void playNext() {
        if(ksyListener !=null){
            ksyListener.onNext();
        }
    }

    @Override
    public void onControllerHide() {
        if(ksyListener !=null){
            ksyListener.onHide();
        }
    }

    /**
     * Starts playback as soon as preparation finishes, so callers do not call start after
     * setVideoPath; the listener is then told STATE_PLAYING.
     */
    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {

            if (mediaPlayer != null) {
                mediaPlayer.start();
            }

            if (ksyListener != null) {
                ksyListener.onStateChanged(STATE_PLAYING);
            }

        }
    };

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {

        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int w, int h, int sarNum, int sarDen) {
            // The fields take the size from the player itself, while the listener gets the
            // callback's own arguments; sarDen widens from int to float to fit the listener's
            // signature.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (ksyListener!=null){
                ksyListener.onVideoSizeChanged(w,h,sarNum,sarDen);
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            Logger.debug(TAG, "onSeekComplete...............");
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (ksyListener!=null){
                ksyListener.onStateChanged(STATE_COMPLETED);
            }
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Only the what code is passed on; extra is dropped.
            if (ksyListener != null){
                ksyListener.onError(what);
            }

            return false;
        }
    };

    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            Logger.info(TAG, "onInfo, what:" + what + ",extra:" + extra);
            // Buffering start maps to STATE_BUFFERING and buffering end back to STATE_PLAYING;
            // every other info code is only logged.
            switch (what) {
                case 701: // buffering start
                    if (ksyListener != null){
                        ksyListener.onStateChanged(STATE_BUFFERING);
                    }
                    break;
                case 702: // buffering end
                    if (ksyListener != null){
                        ksyListener.onStateChanged(STATE_PLAYING);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Hex-encodes the MD5 digest of the string's bytes, taken in the platform default charset,
     * into 32 lowercase characters.
     */
    private String md5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(md5.getBytes());
            StringBuilder sb = new StringBuilder(array.length * 2);
            for (byte anArray : array) {
                // toHexString drops leading zeros, so bytes below 0x10 get one added: 0x0a gives
                // "0a". The mask turns a negative byte such as -1 into 255, which gives "ff".
                if ((anArray & 0xff) < 0x10)
                    sb.append("0");
                sb.append(Integer.toHexString(anArray & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this branch is not expected to run.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
    }

    /**
     * The single callback target set through setKsyListener; every call site checks it for null,
     * so leaving it unset is allowed.
     */
    public interface KsyListener{
        void onStateChanged(int state);
        void onShow();
        void onPrevious();
        void onNext();
        void onHide();
        boolean isFullScreen();
        void onVideoSizeChanged(int width,int height ,int sarNum,float sarDen);
        void onError(int errorCode);
    }

}
