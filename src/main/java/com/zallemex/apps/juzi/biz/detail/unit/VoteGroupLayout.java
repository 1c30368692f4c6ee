/*
 * Shows a group of scored questions as one quiz and turns the answers into a shareable result.
 * setGroupData fills the inherited header and adds one vote view per question. onSubmit checks
 * that every question has an answer and lets each child view show its result on the first submit,
 * then calls submitVotes. submitVotes adds up the scores, posts the chosen option ids, picks the
 * rule whose range fits the score, and launches VoteGroupShareActivity.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.biz.detail.model.Vote;
import com.zallemex.apps.juzi.biz.detail.model.VoteGroup;
import com.zallemex.apps.juzi.biz.detail.model.VoteOptions;
import com.zallemex.apps.juzi.biz.detail.model.VoteRule;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.share.VoteGroupShareActivity;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

public class VoteGroupLayout extends ArticleChoiceLayout {

    private VoteGroup group;
    /**
     * Set after the first passing submit, so the children's onClick runs only once; later submits
     * still post the votes again.
     */
    private boolean answered = false;

    public VoteGroupLayout(Context context) {
        super(context);
    }

    public VoteGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When the inherited header is null this does nothing, not even store the group, and onSubmit
     * depends on that stored group. data must be non-null because data.name is read first.
     */
    public void setGroupData(VoteGroup data) {
        if (header != null) {
            header.setVisibility(View.VISIBLE);
            header.setText(data.name);

            this.group = data;
            clearViews();
            btnSubmit.setVisibility(View.VISIBLE);
            if (group != null) {
                // itemPos records each vote's index in the group before its view is added.
                for (int i = 0; i < group.vote.size(); i++) {
                    Vote vote = group.vote.get(i);
                    vote.itemPos = i;
                    addVoteView(vote, true);
                }

                if(!data.isenabled){
                    btnSubmit.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {

        // The label changes before validation, so it stays changed even when the toast below stops
        // the submit.
        btnSubmit.setText("\u6715\u8981\u770b\u7b54\u6848");
        for (Vote vote : group.vote) {
            boolean hasSelect = false;
            for (VoteOptions options : vote.options) {
                if (options.selected) {
                    hasSelect = true;
                }
            }

            if (!hasSelect) {
                ToastUtil.show(getContext(), "请完成选择");
                return;
            }
        }
        // Every child of linearAdd is cast to BaseVoteLayout, so only such views may be added
        // there.
        if (!answered) {
            for (int i = 0; i < linearAdd.getChildCount(); i++) {
                BaseVoteLayout view = (BaseVoteLayout) linearAdd.getChildAt(i);
                view.onClick();
            }
        }
        submitVotes();
        answered = true;
    }

    /**
     * Example: selected options with ids 3 and 7 and scores 2 and 5 give ids "3,7" and a
     * totalScore of 7. With nothing selected, ids stays empty. The server's reply is ignored.
     */
    private void submitVotes() {
        int totalScore = 0;
        StringBuffer sb = new StringBuffer("");
        for (Vote vote : group.vote) {
            for (VoteOptions options : vote.options) {
                if (options.selected) {
                    totalScore += options.score;
                    sb.append(options.id + ",");
                }
            }
        }
        String ids = "";

        if (sb.length() > 0) {
            ids = sb.substring(0, sb.length() - 1);
        }

        ApiConfig.getApiService().submitVoteGroup(group.id, ids).enqueue(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });

        // 拿到分数选出对应结果
        VoteRule rule = null;
        // Both bounds are inclusive, and the loop does not stop at a match, so the last fitting
        // rule wins. With ranges 0-5 and 5-10, a score of 5 picks the second. If no rule fits, no
        // share screen opens.
        if (group != null && group.rule != null) {
            for (VoteRule r : group.rule) {
                if (r != null) {
                    if (totalScore <= r.max && totalScore >= r.min) {
                        rule = r;
                    }
                }
            }
        }

        if (rule != null) {
            Article info = new Article();
            if (rule != null && rule.pic != null) {
                info.pic = rule.pic;
            }
            String title = "";
            String content = "";
            String shareTitle = "";
            String resultLead = "";
            String shareUrl = this.shareUrl;
            // sharetype 0 uses the group's own name and lead, 1 fills the group's share templates,
            // and 2 uses the rule's tips and lead. Any other value returns without launching
            // anything, after the votes were already posted.
            switch (group.sharetype) {
                case 0:
                    title = group.name;
                    shareTitle = group.name != null ? group.name : "";
                    content = group.txtlead != null ? group.txtlead : "";
                    break;
                case 1:
                    shareTitle = group.sharetitle != null ? group.sharetitle : "";
                    content = group.sharetext != null ? group.sharetext : "";
                    // replace swaps every occurrence: {W} becomes the rule's txtlead, {S} its
                    // tips, and {N} the score. With score 7 and tips "Expert", "Scored {N}: {S}"
                    // becomes "Scored 7: Expert".
                    if (shareTitle.contains("{W}")) {
                        shareTitle = shareTitle.replace("{W}", rule.txtlead != null ? rule.txtlead : "");
                    }
                    if (shareTitle.contains("{S}")) {
                        shareTitle = shareTitle.replace("{S}", rule.tips != null ? rule.tips : "");
                    }
                    if (shareTitle.contains("{N}")) {
                        shareTitle = shareTitle.replace("{N}", totalScore + "");
                    }
                    if (content.contains("{W}")) {
                        content = content.replace("{W}", rule.txtlead != null ? rule.txtlead : "");
                    }
                    if (content.contains("{S}")) {
                        content = content.replace("{S}", rule.tips != null ? rule.tips : "");
                    }
                    if (content.contains("{N}")) {
                        content = content.replace("{N}", totalScore + "");
                    }
                    resultLead = rule.txtlead;
                    title = rule.tips;
                    break;
                case 2:
                    title = rule.tips != null ? rule.tips : "";
                    content = rule.txtlead != null ? rule.txtlead : "";
                    resultLead = rule.txtlead != null ? rule.txtlead : "";
                    shareTitle = title;
                    break;
                default:
                    return;
            }

            info.title = shareTitle;
            info.txtlead = content;
            info.shareurl = shareUrl;
            VoteGroupShareActivity.launch(getContext(), info, title, resultLead);
        }
    }

}
