package com.zallemex.apps.juzi.event;

/**
 * 直播投票: 选择了 voteId 投票中的 optionId 选项.
 */
public class VoteEvent {
    public int optionId;
    public int voteId;

    public VoteEvent(int optionId, int voteId) {
        this.optionId = optionId;
        this.voteId = voteId;
    }
}
