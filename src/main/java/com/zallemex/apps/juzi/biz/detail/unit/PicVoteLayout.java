package com.zallemex.apps.juzi.biz.detail.unit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zallemex.apps.juzi.biz.detail.model.Vote;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.ViewUtil;

/**
 * Picture vote. Vote type 5 uses a judge item view, and other types use a picture vote item.
 */
public class PicVoteLayout extends BaseVoteLayout {

    public PicVoteLayout(Context context) {
        super(context);
    }

    public PicVoteLayout(Context context, Vote vote, int position) {
        super(context, vote, position);
    }

    public PicVoteLayout(Context context, Vote vote) {
        super(context, vote);
    }


    @Override
    public void updateView() {
        super.updateView();
        // For type 5 the head image is hidden. The result picture and lead text appear only once
        // the vote is no longer enabled.
        if (vote2.type == 5) {
            imageHead.setVisibility(GONE);

            if (!vote2.isenabled) {
                if (!TextUtils.isEmpty(vote2.pic)) {
                    imageResult.setImageURI(Uri.parse(vote2.pic));
                    imageResult.setVisibility(VISIBLE);
                    // The zero check prevents division by zero. The height keeps the aspect ratio
                    // at screen width: a 600x400 picture on a 1080px screen becomes 1080x720.
                    if (vote2.width != 0 && vote2.height != 0) {
                        ViewUtil.setSize(imageResult, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenWidth(getContext()) * vote2.height / vote2.width);
                    }
                }
            }
            if (!vote2.isenabled) {
                if (!TextUtils.isEmpty(vote2.txtlead)) {
                    tvResult.setVisibility(VISIBLE);
                    tvResult.setText(vote2.txtlead);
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
        if (vote2.type == 5) {
            return new PicJudgeView(getContext());
        } else {
            return new PicVoteView(getContext());
        }
    }


    @Override
    public void onClick() {
        super.onClick();
        // Results are revealed only after submitting or in read-only mode. Otherwise the user is
        // asked to finish choosing.
        if (submitted || readOnly) {
            // With neither a picture nor lead text, the whole result area is hidden.
            if (TextUtils.isEmpty(vote2.pic) && TextUtils.isEmpty(vote2.txtlead)) {
                resultLayout.setVisibility(GONE);
                return;
            }
            if (vote2.type == 5) {
                if (!TextUtils.isEmpty(vote2.pic)) {
                    imageResult.setVisibility(VISIBLE);
                    imageResult.setImageURI(Uri.parse(vote2.pic));
                    if (vote2.width != 0 && vote2.height != 0) {
                        ViewUtil.setSize(imageResult, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenWidth(getContext()) * vote2.height / vote2.width);
                    }
                } else {
                    imageResult.setVisibility(GONE);
                }
            }

            if (vote2.type == 5) {
                // Unlike updateView(), a lead made only of whitespace is hidden here.
                if (!TextUtils.isEmpty(vote2.txtlead) && vote2.txtlead.trim().length() > 0) {
                    tvResult.setVisibility(VISIBLE);
                    tvResult.setText(vote2.txtlead);
                } else {
                    tvResult.setVisibility(GONE);
                }
            }
        } else {
            ToastUtil.show(getContext(), "您还没有完成选择哦");
        }

    }

}
