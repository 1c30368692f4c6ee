/*
 * Shows a music clip in a list row, with a cover and a play/pause button that drives the shared
 * MediaPlayerManager. The static currentPosition records which row started playback, so a reused
 * view rebound by setData shows playing only for that row while the manager plays, and registers
 * itself as MediaPlayerManager.audioView again. play releases other audio and videos first and
 * sets listeners that reset the row on completion or error.
 */
package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.jcplayer.VideoPlayerUtil;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.util.MediaPlayerManager;
import com.zallemex.apps.juziexplore.R;

/**
 * Music clip of an article: the article picture as cover and a play/pause button. Playback goes
 * through MediaPlayerManager, so only one clip (voice or music) plays at a time.
 */
public class AudioView extends FrameLayout implements View.OnClickListener {

    /**
     * List position of the clip that plays, -1 when none.
     */
    public static int currentPosition = -1;

    private SimpleDraweeView coverView;
    private TextView playButton;
    private TextView stateText;

    private String audioUrl;
    /**
     * This row's list position, compared with currentPosition in setData.
     */
    private int position = -1;
    /**
     * Mirrors what the button shows; onClick reads it to choose between stop and play.
     */
    private boolean playing;

    public AudioView(Context context) {
        super(context);
        init();
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_audio_view, this);
        coverView = (SimpleDraweeView) findViewById(R.id.audio_cover);
        playButton = (TextView) findViewById(R.id.audio_play);
        stateText = (TextView) findViewById(R.id.audio_state);
        playButton.setOnClickListener(this);
    }

    public void setData(String url, String img, int position) {
        this.audioUrl = url;
        this.position = position;
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.loadImage(coverView, img);
        }
        // Views are reused for other rows, so the state is rebuilt from the shared position
        // instead of kept in the view.
        if (position == currentPosition && MediaPlayerManager.getInstance().isPlaying()) {
            showPlaying();
            MediaPlayerManager.audioView = this;
        } else {
            showStopped();
        }
    }

    @Override
    public void onClick(View v) {
        if (playing) {
            // The button is not reset here; that relies on release calling stopPlay on the
            // registered view.
            MediaPlayerManager.getInstance().release();
            currentPosition = -1;
        } else {
            play();
        }
    }

    private void play() {
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        MediaPlayerManager.getInstance().release();
        VideoPlayerUtil.releaseAllVideos();
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        manager.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only once the clip is prepared.
                MediaPlayerManager.getInstance().start();
            }
        });
        manager.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The listeners hold this view, so they reset it even if it has since been bound
                // to another row.
                currentPosition = -1;
                showStopped();
            }
        });
        manager.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                currentPosition = -1;
                showStopped();
                // Returning false makes MediaPlayer call the completion listener as well.
                return false;
            }
        });
        manager.play(getContext(), audioUrl);
        MediaPlayerManager.audioView = this;
        // Set after starting so setData on rebound rows finds this position.
        currentPosition = position;
        showPlaying();
    }

    /**
     * Called by MediaPlayerManager.release(): shows the stopped state.
     */
    public void stopPlay() {
        showStopped();
    }

    private void showPlaying() {
        playing = true;
        playButton.setText("暂停");
        stateText.setText("正在播放");
    }

    private void showStopped() {
        playing = false;
        playButton.setText("播放");
        stateText.setText("点击收听");
    }
}
