/*
 * Push-to-talk recording control. Pressing the button prepares and starts the injected
 * AudioRecorder and a background timer; releasing it stops recording and either passes the file to
 * a RecordFinishListener or deletes it. The timer thread and the UI thread share the volatile
 * state and recordedSeconds fields. Past the time limit, the timer posts a message so that
 * stopRecording runs on the thread that built the view, not on the timer thread. A press does
 * nothing until setAudioRecord has been called, and detaching from the window discards a recording
 * in progress.
 */
package com.zallemex.apps.juzi.biz.record;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zallemex.apps.juziexplore.R;

/**
 * 录音View
 *
 */
public class AudioRecordView extends LinearLayout {

    /**
     * 录音时间限制
     */
    private static final int MAX_DURATION_SECONDS = 60;
    /**
     * 空闲状态
     */
    private static final int STATE_IDLE = 0;
    /**
     * 录制状态
     */
    private static final int STATE_RECORDING = 1;
    private static final int STATE_DONE = 1;
    private RecordFinishListener recordListener;

    private ImageView recordButton;
    private TextView tipsText, statusText;
    private AudioRecorder recorder;
    private Context context;

    private Handler handler;
    /**
     * Written on the UI thread and polled by the timer thread, hence volatile.
     */
    private volatile int state = STATE_IDLE;
    /**
     * The timer loop exits once this points at a different thread, so starting a new timer retires
     * any older one.
     */
    private volatile Thread recordThread;
    private volatile float recordedSeconds = 0;
    private double elapsed = 0;
    /**
     * Set only when the view detaches mid-recording; it makes stopRecording delete the file
     * instead of reporting it, and is then reset to false.
     */
    private boolean discard = false;

    private float touchStartY;

    public AudioRecordView(Context context) {
        super(context);
        init(context);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (state == STATE_RECORDING) {
            // discard must be set before stopRecording, which reads it to choose deletion.
            discard = true;
            stopRecording();
        }
        if (handler != null) {
            // Drops any pending time-limit message so that stopRecording does not run on a
            // detached view; nulling handler also stops the timer from posting new ones.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void init(Context context) {
        this.context = context;
        View.inflate(getContext(), R.layout.layout_audio_record, this);

        recordButton = (ImageView) findViewById(R.id.audio_record);
        statusText = (TextView) findViewById(R.id.audio_status);
        tipsText = (TextView) findViewById(R.id.audio_tips);

        recordButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                handleTouch(event);
                return true;
            }
        });

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                stopRecording();
            }
        };
    }

    private void startTimer() {
        recordThread = new Thread(timerTask);
        recordThread.start();
    }

    /**
     * Runs off that thread and ticks every 100 ms while state is recording and it is the latest
     * timer thread. Each tick adds 0.1, so
     * about 600 ticks reach 60 seconds.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            recordedSeconds = 0;
            while (state == STATE_RECORDING && recordThread == Thread.currentThread()) {
                try {
                    Thread.sleep(100);
                    if (state != STATE_RECORDING || recordThread != Thread.currentThread()) {
                        break;
                    }
                    recordedSeconds += 0.1;
                    // Once past the limit, a message is sent on every tick until state leaves
                    // recording. Only the first one stops the recorder, because stopRecording
                    // checks state.
                    if (recordedSeconds > MAX_DURATION_SECONDS) {
                        if (handler != null) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void setAudioRecord(AudioRecorder r) {
        recorder = r;
    }

    public void setRecordListener(RecordFinishListener listener) {
        this.recordListener = listener;
    }

    private void showWarning(String warnMsg) {
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_warn, null);
        ((TextView) view.findViewById(android.support.design.R.id.text)).setText(warnMsg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

    /**
     * The touch listener always consumes the event, so the button keeps receiving the gesture
     * through ACTION_UP or ACTION_CANCEL.
     */
    public boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second down while recording is ignored, so a take is never restarted midway;
                // with no recorder set, a press does nothing.
                if (state != STATE_RECORDING) {
                    touchStartY = event.getY();
                    if (recorder != null) {
                        recorder.prepare();

                        // state is set before startTimer, so the timer's loop condition already
                        // holds when its thread begins.
                        state = STATE_RECORDING;
                        recorder.start();

                        statusText.setVisibility(View.VISIBLE);
                        tipsText.setVisibility(View.INVISIBLE);
                        recordButton.setSelected(true);
                        startTimer();
                    }

                }
                break;
            case MotionEvent.ACTION_MOVE:
                event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecording();
                break;
        }
        return true;
    }

    /**
     * Callable in any state: the recorder work runs only while recording, but the UI reset at the
     * end always runs.
     */
    private void stopRecording() {
        if (state == STATE_RECORDING) {
            state = STATE_IDLE;
            recorder.stop();
            elapsed = 0;
            if (discard) {
                recorder.delete();
            } else {
                // A take shorter than one second, e.g. released after 0.6 seconds, is rejected
                // with a warning and its file removed. Longer takes go to the listener only if a
                // listener is set and the recorder reports a path.
                if (recordedSeconds < 1) {
                    showWarning("时间太短  录音失败");
                    recorder.delete();
                } else if (recordListener != null && recorder.getFilePath() != null) {
                    recordListener.onRecordFinished(recorder.getFilePath(), recordedSeconds);
                }
            }
            discard = false;
        }
        statusText.setVisibility(INVISIBLE);
        tipsText.setVisibility(View.VISIBLE);
        recordButton.setSelected(false);
    }

    /**
     * Creates the recorder's output directory in advance; does nothing until a recorder is set.
     */
    public void prepareStorage() {
        if (recorder != null) {
            recorder.ensureDir();
        }
    }


    public interface RecordFinishListener {
        public void onRecordFinished(String path, float seconds);
    }
}
