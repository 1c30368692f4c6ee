/*
 * Text-based vote block built on BaseVoteLayout. getItemNum returns 1; vote type 4 gets
 * TextJudgeView rows and every other type gets TextVoteView rows. For type 4 the header image is
 * hidden and, once the vote is disabled, the lead picture and text are shown. onClick reveals them
 * after a submission or in read-only mode; otherwise it shows a toast saying the choice isn't
 * finished.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zallemex.apps.juzi.biz.detail.model.Vote;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.ViewUtil;

public class TextVoteLayout extends BaseVoteLayout {

    public TextVoteLayout(Context context, Vote vote, int mode) {
        super(context, vote, mode);
    }


    @Override
    protected int getItemNum() {
        return 1;
    }

    @Override
    protected View getItemView() {
        if (vote.type == 4) {
            return new TextJudgeView(getContext());
        } else {
            return new TextVoteView(getContext());
        }

    }

    @Override
    public void updateView() {
        super.updateView();
        if (vote.type == 4) {
            imageHead.setVisibility(GONE);


            // The picture and text appear together only when the vote is disabled and a picture
            // exists. Lead text without a picture stays hidden here, though onClick would show it.
            if (!vote.isenabled && !TextUtils.isEmpty(vote.pic)) {
                imageResult.setVisibility(VISIBLE);
                imageResult.setImageURI(Uri.parse(vote.pic));
                if (vote.width != 0 && vote.height != 0) {
                    // Uses the full screen width and scales the height by height over width; for
                    // example, a 600 by 300 picture on a 1080 px screen gets a height of 540 px.
                    ViewUtil.setSize(imageResult, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenWidth(getContext()) * vote.height / vote.width);
                }
                tvResult.setVisibility(VISIBLE);
                tvResult.setText(vote.txtlead);
            } else {
                tvResult.setVisibility(GONE);
                imageResult.setVisibility(GONE);
            }
        }
    }


    @Override
    public void onSelected(int position) {
        super.onSelected(position);
    }

    @Override
    public void onClick() {
        super.onClick();
        if (submitted || readOnly) {
            // There is nothing to reveal, so the result area is hidden and the type 4 branches
            // below are skipped.
            if (TextUtils.isEmpty(vote.pic) && TextUtils.isEmpty(vote.txtlead)) {
                resultLayout.setVisibility(GONE);
                return;
            }
            if (vote.type == 4) {
                if (!TextUtils.isEmpty(vote.pic)) {
                    imageResult.setVisibility(VISIBLE);
                    if (vote.width != 0 && vote.height != 0) {
                        ViewUtil.setSize(imageResult, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenWidth(getContext()) * vote.height / vote.width);
                    }
                    imageResult.setImageURI(Uri.parse(vote.pic));
                } else {
                    imageResult.setVisibility(GONE);
                }
            }

            if (vote.type == 4) {
                if (!TextUtils.isEmpty(vote.txtlead)) {
                    tvResult.setVisibility(VISIBLE);
                    tvResult.setText(vote.txtlead);
                } else {
                    tvResult.setVisibility(GONE);
                }
            }
        } else {
            ToastUtil.show(getContext(), "您还没有完成选择哦");
        }

    }
}
