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
 * Text vote. Vote type 4 uses a judge item view, and other types use a text vote item.
 */
public class TextVoteLayout extends BaseVoteLayout {

    public TextVoteLayout(Context context, Vote vote, int position) {
        super(context, vote, position);
    }


    @Override
    protected int getItemNum() {
        return 1;
    }

    @Override
    protected View getItemView() {
        if (vote2.type == 4) {
            return new TextJudgeView(getContext());
        } else {
            return new TextVoteView(getContext());
        }

    }

    @Override
    public void updateView() {
        super.updateView();
        if (vote2.type == 4) {
            imageHead.setVisibility(GONE);


            // The lead text is shown only together with a result picture. Without a picture it
            // stays hidden even if it is set, unlike in onClick().
            if (!vote2.isenabled && !TextUtils.isEmpty(vote2.pic)) {
                imageResult.setVisibility(VISIBLE);
                imageResult.setImageURI(Uri.parse(vote2.pic));
                // The zero check prevents division by zero. The height keeps the picture's aspect
                // ratio at screen width.
                if (vote2.width != 0 && vote2.height != 0) {
                    ViewUtil.setSize(imageResult, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenWidth(getContext()) * vote2.height / vote2.width);
                }
                tvResult.setVisibility(VISIBLE);
                tvResult.setText(vote2.txtlead);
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
        // Results show only after submitting or in read-only mode. With neither a picture nor lead
        // text, the result area is hidden entirely.
        if (submitted || readOnly) {
            if (TextUtils.isEmpty(vote2.pic) && TextUtils.isEmpty(vote2.txtlead)) {
                resultLayout.setVisibility(GONE);
                return;
            }
            if (vote2.type == 4) {
                if (!TextUtils.isEmpty(vote2.pic)) {
                    imageResult.setVisibility(VISIBLE);
                    if (vote2.width != 0 && vote2.height != 0) {
                        ViewUtil.setSize(imageResult, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenWidth(getContext()) * vote2.height / vote2.width);
                    }
                    imageResult.setImageURI(Uri.parse(vote2.pic));
                } else {
                    imageResult.setVisibility(GONE);
                }
            }

            if (vote2.type == 4) {
                if (!TextUtils.isEmpty(vote2.txtlead)) {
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
