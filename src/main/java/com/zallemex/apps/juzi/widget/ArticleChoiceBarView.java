package com.zallemex.apps.juzi.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.model.FeedVote;
import com.zallemex.apps.juzi.event.VoteEvent;
import com.zallemex.apps.juzi.biz.detail.model.Options;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.ViewUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Two-option vote bar with a countdown. Every path reads options.get(0) and get(1), so a vote
 * needs at least two options.
 */
public class ArticleChoiceBarView extends LinearLayout {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.left_num)
    TextView leftNum;

    @BindView(R.id.right_num)
    TextView rightNum;

    @BindView(R.id.btn_left)
    TextView btnLeft;

    @BindView(R.id.txt_left)
    TextView txtLeft;

    @BindView(R.id.btn_right)
    TextView btnRight;

    @BindView(R.id.txt_right)
    TextView txtRight;

    @BindView(R.id.remain_time)
    TextView remainTime;

    @BindView(R.id.relative_vote_bar)
    RelativeLayout relativeLayout;

    private Context context;
    private int itemWidth;
    private int segmentWidth;
    private FeedVote feedVote;
    private int totalVotes;
    private OnOptionSelectedListener onOptionSelectedListener;

    public interface OnOptionSelectedListener {
        public void onOptionSelected(int index);
    }

    public ArticleChoiceBarView(Context context) {
        super(context);
        init();
    }

    public ArticleChoiceBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleChoiceBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ArticleChoiceBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private VoteCountDownTimer voteTimer;
    private CountDownTimer endTimer;

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_live_vote, this);
        ButterKnife.bind(this, this);
        context = getContext();
        // Integer division runs before the *3. Example: screen 1080 px, 9 dp = 27 px gives (540 -
        // 27) / 4 = 128, then 128 * 3 = 384.
        itemWidth= (ScreenUtil.getScreenWidth(context)/2-ScreenUtil.dip2px(context,9))/4*3;
        segmentWidth = itemWidth/3;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void updateNumbers(int leftNums, int rightNums){
        leftNum.setText(leftNums+"人");
        rightNum.setText(rightNums+"人");
        leftNum.invalidate();
        rightNum.invalidate();
    }
    /**
     * Needs an earlier setData call, since feedVote is read here.
     */
    public void resetVote(){
        if(voteTimer!=null){
            voteTimer.cancel();
            voteTimer = null;
        }
        feedVote.countdown=0;
        feedVote.showtime=3;
        setData(feedVote);
    }
    public void updateOptions( ArrayList<Options> options){
        leftNum.setText(options.get(0).number + "人");
        rightNum.setText(options.get(1).number + "人");
    }
    public void setData(final FeedVote vote) {
        // Treats showtime as seconds. It is scaled to ms where the end timer is built, so the
        // given object keeps its value.
        feedVote = vote;
        title.setText(vote.title);
        txtLeft.setText(vote.options.get(0).title);
        txtRight.setText(vote.options.get(1).title);
        if(vote.options.size()>=2){
            totalVotes = vote.options.get(0).number + vote.options.get(1).number;
        }

        btnLeft.setTag(vote.options.get(0));
        ViewUtil.setSize(btnLeft,itemWidth,ScreenUtil.dip2px(context, 30));
        ViewUtil.setSize(txtLeft,itemWidth - ScreenUtil.dip2px(context, 26),ScreenUtil.dip2px(context, 35));
        btnRight.setTag(vote.options.get(1));
        ViewUtil.setSize(btnRight,itemWidth,ScreenUtil.dip2px(context, 30));
        ViewUtil.setSize(txtRight,itemWidth - ScreenUtil.dip2px(context, 26),ScreenUtil.dip2px(context, 35));

        // Open vote. Both timers are cancelled first so only one countdown drives remainTime.
        if (vote.countdown > 0 && !vote.isvoted) {
            if(endTimer!=null){
                endTimer.cancel();
                endTimer=null;
            }
            if(voteTimer!=null){
                voteTimer.cancel();
                voteTimer = null;
            }
            leftNum.setVisibility(VISIBLE);
            rightNum.setVisibility(VISIBLE);
            // countdown is in seconds. The timer ticks once a second.
            voteTimer= new VoteCountDownTimer(vote.countdown * 1000, 1000);
            voteTimer.start();
            btnLeft.setEnabled(true);
            btnRight.setEnabled(true);
            btnLeft.setSelected(false);
            btnRight.setSelected(false);
            btnLeft.setOnTouchListener(new VoteTouchListener(btnLeft,btnRight,0));
            btnRight.setOnTouchListener(new VoteTouchListener(btnRight,btnLeft,1));
        } else {
            if(endTimer!=null){
                endTimer.cancel();
                endTimer=null;
            }
            // The closed-state click handler is attached after 1000 ms and only shows a toast.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(relativeLayout!=null) {
                        relativeLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (vote.countdown == 0) {
                                    ToastUtil.show(context, "本次互动已结束");
                                } else {
                                    if (vote.isvoted) {
                                        ToastUtil.show(context, "您已经参与过了！");
                                    }
                                }
                            }
                        });
                    }
                }
            },1000);
            // Hides the whole bar once showtime seconds have passed. It is started only when the
            // countdown is already 0.
            endTimer = new CountDownTimer(vote.showtime*1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }
                @Override
                public void onFinish() {
                    setVisibility(GONE);
                    invalidate();
                }
            };
            if (vote.countdown == 0) {
                endTimer.start();
            } else {
                if(voteTimer!=null){
                    voteTimer.cancel();
                    voteTimer = null;
                }
               voteTimer  = new VoteCountDownTimer(vote.countdown * 1000, 1000);
                voteTimer.start();
            }
            remainTime.setText("已结束");
            leftNum.setVisibility(VISIBLE);
            rightNum.setVisibility(VISIBLE);
            leftNum.setText(vote.options.get(0).number + "人");
            rightNum.setText(vote.options.get(1).number + "人");
            btnLeft.setEnabled(false);
            btnRight.setEnabled(false);
            // The mark goes to the side opposite the chosen option. With no choice, it goes
            // opposite the larger count. A tie marks neither side.
            if (vote.options.get(0).selected) {
                btnRight.setSelected(true);
                rightNum.setTextColor(context.getResources().getColor(R.color.pic_choice_selected));
            } else if (vote.options.get(1).selected) {
                leftNum.setTextColor(context.getResources().getColor(R.color.pic_choice_selected));
                btnLeft.setSelected(true);
            } else if(vote.options.get(0).number>vote.options.get(1).number){
                btnRight.setSelected(true);
                rightNum.setTextColor(context.getResources().getColor(R.color.pic_choice_selected));
            }else if(vote.options.get(0).number<vote.options.get(1).number){
                leftNum.setTextColor(context.getResources().getColor(R.color.pic_choice_selected));
                btnLeft.setSelected(true);
            }else{
                btnRight.setSelected(false);
                btnLeft.setSelected(false);
            }
        }
    }
    class VoteCountDownTimer extends CountDownTimer{

        public VoteCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Hours appear once minutes reach 60. 3725000 ms shows "1:02:05", and 3600000 ms
            // shows "1:00:00".
            feedVote.countdown = (int)((millisUntilFinished + 999) / 1000);
            int min = (int)((millisUntilFinished / 1000)/60);
            int se = (int)(millisUntilFinished / 1000)-min*60;
            if(min>=60){
                int h = min/60;
                min= min -h*60;
                remainTime.setText(h+":"+( min >=10? min :"0"+min)+":"+(se >=10? se :"0"+se));
            }else {

                remainTime.setText("00:"+( min >=10? min :"0"+min)+":"+(se >=10? se :"0"+se));
            }

        }

        @Override
        public void onFinish() {
            // Closes the vote and redraws the bar in its ended state.
            feedVote.countdown = 0;
            feedVote.showtime = 3;
            remainTime.setText("已结束");
            setData(feedVote);
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelled on detach so timer callbacks stop updating this view.
        if(voteTimer!=null){
            voteTimer.cancel();
        }
        if(endTimer!=null){
            endTimer.cancel();
        }
    }

    /**
     * Press scales the button up. Release records a vote for optionIndex.
     */
    public class VoteTouchListener implements OnTouchListener{
        private ObjectAnimator scaleUpAnimator;
        private ObjectAnimator scaleDownAnimator;
        private View pressedView;
        private View otherView;
        private int optionIndex;
        public VoteTouchListener(View pressedView,View other,int index){
            this.pressedView = pressedView;
            this.otherView = other;
            this.optionIndex = index;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scaleUpAnimator = ObjectAnimator.ofFloat(pressedView, "scaleX",1.0f,1.35f);
                    scaleUpAnimator.setDuration(300).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // If the scale-up is still running, the scale-down waits for it to end so the
                    // two animators do not fight over scaleX.
                    if (!scaleUpAnimator.isRunning()){
                        scaleDownAnimator = ObjectAnimator.ofFloat(pressedView, "scaleX",1.35f,1.0f);
                        scaleDownAnimator.setDuration(300).start();
                    }else{
                        scaleUpAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                scaleDownAnimator = ObjectAnimator.ofFloat(pressedView, "scaleX",1.35f,1.0f);
                                scaleDownAnimator.setDuration(300).start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                    // Only ACTION_UP counts as a vote.
                    // The count is raised locally before VoteEvent is posted.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        break;
                    }
                    pressedView.setEnabled(false);
                    otherView.setSelected(true);
                    otherView.setEnabled(false);
                    feedVote.options.get(optionIndex).selected = true;
                    feedVote.options.get(optionIndex).number = feedVote.options.get(optionIndex).number + 1;
                    totalVotes = totalVotes + 1;
                    feedVote.isvoted = true;
                    animateVoteResult(optionIndex);
                    EventBus.getDefault().post(new VoteEvent(feedVote.options.get(optionIndex).optid, feedVote.id));
                    // redraw the bar in its voted state
                    setData(feedVote);
                    break;
                default:
                    break;
            }
            // Consumes every event, so the button's own click handling never runs.
            return true;
        }
    }

    private void animateVoteResult(int index) {
        if(index==0){
            rightNum.setTextColor(context.getResources().getColor(R.color.pic_choice_selected));
        }else{
            leftNum.setTextColor(context.getResources().getColor(R.color.pic_choice_selected));
        }
        leftNum.setVisibility(VISIBLE);
        rightNum.setVisibility(VISIBLE);

        getPercentNum();
        // Counters animate from 0 up to the updated totals over 900 ms.
        ValueAnimator leftNumAnimator = ValueAnimator.ofInt(0, feedVote.options.get(0).number).setDuration(900);
        ValueAnimator rightNumAnimator = ValueAnimator.ofInt(0, feedVote.options.get(1).number).setDuration(900);
        leftNumAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                leftNum.setText(animation.getAnimatedValue().toString() + "人");
            }
        });
        rightNumAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rightNum.setText(animation.getAnimatedValue().toString() + "人");
            }
        });
        leftNumAnimator.start();
        rightNumAnimator.start();
    }

    /**
     * Left share as a whole percent. With 3 left and 1 right, 3 / 4 gives 75. Zero left gives 0
     * before any division, and zero right gives 100.
     */
    private int getPercentNum() {
        int leftVote = feedVote.options.get(0).number;
        int rightVote = feedVote.options.get(1).number;
        int total = leftVote + rightVote;
        float ratio = 0;
        ratio = leftVote == 0 ? 0 : rightVote == 0 ? 1 : (float) (leftVote * 1.0 / total);
        return (int) (ratio * 100);
    }


}
