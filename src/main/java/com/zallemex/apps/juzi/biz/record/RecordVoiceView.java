/*
 * Shows one recorded clip as a tappable bar whose width grows with clip length, and plays it
 * through the shared MediaPlayerManager instance. The static playingPosition and playingView
 * record which list position and which view last started playback. A tap on another clip uses them
 * to reset the old view's icon, and bind uses them to restore the playing state in recycled views.
 * bind must run before a tap, since it sets the path and position. The child views are created
 * only in onFinishInflate, so this view has to be inflated from a layout.
 */
package com.zallemex.apps.juzi.biz.record;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.util.MediaPlayerManager;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ClickListenerAdapter;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ViewUtil;

/**
 * 录音语音view
 */
public class RecordVoiceView extends FrameLayout implements View.OnClickListener {

    private TextView timeText;
    private ImageView playingIcon;
    private FrameLayout container;
    private DeleteListener deleteListener;
    private ImageView deleteButton;

    private String audioPath;
    private int articleId;
    private String tag = "VoiceView";
    private int seconds;
    /**
     * Shared by every instance; -1 means no position has been played yet.
     */
    public static int playingPosition = -1;
    /**
     * A weak reference, so this static field does not keep a detached view alive.
     */
    private static WeakReference<RecordVoiceView> playingView;
    private int position = -1;

    public RecordVoiceView(Context context) {
        super(context);
    }

    public RecordVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clears any children declared in XML before adding the inflated layout, so this view
        // holds only that one layout.
        this.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_record_voice, null);
        this.addView(v, param);

        container = (FrameLayout) v.findViewById(R.id.record_container);
        timeText = (TextView) v.findViewById(android.support.design.R.id.time);
        playingIcon = (ImageView) v.findViewById(R.id.image_playing);
        deleteButton = (ImageView) v.findViewById(R.id.img_del);
        deleteButton.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void onViewClick(View view) {
                if (deleteListener != null) {
                    deleteListener.onDelete();
                    // Playback is released only when a listener handled the delete; this stops any
                    // sound on the shared player, not only this clip's.
                    if(MediaPlayerManager.getInstance().isPlaying()){
                        MediaPlayerManager.getInstance().release();
                    }
                }
            }
        });
        container.setOnClickListener(this);
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        togglePlay();
    }

    private void togglePlay() {
        // Tapping a different position always starts playback; tapping the remembered position
        // toggles between stopping and replaying. In both cases this position becomes
        // playingPosition.
        if (position != playingPosition) {
            play();
        } else { // 正在播放的项
            if (MediaPlayerManager.getInstance().isPlaying()) {
                MediaPlayerManager.getInstance().release();
                showStopped();
            } else {
                play();
            }
        }
        playingPosition = position;
    }


    public void play() {
        // Resets the previous view's icon before the shared player is reused; this view's own
        // state is set just below.
        RecordVoiceView last = playingView == null ? null : playingView.get();
        if (last != null && last != this) {
            last.showStopped();
        }
        // Releasing first means that only one clip plays at a time across all instances.
        MediaPlayerManager.getInstance().release();
        preparePlayer();
        playingIcon.setVisibility(View.VISIBLE);
        container.setSelected(true);
        playingView = new WeakReference<>(this);
    }

    public void showStopped() {
        playingIcon.setVisibility(View.GONE);
        container.setSelected(false);
    }


    private void preparePlayer() {
        MediaPlayerManager.getInstance().play(getContext(), audioPath);

        MediaPlayerManager.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showStopped();
            }
        });
        MediaPlayerManager.getInstance().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts from the prepared callback, once the manager's player is ready.
                MediaPlayerManager.getInstance().start();
                MediaPlayerManager.getInstance().seekTo(0);
            }
        });
        MediaPlayerManager.getInstance().setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showStopped();
                // Returning false lets MediaPlayer go on to call the completion listener as well.
                return false;
            }
        });
    }

    public interface DeleteListener {
        public void onDelete();
    }

    /**
     * Called per list row. Duration is truncated, e.g. 7.9 shows 7". A recycled view is reset to
     * stopped unless its position is the remembered one and the player is still playing.
     */
    public void bind(String audioPath, int position, float duration) {
        this.position = position;
        this.audioPath = audioPath;
        this.seconds = (int) duration;
        this.timeText.setText((int) duration + "\"");
        updateLayoutWidth();
        if (this.position != playingPosition) {
            showStopped();
        } else { // 当前正在播放的项
            if (MediaPlayerManager.getInstance().isPlaying()) {
                playingIcon.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The width unit is a twentieth of three quarters of the screen width. On a 1080 px screen:
     * unit = 810 / 20 = 40. A clip under 2 s gets 160, a 5 s clip gets 160 + 3*40 = 280, and a 35
     * s clip gets 160 + 320 + 3*40 = 600.
     */
    private void updateLayoutWidth() {
        int screenwidth = ScreenUtil.getScreenWidth(getContext());
        int linearlayout = screenwidth * 3 / 4;

        int unit = linearlayout / 20;
        int width = 4 * unit;
        if (seconds >= 2) {
            if (seconds < 10) {
                width = width + unit * (seconds - 2);
            } else {
                width = width + unit * 8 + unit * (seconds / 10);
            }
        }
        // Passes -2, the value of WRAP_CONTENT, as the height.
        ViewUtil.setSize(container, width, -2);
    }

    /**
     * Despite its name, this stores the delete callback; the container keeps its own click
     * handling.
     */
    public void setOnClickListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Replaces the seconds text written by bind without changing the bar width.
     */
    public void setAudioTime(String time) {
        timeText.setText(time);
    }


    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }
}
