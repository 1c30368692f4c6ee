/*
 * Each constructor sets one field and leaves the other null, so a receiver tells the two sources
 * apart by which field is set.
 */
package com.zallemex.apps.juzi.event;

import com.zallemex.apps.juzi.api.model.FeedVote;
import com.zallemex.apps.juzi.api.model.RcvMsg;

/**
 * 直播中的投票: 完整的投票 feedVote, 或聊天室收到的投票消息 liveVote (二者只有一个不为空).
 */
public class ChoiceEvent {
    public FeedVote feedVote;
    public RcvMsg liveVote;

    public ChoiceEvent(FeedVote feedVote) {
        this.feedVote = feedVote;
    }

    public ChoiceEvent(RcvMsg liveVote) {
        this.liveVote = liveVote;
    }
}
