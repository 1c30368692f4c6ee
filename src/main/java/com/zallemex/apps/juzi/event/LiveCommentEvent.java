/*
 * Pairs the comment being answered with a callback that the receiver calls after a successful
 * reply.
 */
package com.zallemex.apps.juzi.event;

import com.zallemex.apps.juzi.api.model.PicChat;

/**
 * 图文直播中回复一条评论: chat 为被回复的评论, listener 在评论发送成功后回调.
 */
public class LiveCommentEvent {
    public PicChat chat;
    public OnCommentSuccessListener listener;

    public LiveCommentEvent(PicChat chat, OnCommentSuccessListener listener) {
        this.chat = chat;
        this.listener = listener;
    }

    public interface OnCommentSuccessListener {
        void onCommentSuccess();
    }
}
