package com.zallemex.apps.juzi.biz.feedback;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * S7: the feedback chat sends a message (/explore/feedback/create) and shows it; the FAQ is the
 * second tab. Reopened, the chat shows the history, and pulling down for older messages adds none
 * that are shown already.
 */
public class FeedbackTest extends AccountScreens {

    /** The helpdesk's answer to a first message. */
    private static final String GREETING = "您好，橘子君已收到您的反馈，会尽快处理。";

    @Test
    public void sendsFeedback() throws Exception {
        signIn();
        final FeedBackActivity feedback = start(FeedBackActivity.class);
        assertTrue(shows(feedback, "我的意见"));
        assertTrue(shows(feedback, "常见反馈"));
        await("history asked", () -> !server.requests("/explore/feedback/list").isEmpty(), 15000);

        type(feedback, R.id.edit_msg, "视频播放有点卡");
        tap(feedback, R.id.btn_send);
        await("message shown", () -> shows(feedback, "视频播放有点卡") && text(feedback, R.id.edit_msg).isEmpty(), 15000);
        assertNotNull(server.find("feedback", "message", "视频播放有点卡"));

        final FeedBackActivity again = start(FeedBackActivity.class);
        await("history", () -> shows(again, "视频播放有点卡") && shows(again, GREETING), 15000);
        pullDown(again.findViewById(R.id.swipe_refresh_layout));
        await("older asked", () -> server.requests("/explore/feedback/list").stream()
                .anyMatch(seen -> "1".equals(seen.params.get("type"))), 15000);
        settle(300);
        List<String> rows = texts(again.findViewById(R.id.list));
        assertEquals(1, Collections.frequency(rows, "视频播放有点卡"));
        assertEquals(1, Collections.frequency(rows, GREETING));
    }

    /** Drags a finger down from the top of the view, as a person pulls a list to refresh it. */
    private static void pullDown(View view) throws Exception {
        float x = view.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int step = 1; step <= 10; step++) {
            advance(16);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, 10 + step * view.getHeight() * 0.06f, 0));
        }
        advance(16);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x, 10 + view.getHeight() * 0.6f, 0));
        idle();
        // The spinner now moves into place, and at the end of its move the list refreshes. The
        // host draws no frames, so the test ends the move as the last frame would: the spinner
        // (an ImageView beside the list) is told its animation ended.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView) {
                end.invoke(group.getChildAt(i));
            }
        }
        idle();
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
