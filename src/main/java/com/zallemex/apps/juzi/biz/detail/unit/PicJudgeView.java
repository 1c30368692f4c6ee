/*
 * Shows one picture option of a judge-style vote: an image, a checkbox labelled with the option
 * text, and a result area with a right or wrong label. updateView fills the views from the
 * inherited option and vote fields and, based on vote.isenabled, shows either an answerable state
 * or a closed result state. Tapping the image checks the box while voting is open. Checkbox
 * changes write option.selected and report the position to the inherited listener.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.content.Context;
import android.net.Uri;
import android.support.design.R;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

public class PicJudgeView extends BaseVoteOptionView {

    @BindView(R.id.image)
    SimpleDraweeView image;
    /**
     * Once results are shown, this background is visible only behind an option marked right; it
     * stays invisible while voting is open.
     */
    @BindView(com.zallemex.apps.juziexplore.R.id.iv_bg)
    ImageView ivBg;
    @BindView(com.zallemex.apps.juziexplore.R.id.iv_label)
    ImageView ivLabel;
    @BindView(com.zallemex.apps.juziexplore.R.id.iv_selected)
    ImageView ivMyChoice;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(com.zallemex.apps.juziexplore.R.id.linear_above)
    LinearLayout linearAbove;
    @BindView(com.zallemex.apps.juziexplore.R.id.tv_result)
    TextView tvResult;
    @BindView(com.zallemex.apps.juziexplore.R.id.linear_result)
    LinearLayout linearResult;

    public PicJudgeView(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return com.zallemex.apps.juziexplore.R.layout.item_pic_judge_view;
    }

    @Override
    protected void updateView() {
        // Uri.parse throws on a null string, so each option needs a pic value.
        image.setImageURI(Uri.parse(option.pic));
        checkbox.setText(option.text);
        tvResult.setText(option.text);

        if (option.selected) {
            // When the checked state changes, this also runs onChange through the bound checkbox
            // listener.
            checkbox.setChecked(true);
            if (!vote.isenabled) {
                ivMyChoice.setVisibility(View.VISIBLE);
            }
        }

        // With voting closed, the checkbox is disabled and not clickable, and the result area and
        // right or wrong label are shown, with false passed as isSelected.
        if (!vote.isenabled) {
            linearResult.setVisibility(View.VISIBLE);
            checkbox.setEnabled(false);
            checkbox.setClickable(false);
            showResult(false);
        } else {
            ivBg.setVisibility(View.INVISIBLE);
            checkbox.setEnabled(true);
        }
    }

    @OnClick(R.id.image)
    void onPicClick() {
        // Ignores taps once voting is closed, matching the disabled checkbox.
        if (!vote.isenabled) {
            return;
        }
        checkbox.setChecked(true);
    }

    @OnCheckedChanged(R.id.checkbox)
    void onChange(boolean isChecked) {
        // Only checking reports to the listener; unchecking just clears the flags, so reset
        // reports no selection.
        if (isChecked) {
            option.selected = true;
            linearAbove.setSelected(true);
            listener.onSelected(position);
        } else {
            option.selected = false;
            linearAbove.setSelected(false);
        }
    }

    @Override
    public void reset() {
        checkbox.setChecked(false);
    }

    @Override
    public void showResult(boolean isSelected) {
        super.showResult(isSelected);
        if (option.isright){
            ivLabel.setImageDrawable(getContext().getResources().getDrawable(com.zallemex.apps.juziexplore.R.drawable.ic_judge_right));
            ivLabel.setVisibility(VISIBLE);
            ivBg.setVisibility(VISIBLE);
        }else {
            ivLabel.setImageDrawable(getContext().getResources().getDrawable(com.zallemex.apps.juziexplore.R.drawable.ic_judge_wrong_white));
            ivLabel.setVisibility(VISIBLE);
            ivBg.setVisibility(INVISIBLE);
        }

    }
}
