package com.zallemex.apps.juzi.event;

/**
 * 网页中点击查看更多评论.
 */
public class CommentMoreEvent {
}
