/*
 * Hosts the task list fragment under a toolbar, shows the user's score with a count-up animation,
 * and opens the credits mall from its button. The base class takes the layout from getContentView
 * and the fragment from getContentFragment. setScore writes to tvScore, so it needs that view
 * bound first.
 */
package com.zallemex.apps.juzi.biz.task;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.credits.CreditActivity;
import com.zallemex.apps.juzi.biz.task.fragment.TaskFragment;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.stats.Statistic;

public class TaskActivity extends ToolbarActivity {

    @BindView(R.id.score)
    TextView tvScore;
    @BindView(R.id.btn_mall)
    TextView btnMall;

    @Override
    public int getContentView() {
        return R.layout.activity_task;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("积分中心");
    }

    @Override
    public Fragment getContentFragment() {
        return TaskFragment.newInstance();
    }

    public void setScore(int score) {
        // Counts from 0 up to score over 900 ms; for a score of 120 the text passes through whole
        // numbers in between and ends at 120.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, score).setDuration(900);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvScore.setText(animation.getAnimatedValue().toString() + "");
            }
        });
        valueAnimator.start();
    }

    @Override
    public String getBarTitle() {
        return "积分中心";
    }

    @OnClick(R.id.btn_mall)
    void onMallClick() {
        // Logs the click event, then opens the credits mall.
        Statistic.trackEvent(mContext, "click_task_center_shop");
        CreditActivity.launch(mContext);
    }

    public static void launch(FragmentActivity activity) {
        // Plain explicit intent with no extras, so the screen reads no launch arguments.
        Intent i = new Intent(activity, TaskActivity.class);
        activity.startActivity(i);
    }
}
