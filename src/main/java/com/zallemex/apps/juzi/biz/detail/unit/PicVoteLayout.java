/*
 * Picture-based vote block built on BaseVoteLayout. It returns 2 from getItemNum and creates
 * PicJudgeView rows for vote type 5 and PicVoteView rows for every other type. For type 5 it hides
 * the header image and, once the vote is no longer enabled, shows the lead picture sized to the
 * screen width along with the lead text. onClick repeats that reveal after a submission or in
 * read-only mode; otherwise it shows a toast saying the choice isn't finished.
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

public class PicVoteLayout extends BaseVoteLayout {

    public PicVoteLayout(Context context) {
        super(context);
    }

    public PicVoteLayout(Context context, Vote vote, int mode) {
        super(context, vote, mode);
    }

    public PicVoteLayout(Context context, Vote vote) {
        super(context, vote);
    }


    @Override
    public void updateView() {
        super.updateView();
        if (vote.type == 5) {
            imageHead.setVisibility(GONE);

            if (!vote.isenabled) {
                if (!TextUtils.isEmpty(vote.pic)) {
                    imageResult.setImageURI(Uri.parse(vote.pic));
                    imageResult.setVisibility(VISIBLE);
                    if (vote.width != 0 && vote.height != 0) {
                        // Keeps the picture's aspect ratio at full screen width: a 750 by 500
                        // picture on a 1080 px screen becomes 1080 by 720. The zero check above
                        // avoids dividing by a zero width.
                        ViewUtil.setSize(imageResult, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenWidth(getContext()) * vote.height / vote.width);
                    }
                }
            }
            if (!vote.isenabled) {
                if (!TextUtils.isEmpty(vote.txtlead)) {
                    tvResult.setVisibility(VISIBLE);
                    tvResult.setText(vote.txtlead);
                } else {
                    tvResult.setVisibility(GONE);
                }
            } else {
                tvResult.setVisibility(GONE);
            }
        }
    }

    @Override
    protected int getItemNum() {
        return 2;
    }

    @Override
    protected View getItemView() {
        if (vote.type == 5) {
            return new PicJudgeView(getContext());
        } else {
            return new PicVoteView(getContext());
        }
    }


    @Override
    public void onClick() {
        super.onClick();
        if (submitted || readOnly) {
            // With neither a picture nor lead text there is nothing to reveal, so the whole result
            // area is hidden and the type checks below are skipped.
            if (TextUtils.isEmpty(vote.pic) && TextUtils.isEmpty(vote.txtlead)) {
                resultLayout.setVisibility(GONE);
                return;
            }
            if (vote.type == 5) {
                if (!TextUtils.isEmpty(vote.pic)) {
                    imageResult.setVisibility(VISIBLE);
                    imageResult.setImageURI(Uri.parse(vote.pic));
                    if (vote.width != 0 && vote.height != 0) {
                        ViewUtil.setSize(imageResult, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenWidth(getContext()) * vote.height / vote.width);
                    }
                } else {
                    imageResult.setVisibility(GONE);
                }
            }

            if (vote.type == 5) {
                // Unlike in updateView, text made only of spaces counts as empty here.
                if (!TextUtils.isEmpty(vote.txtlead) && vote.txtlead.trim().length() > 0) {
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
