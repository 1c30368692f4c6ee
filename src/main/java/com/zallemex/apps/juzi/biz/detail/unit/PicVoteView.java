/*
 * Shows one picture option of a vote, with a checkbox labelled with the option text and a result
 * area. updateView fills it from the inherited option and vote fields. While vote.isenabled is
 * true, the checkbox is enabled and the result area is gone; otherwise the result area is shown.
 * Checkbox changes keep option.selected and the matching entry in vote.options in step, and
 * checking reports to the inherited listener.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.content.Context;
import android.net.Uri;
import android.support.design.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

public class PicVoteView extends BaseVoteOptionView {

    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(com.zallemex.apps.juziexplore.R.id.linear_above)
    LinearLayout linearAbove;
    @BindView(com.zallemex.apps.juziexplore.R.id.tv_result)
    TextView tvResult;
    @BindView(com.zallemex.apps.juziexplore.R.id.linear_result)
    LinearLayout linearResult;
    @BindView(com.zallemex.apps.juziexplore.R.id.iv_selected)
    ImageView ivSelected;


    public PicVoteView(Context context) {
        super(context);
    }

    @Override
    protected void updateView() {
        image.setImageURI(Uri.parse(option.pic));
        checkbox.setText(option.text);
        tvResult.setText(option.text);
        // Marks the chosen option checked; the selected marker appears only once voting is closed.
        if (option.selected) {
            checkbox.setChecked(true);
            if (!vote.isenabled){
                ivSelected.setVisibility(VISIBLE);
            }
        }

        if (!vote.isenabled) {
            linearResult.setVisibility(View.VISIBLE);
            showResult(false);
        } else {
            checkbox.setEnabled(true);
            linearResult.setVisibility(GONE);
        }
    }

    @OnCheckedChanged(R.id.checkbox)
    void onChange(boolean isChecked) {
        if (isChecked) {
            // Writes both the entry at position in vote.options and option; position must be a
            // valid index, or get throws.
            vote.options.get(position).selected = true;
            option.selected = true;
            listener.onSelected(position);
            linearAbove.setSelected(true);
        } else {
            option.selected = false;
            linearAbove.setSelected(false);
            vote.options.get(position).selected = false;
        }
    }

    @Override
    public void reset() {
        checkbox.setChecked(false);
        // Clears the highlight directly as well, so it is off even when the box was already
        // unchecked and onChange does not fire.
        linearAbove.setSelected(false);
    }

    @OnClick(R.id.image)
    void onPicClick() {
        if (!vote.isenabled) {
            return;
        }
        checkbox.setChecked(true);
    }

    @Override
    public void showResult(boolean isSelected) {
        super.showResult(isSelected);
        // After the base result display, the highlight left by a checked box is turned off.
        linearAbove.setSelected(false);
    }

    @Override
    protected int getItemLayout() {
        return com.zallemex.apps.juziexplore.R.layout.item_pic_vote;
    }
}
