package com.zallemex.apps.juzi.biz.feedback;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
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
}
