/*
 * Hosts a vote inside an inflated vote-group layout and picks the vote view class from the vote's
 * type. setData is the usual entry point: the first call builds a view through addVoteView, and
 * later calls only rebind that view's options. Of the bound fields, only linearAdd receives
 * children here.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallemex.apps.juzi.biz.detail.model.Vote;
import com.zallemex.apps.juziexplore.R;

/**
 * 选择题视图的布局。
 * 主要是判断下加载哪个视图
 */

public class ArticleChoiceLayout extends FrameLayout {

    @BindView(R.id.linear_add)
    LinearLayout linearAdd;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.image_head)
    ImageView imageHead;
    @BindView(android.support.design.R.id.image)
    ImageView image;
    @BindView(R.id.header)
    TextView header;
    @BindView(R.id.image_result)
    ImageView imageResult;
    @BindView(R.id.tv_result)
    TextView tvResult;

    public String shareUrl;

    public ArticleChoiceLayout(Context context) {
        super(context);
        init();
    }

    public ArticleChoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleChoiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates layout_vote_group into this frame and binds the annotated fields; every constructor
     * runs it, so linearAdd is ready before setData.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_vote_group, this);
        ButterKnife.bind(this, this);
    }

    public void setShareUrl(String url) {
        shareUrl = url;
    }

    /**
     * Only child 0 is refreshed, and the cast requires it to be a BaseVoteLayout; a new vote with
     * fewer options than existing option views is ignored inside updateItems.
     */
    public void setData(Vote vote) {
        if (linearAdd.getChildCount() > 0) {
            BaseVoteLayout item = (BaseVoteLayout) linearAdd.getChildAt(0);
            item.updateItems(vote);
        } else {
            clearViews();
            // isRead false leaves the submit button visible as long as the vote is enabled.
            addVoteView(vote, false);
        }
    }

    public void addVoteView(Vote vote, boolean isRead) {
        // Types 1 and 3 use LAYOUT_MODE_SIMPLE, all others LAYOUT_MODE_NORMAL.
        int mode = (vote.type == 1 || vote.type == 3) ? BaseVoteLayout.LAYOUT_MODE_SIMPLE : BaseVoteLayout.LAYOUT_MODE_NORMAL;

        // Types 2, 3 and 5 get a picture layout; type 4 and every other type get a text layout, so
        // type 3 becomes a picture layout in simple mode.
        if (vote.type == 2 || vote.type == 3 || vote.type == 5) {
            PicVoteLayout view = new PicVoteLayout(getContext(), vote, mode);
            view.showResult(isRead);
            linearAdd.addView(view);
        } else if (vote.type == 4) {
            TextVoteLayout view = new TextVoteLayout(getContext(),vote, mode);
            view.showResult(isRead);
            linearAdd.addView(view);
        } else {
            TextVoteLayout view = new TextVoteLayout(getContext(),vote, mode);
            view.showResult(isRead);
            linearAdd.addView(view);
        }

    }

    public void clearViews() {
        linearAdd.removeAllViews();
    }
}
