/*
 * A plain holder carrying the topic id of the new post.
 */
package com.zallemex.apps.juzi.event;

/**
 * 论坛发帖成功, topicId 为所在话题.
 */
public class BbsPostEvent {
    public int topicId;

    public BbsPostEvent(int topicId) {
        this.topicId = topicId;
    }
}
