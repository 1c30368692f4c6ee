/*
 * Carries the tapped bullet view itself rather than just its comment.
 */
package com.zallemex.apps.juzi.event;

import com.zallemex.apps.juzi.widget.BulletView;

/**
 * 点击了一条弹幕, 回复其中的评论 (item.comment).
 */
public class ReplyEvent {
    public BulletView item;

    public ReplyEvent(BulletView item) {
        this.item = item;
    }
}
