/*
 * Lets the user rate an item on a seek bar and confirm the score. setData takes a FeedGrade and
 * either shows the stored vote and average with the bar locked, or resets the bar to 0 with a
 * disabled confirm button. Dragging moves a number label over the thumb and enables confirm for
 * any non-zero value. A confirmed click goes through the login check, then reports the score to
 * the GradeListener. It writes the score into the same FeedGrade, locks the bar and shows a new
 * average that counts this vote. setData must run before a click, since the click handler reads
 * the stored grade.
 */
package com.zallemex.apps.juzi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.model.FeedGrade;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;

public class GradeView extends FrameLayout {

    TextView progressText;
    CustomSeekBar seekBar;
    TextView averageText;
    TextView sureButton;
    TextView midLabel;
    private View transitionView;
    private GradeListener listener;
    private FeedGrade grade;

    /**
     * The listener is set after initViews; that is enough because it is read only when the confirm
     * button is clicked.
     */
    public GradeView(Context context, GradeListener listener) {
        super(context);
        initViews();
        this.listener = listener;
    }

    public GradeView(Context context) {
        super(context);
        initViews();
    }

    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GradeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Context context1) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns the root itself, so v is this view and
        // v.findViewById and findViewById find the same children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_article_grade, this);

        progressText = (TextView) v.findViewById(R.id.tv_progress);
        seekBar = (CustomSeekBar) v.findViewById(R.id.sb);
        averageText = (TextView) v.findViewById(R.id.tv_score);
        sureButton = (TextView) v.findViewById(R.id.btn_sure);
        transitionView = v.findViewById(R.id.transation_width);
        midLabel = (TextView) findViewById(R.id.tv_50);

        seekBar.setEnabled(true);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The button is enabled and styled first, then disabled again for progress 0, so a
                // score of 0 can never be submitted.
                sureButton.setEnabled(true);
                sureButton.setBackgroundResource(R.drawable.ic_grade_btn_sure_bg);
                sureButton.setTextColor(Color.parseColor("#ffffff"));
                if (progress == 0) {
                    sureButton.setEnabled(false);
                    sureButton.setBackgroundResource(R.drawable.btn_grade_sure_bg);
                }


                progressText.setText("" + progress);
                // The label follows the thumb across the bar's width minus 5dp. For example, with
                // a 300px width, 5dp equal to 10px and progress 50, the offset is (300 - 10) * 50
                // / 100 = 145px.
                progressText.setTranslationX((transitionView.getWidth() - ScreenUtil.dip2px(getContext(), 5)) * progress * 1.0f / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Forwards the event to the GrowingIO analytics agent; no other action is taken
                // when tracking stops.
                VdsAgent.onStopTrackingTouch(this, seekBar);
            }
        });

        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Runs only when checkLogin reports a logged-in user; otherwise the bar and button
                // stay as they are.
                if (CommonUtils.checkLogin(getContext())) {
                    if (listener != null) {
                        listener.onScoreSubmit(seekBar.getProgress());
                    }
                    // Stores the chosen score on the shared FeedGrade object so its holder sees
                    // the user's score.
                    grade.myscore = seekBar.getProgress();
                    seekBar.setEnabled(false);
                    seekBar.setVisibility(VISIBLE);
                    averageText.setVisibility(VISIBLE);

                    // Adds this vote to the totals before dividing, and integer division
                    // truncates. For example, totalscore 300, members 4 and a score of 80 give
                    // (300 + 80) / 5 = 76.
                    int avg = (grade.totalscore + seekBar.getProgress()) / (grade.members + 1); //当前平均得分
                    averageText.setText("平均得分是" + avg);
                    sureButton.setVisibility(GONE);
                }
            }
        });
    }

    public void disableControls() {
        seekBar.setEnabled(false);
        sureButton.setEnabled(false);
    }

    public void setListener(GradeListener listener) {
        this.listener = listener;
    }

    public void setData(final FeedGrade grade) {
        this.grade = grade;
        if (grade.isvoted) {
            disableControls();

            // The members check avoids division by zero when nobody has voted; otherwise 250 / 3
            // shows 83.
            int avg = grade.members == 0 ? 0 : grade.totalscore / grade.members;
            seekBar.setVisibility(VISIBLE);
            sureButton.setVisibility(VISIBLE);
            sureButton.setText(grade.myscore + "分");
            averageText.setVisibility(VISIBLE);
            averageText.setText("平均得分是" + avg);
            seekBar.setProgress(grade.myscore);

            // The label offset needs transitionView's width, which is 0 before layout. Posting
            // with a 400 ms delay lets the position be computed after layout rather than at once.
            progressText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressText.setTranslationX((grade.myscore) * (transitionView.getWidth() - ScreenUtil.dip2px(getContext(), 5)) * 1.0f / 100);
                }
            }, 400);
            sureButton.setVisibility(GONE);
        } else {
            // Resets the unvoted state completely because a recycled view may still show a
            // previous item's vote.
            seekBar.setEnabled(true);
            progressText.setVisibility(VISIBLE);
            progressText.setTranslationX(0);
            seekBar.setProgress(0);
            seekBar.setVisibility(VISIBLE);
            averageText.setVisibility(GONE);
            sureButton.setEnabled(false);
            sureButton.setBackgroundResource(R.drawable.btn_grade_sure_bg);
            sureButton.setText("确定");
            sureButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Receives the seek bar's progress at the moment the confirm button is clicked.
     */
    public interface GradeListener {
        void onScoreSubmit(int score);
    }
}
