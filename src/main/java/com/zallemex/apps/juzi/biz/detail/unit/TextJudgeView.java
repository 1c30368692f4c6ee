/*
 * One true/false answer option in a vote, shown as a checkbox with a separate result row.
 * updateView copies the option text, restores the checked state, and either enables the checkbox
 * or shows the result. Checkbox changes flow through onChange back into option.selected and the
 * listener. In the result display, the result text gets a right or wrong icon based on the
 * option's isright flag.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.content.Context;
import android.support.design.R;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

/**
 * 判断类型选择
 */
public class TextJudgeView extends BaseVoteOptionView {

    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(com.zallemex.apps.juziexplore.R.id.linear_txt_vote)
    LinearLayout linearTxtVote;
    @BindView(com.zallemex.apps.juziexplore.R.id.iv_selected)
    ImageView ivSelected;
    @BindView(com.zallemex.apps.juziexplore.R.id.tv_result)
    TextView tvResult;

    public TextJudgeView(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return com.zallemex.apps.juziexplore.R.layout.item_txt_vote;
    }

    /**
     * Checking the box here fires onChange, so restoring a selected option also calls
     * listener.onSelected. The selected marker appears only when voting is closed.
     */
    @Override
    protected void updateView() {
        checkbox.setText(option.text);
        tvResult.setText(option.text);
        if(option.selected){
            checkbox.setChecked(true);
            if(!vote.isenabled){
                ivSelected.setVisibility(View.VISIBLE);
            }
        }
        if (vote.isenabled) {
            checkbox.setEnabled(true);
        } else {
            showResult(false);
        }
    }

    /**
     * Keeps option.selected and the row highlight in step with the checkbox; only a check notifies
     * the listener.
     */
    @OnCheckedChanged(R.id.checkbox)
    void onChange(boolean checked) {
        if (checked) {
            option.selected = true;
            linearTxtVote.setSelected(true);
            listener.onSelected(position);
        } else {
            option.selected = false;
            linearTxtVote.setSelected(false);
        }
    }

    /**
     * Unchecking fires onChange only if the box was checked, so the highlight is also cleared here
     * directly.
     */
    @Override
    public void reset() {
        checkbox.setChecked(false);
        linearTxtVote.setSelected(false);
    }

    /**
     * 设置答案对错对应图标
     *
     * @param correct 是否正确
     */
    private void setButtonDrawable(boolean correct) {
        if (correct) {
            tvResult.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(com.zallemex.apps.juziexplore.R.drawable.ic_judge_right_green), null, null, null);
        } else {
            tvResult.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(com.zallemex.apps.juziexplore.R.drawable.ic_judge_wrong), null, null, null);
        }
    }

    /**
     * Reads vote.options at this view's position, so position must be this option's index in that
     * list.
     */
    @Override
    public void showResult(boolean animate) {
        super.showResult(animate);
        setButtonDrawable(vote.options.get(position).isright);
        linearTxtVote.setSelected(false);
    }
}
