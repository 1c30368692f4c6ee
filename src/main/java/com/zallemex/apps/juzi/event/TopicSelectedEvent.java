package com.zallemex.apps.juzi.event;

/**
 * 发帖时选择了话题: content 为话题名, tid 为话题 id.
 */
public class TopicSelectedEvent {
    public String content;
    public int tid;

    public TopicSelectedEvent(String content, int tid) {
        this.content = content;
        this.tid = tid;
    }
}
