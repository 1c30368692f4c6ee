/*
 * Plays a voice clip from a list item through the shared MediaPlayerManager singleton and shows a
 * playing icon and frame animation while it plays. The static playingIndex records the list
 * position that was last toggled. setData compares it with the bound position so a recycled view
 * either resets to idle or resumes its animation. Child views are built only in onFinishInflate,
 * so an instance must come from XML inflation before setData or a click. Completion and error
 * callbacks registered on the shared player call stop() to clear the indicators.
 */
package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.jcplayer.VideoPlayerUtil;
import com.zallemex.apps.juzi.util.MediaPlayerManager;
import com.zallemex.apps.juziexplore.R;

public class VoiceView extends FrameLayout implements View.OnClickListener {

    private TextView timeText;
    private String TAG = "VoiceView";

    private ImageView gifView;

    private String audioUrl;
    /**
     * List position of the bound clip; -1 until setData runs.
     */
    private int position = -1;

    private ImageView playingIcon;

    private AnimationDrawable animation;

    /**
     * Shared by every VoiceView: the position last toggled, -1 when none has been.
     */
    public static int playingIndex = -1;

    public VoiceView(Context context) {
        super(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Drops any children declared in XML, so only the inflated controller layout remains.
        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root discards the layout root's own params, so the view is added
        // with explicit MATCH_PARENT params.
        View v = inflater.inflate(R.layout.layout_voice_controler, null);
        addView(v, lp);

        gifView = (ImageView) v.findViewById(R.id.gif);
        timeText = (TextView) v.findViewById(R.id.time);
        playingIcon = (ImageView) v.findViewById(R.id.image_playing);

        // The cast requires the gif ImageView's drawable to be an AnimationDrawable.
        animation = (AnimationDrawable) gifView.getDrawable();
        v.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        togglePlay();
    }

    private void togglePlay() {

        // A different position always starts playback. For the same position, a click stops
        // playback if something is playing and restarts it otherwise.
        if (position != playingIndex) {
            play();
        } else {
            if (MediaPlayerManager.getInstance().isPlaying()) {
                MediaPlayerManager.getInstance().release();
            } else {
                play();
            }
        }

        // This runs after both branches, so a stopped clip still owns playingIndex and the next
        // click on it plays it again.
        playingIndex = position;
    }

    public void play() {
        // Releases the current audio and all video players first, so only this clip is heard.
        MediaPlayerManager.getInstance().release();
        VideoPlayerUtil.releaseAllVideos();
        setupPlayer();
        playingIcon.setVisibility(VISIBLE);
        gifView.setVisibility(VISIBLE);
        animation.start();
        // Stored in a static field of MediaPlayerManager as the view tied to the current playback.
        MediaPlayerManager.voiceView = this;
    }

    public void stop() {
        animation.stop();
        gifView.setVisibility(GONE);
        playingIcon.setVisibility(GONE);
    }

    private void setupPlayer() {
        MediaPlayerManager.getInstance().play(getContext(), audioUrl);

        MediaPlayerManager.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                stop();
            }
        });

        MediaPlayerManager.getInstance().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                MediaPlayerManager.getInstance().start();
                // Seeking to 0 right after start makes each play begin at the clip's start.
                MediaPlayerManager.getInstance().seekTo(0);
            }
        });

        MediaPlayerManager.getInstance().setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                // Returning false tells MediaPlayer the error was not handled, so it also invokes
                // the completion listener, which calls stop() again.
                return false;
            }
        });
    }

    public void setData(String audioUrl, int position) {
        this.position = position;
        this.audioUrl = audioUrl;
        // Only the matching position with audio still playing shows the animation; every other
        // bound position is reset to idle.
        if (this.position != playingIndex) {
            stop();
        } else {
            if (MediaPlayerManager.getInstance().isPlaying()) {
                playingIcon.setVisibility(VISIBLE);
                gifView.setVisibility(VISIBLE);
                animation.start();
            }
        }
    }

    public void setAudioTime(String time) {
        timeText.setText(time);
    }
}
