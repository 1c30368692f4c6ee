package com.zallemex.apps.juzi.biz.feedback;

import android.view.View;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * S7: the feedback chat sends a message (/explore/feedback/create) and shows it; the FAQ is the
 * second tab.
 */
public class FeedbackTest extends AccountScreens {

    @Test
    public void sendsFeedback() {
        signIn();
        final FeedBackActivity feedback = start(FeedBackActivity.class);
        assertTrue(shows(feedback, "我的意见"));
        assertTrue(shows(feedback, "常见反馈"));
        await("history asked", () -> !server.requests("/explore/feedback/list").isEmpty(), 15000);

        type(feedback, R.id.edit_msg, "视频播放有点卡");
        tap(feedback, R.id.btn_send);
        await("message shown", () -> shows(feedback, "视频播放有点卡") && text(feedback, R.id.edit_msg).isEmpty(), 15000);
        assertNotNull(server.find("feedback", "message", "视频播放有点卡"));
    }

    /**
     * S7: with the box empty, send takes no touch; a message the server refuses is not shown and
     * its text stays in the box for another try.
     */
    @Test
    public void emptyOrRefusedMessageIsNotShown() {
        signIn();
        final FeedBackActivity feedback = start(FeedBackActivity.class);
        await("history asked", () -> !server.requests("/explore/feedback/list").isEmpty(), 15000);
        View send = feedback.findViewById(R.id.btn_send);
        assertFalse(send.isEnabled());
        touch(send);
        settle(300);
        assertTrue(server.requests("/explore/feedback/create").isEmpty());

        server.failNext("/explore/feedback/create", 500, "服务器开小差了");
        type(feedback, R.id.edit_msg, "闪退了");
        tap(feedback, R.id.btn_send);
        await("sent", () -> server.requests("/explore/feedback/create").size() == 1, 15000);
        settle(300);
        assertEquals("闪退了", text(feedback, R.id.edit_msg));
        assertFalse(texts(feedback.findViewById(R.id.list)).contains("闪退了"));
        assertNull(server.find("feedback", "message", "闪退了"));
    }
}
