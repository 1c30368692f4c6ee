/*
 * A plain holder whose only field is the posted comment object.
 */
package com.zallemex.apps.juzi.event;

import com.zallemex.apps.juzi.api.model.Comment;

/**
 * 评论发表成功, 弹幕中显示这条评论.
 */
public class CommentPostedEvent {
    public Comment comment;

    public CommentPostedEvent(Comment comment) {
        this.comment = comment;
    }
}
