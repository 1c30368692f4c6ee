/*
 * Draws one vote option as an inflated row: a check box while voting, and after results a
 * percentage text and a bar whose width follows that percentage. A subclass supplies the layout
 * through getItemLayout and fills the row in updateView. bind stores the Vote, the index and the
 * option, then calls updateView. showResult hides the check box, shows the result row and calls
 * animateBar, which sizes the bar from the screen width and the vote type. Both set isenabled
 * false on the shared Vote object, so every option view bound to that vote sees voting as closed.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.juzi.biz.detail.model.Vote;
import com.zallemex.apps.juzi.biz.detail.model.VoteOptions;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;

import java.text.DecimalFormat;

public abstract class BaseVoteOptionView extends RelativeLayout {
    public TextView voteText;
    public CheckBox checkBox;
    public ImageView selectedIcon;
    public View barView;
    public Animation barAnimation;
    public LinearLayout resultLayout;

    public int position;
    public VoteOptions option;
    public Vote vote;
    public VoteSelectListener listener;

    public BaseVoteOptionView(Context context) {
        super(context);
        initView();
    }

    public BaseVoteOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseVoteOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseVoteOptionView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    /**
     * Every constructor runs this, so getItemLayout is called before any subclass field is
     * initialised; it must return a layout id that does not depend on instance state.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(getItemLayout(), this);
        ButterKnife.bind(this, this);

        barAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.vote_bar_transalation);

        barView = findViewById(R.id.bar_vote);
        resultLayout = (LinearLayout) findViewById(R.id.linear_result);
        checkBox = (CheckBox) findViewById(android.support.design.R.id.checkbox);
        selectedIcon = (ImageView) findViewById(R.id.iv_selected);
        voteText = (TextView) findViewById(R.id.tv_vote);
    }

    public void setListener(VoteSelectListener listener) {
        this.listener = listener;
    }

    public void bind(Vote vote, int position) {
        this.vote = vote;
        this.position = position;
        // Throws if position is outside the vote's option list. The fields are set before
        // updateView so the subclass can read option.
        this.option = vote.options.get(position);
        updateView();
    }

    public void animateBar(int percent, boolean wave) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barView.getLayoutParams();
        int fullWidth = ScreenUtil.getScreenWidth(getContext());
        int padding = 0;
        // vote types 5, 3 and 2 lay out two options per row, so each bar gets half the width
        if (this.vote.type == 5 || this.vote.type == 3 || this.vote.type == 2) {
            fullWidth = fullWidth / 2 - 10;
            padding = 70;
        } else if (this.vote.type == 4 || this.vote.type == 1 || this.vote.type == 0) {
            padding = 110;
        }
        // Multiplying before dividing keeps precision in integer math. Example: on a 1080 px
        // screen with type 2, fullWidth = 1080/2 - 10 = 530; if 70 dp converts to 210 px, a 50
        // percent bar is (530 - 210) * 50 / 100 = 160 px. Types outside 0 to 5 use the full screen
        // width with no padding.
        params.width = ((fullWidth - ScreenUtil.dip2px(getContext(), padding)) * percent) / 100;
        // Reloads the animation if the field was cleared after initView loaded it.
        if (barAnimation == null) {
            barAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.vote_bar_transalation);
        }
        if (wave) {
            barView.setAnimation(barAnimation);
            barAnimation.start();
        }
        vote.isenabled = false;
    }

    public void showResult(boolean wave) {
        vote.isenabled = false;
        checkBox.setVisibility(GONE);
        resultLayout.setVisibility(VISIBLE);
        // The check box is only hidden, not unchecked, so its checked state still shows which
        // option the user picked.
        if (checkBox.isChecked()) {
            selectedIcon.setVisibility(VISIBLE);
        } else {
            selectedIcon.setVisibility(GONE);
        }

        voteText.setText(option.percent + "%");
        animateBar(option.percent, wave);
    }


    protected abstract void updateView();

    protected abstract int getItemLayout();

    public abstract void reset();

    public int calcPercent(int all, int current) {
        DecimalFormat df = new DecimalFormat("0");
        // DecimalFormat "0" rounds half to even: 1 of 3 gives 33.33 and returns 33, and 1 of 8
        // gives 12.5 and returns 12.
        float percent = (float) (current * 100.0) / all;
        return Integer.parseInt(df.format(percent));
    }


    public interface VoteSelectListener {
        void onSelected(int position);
    }


}
