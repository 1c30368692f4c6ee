/*
 * One text option in a multiple-choice vote, shown as a checkbox with a result row. updateView
 * restores the text and checked state from option. While voting is open it enables input and hides
 * the result row; once voting is closed it shows the result. onChange keeps option.selected and
 * the row highlight in step with the checkbox.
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
 * 文字选择
 */
public class TextVoteView extends BaseVoteOptionView {

    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(com.zallemex.apps.juziexplore.R.id.linear_txt_vote)
    LinearLayout frameTxtVote;
    @BindView(com.zallemex.apps.juziexplore.R.id.iv_selected)
    ImageView ivSelected;
    @BindView(com.zallemex.apps.juziexplore.R.id.tv_result)
    TextView tvResult;
    @BindView(com.zallemex.apps.juziexplore.R.id.linear_result)
    LinearLayout linearResult;

    public TextVoteView(Context context) {
        super(context);
    }

    /**
     * The listener hears only checks, and option.selected is already true when it does. Unchecking
     * updates state without notifying anyone.
     */
    @OnCheckedChanged(R.id.checkbox)
    void onChange(boolean checked) {
        if (checked) {
            option.selected = true;
            listener.onSelected(position);
            frameTxtVote.setSelected(true);
        } else {

            frameTxtVote.setSelected(false);
            option.selected = false;
        }
    }

    @Override
    protected int getItemLayout() {
        return com.zallemex.apps.juziexplore.R.layout.item_txt_vote;
    }

    /**
     * Restoring a selected option calls setChecked(true), which fires onChange and therefore
     * listener.onSelected while the view is being displayed.
     */
    @Override
    protected void updateView() {
        if(option.selected){
            checkbox.setChecked(true);
            if(!vote.isenabled){
                ivSelected.setVisibility(View.VISIBLE);
            }

        }
        checkbox.setText(option.text);
        tvResult.setText(option.text);
        if (!vote.isenabled) {
            showResult(false);
        } else {
            checkbox.setEnabled(true);
            linearResult.setVisibility(View.GONE);
        }

    }

    /**
     * The highlight is cleared directly because unchecking an already unchecked box fires no
     * change.
     */
    @Override
    public void reset() {
        frameTxtVote.setSelected(false);
        checkbox.setChecked(false);
    }

    @Override
    public void showResult(boolean animate) {
        super.showResult(animate);
        frameTxtVote.setSelected(false);
    }
}
