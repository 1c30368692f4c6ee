/*
 * Builds a player inside one FrameLayout, all created in code: a VideoView at the bottom, the
 * cover image over it, a centered play label and a bottom-end full-screen label. A state field
 * (normal, playing, pause or complete) decides what a click does and which overlays show. setUp
 * loads a URL and returns to normal, startVideo plays it, and completion or an error bring the
 * cover back. Full screen moves this very view from its parent into the activity's content view
 * and back, remembering the old parent, index and layout params in between.
 */
package com.zallemex.apps.juzi.jcplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Video player of article videos: a cover picture with a play button over a VideoView. Tapping
 * play starts the video (stopping any other player), tapping the video pauses or resumes it, and
 * the full-screen button moves the player over the whole window until back.
 */
public class JCVideoPlayerStandard extends FrameLayout implements View.OnClickListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_COMPLETE = 3;

    public SimpleDraweeView coverImageView;
    /** The cover shown in list rows; the same view as coverImageView. */
    public SimpleDraweeView thumbImageView;
    public VideoView videoView;
    public TextView startButton;
    public TextView fullScreenButton;

    private String url;
    private String title;
    private int articleId;
    /**
     * Drives onClick and setUp. Only PLAYING lets a tap on the video pause, and only PAUSE lets
     * the play label resume without reloading.
     */
    private int state = STATE_NORMAL;

    private boolean fullScreen;
    /**
     * Saved by enterFullScreen so that exitFullScreen can reinsert the view at the same position
     * with the same params.
     */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        // The addView order is the z-order: the video goes first, so the cover and labels added
        // later lie on top of it.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnClickListener(this);

        coverImageView = new SimpleDraweeView(context);
        coverImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        addView(coverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = coverImageView;

        startButton = new TextView(context);
        startButton.setText("播放");
        startButton.setTextColor(Color.WHITE);
        startButton.setBackgroundColor(0x99000000);
        // Padding is 12 dp converted to pixels, with half of it used vertically. At density 3,
        // that is 36 px left and right and 18 px top and bottom.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        startButton.setPadding(pad, pad / 2, pad, pad / 2);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(this);

        fullScreenButton = new TextView(context);
        fullScreenButton.setText("全屏");
        fullScreenButton.setTextColor(Color.WHITE);
        fullScreenButton.setPadding(pad, pad / 2, pad, pad / 2);
        fullScreenButton.setVisibility(GONE);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        fullScreenButton.setOnClickListener(this);

        videoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                // After completion the cover returns. Since state is not PAUSE, a tap on play goes
                // through startVideo and starts again from the beginning.
                state = STATE_COMPLETE;
                showCover();
            }
        });
        videoView.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                state = STATE_NORMAL;
                showCover();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and no completion callback follows.
                return true;
            }
        });
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    /**
     * Sets the video to play; screen 0 is the normal (not full-screen) player.
     */
    public boolean setUp(String url, int screen, String title) {
        // If the URL is the same and the video is already started or paused, playback continues
        // and false is returned. For example, setUp(u) during playback of u returns false, while
        // setUp(v) stops u, resets to normal and returns true.
        if (url != null && url.equals(this.url) && state != STATE_NORMAL) {
            return false;
        }
        if (state != STATE_NORMAL) {
            videoView.stopPlayback();
        }
        this.url = url;
        this.title = title;
        state = STATE_NORMAL;
        showCover();
        return true;
    }

    public void startVideo() {
        if (url == null || url.length() == 0) {
            return;
        }
        // Registered with VideoPlayerUtil before the URI is loaded.
        VideoPlayerUtil.setCurrent(this);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        state = STATE_PLAYING;
        coverImageView.setVisibility(GONE);
        startButton.setVisibility(GONE);
        fullScreenButton.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            // From pause, the play label resumes in place. From normal or complete, it reloads the
            // URI and starts from the beginning.
            if (state == STATE_PAUSE) {
                videoView.start();
                state = STATE_PLAYING;
                startButton.setVisibility(GONE);
            } else {
                startVideo();
            }
        } else if (v == videoView) {
            if (state == STATE_PLAYING) {
                videoView.pause();
                state = STATE_PAUSE;
                startButton.setVisibility(VISIBLE);
            }
        } else if (v == fullScreenButton) {
            if (fullScreen) {
                exitFullScreen();
            } else {
                enterFullScreen();
            }
        }
    }

    private void showCover() {
        coverImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        fullScreenButton.setVisibility(GONE);
    }

    /**
     * Stops playback and shows the cover again.
     */
    public void release() {
        // Leaves full screen first, so the view is back in its own parent before it is reset.
        if (fullScreen) {
            exitFullScreen();
        }
        videoView.stopPlayback();
        state = STATE_NORMAL;
        showCover();
        // Clears the shared current-player reference only when it still points here, so releasing
        // an old player does not drop a newer one.
        if (VideoPlayerUtil.currentPlayer == this) {
            VideoPlayerUtil.currentPlayer = null;
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        Activity activity = findActivity(getContext());
        // Full screen needs an activity behind the context, the player not already in full screen,
        // and a ViewGroup parent to return to. If any of these is missing, nothing happens.
        if (activity == null || fullScreen || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        // The view is removed from its old parent before being added to the content view, because
        // a view cannot have two parents.
        normalParent.removeView(this);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
        fullScreenButton.setText("退出全屏");
    }

    public void exitFullScreen() {
        if (!fullScreen) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (normalParent != null) {
            normalParent.addView(this, normalIndex, normalParams);
        }
        fullScreen = false;
        fullScreenButton.setText("全屏");
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found. A context chain without one
        // yields null, which blocks full screen.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
