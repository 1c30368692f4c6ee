package com.zallemex.apps.juzi.biz.message;

import android.app.Activity;
import android.content.Intent;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.gif.GIFDetailActivity;
import com.zallemex.apps.juzi.receiver.PushClickReceiver;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * S8: my messages: my comments, the system pushes, and the system notices screen; a pushed link
 * opens the tab it names, loaded; a comment on a GIF opens the GIF screen (H7).
 */
public class MessageTest extends AccountScreens {

    @Test
    public void showsMessages() {
        signIn();
        final MessageActivity messages = start(MessageActivity.class);
        assertTrue(shows(messages, "文章回复"));

        messages.getViewPager().setCurrentItem(1);
        await("my comments", () -> shows(messages, "同感，辛苦了"), 15000);

        messages.getViewPager().setCurrentItem(2);
        await("pushes", () -> shows(messages, "今日头条：新剧定档"), 15000);

        tap(messages, R.id.btn_right_image);
        final MessageSysActivity sys = (MessageSysActivity) startNext();
        await("notices", () -> shows(sys, "欢迎来到橘子娱乐"), 15000);
    }

    @Test
    public void pushedLinksOpenTheirTabLoaded() {
        signIn();
        final MessageActivity pushes = openPushed("explore://user/message?tab=2");
        await("pushes", () -> shows(pushes, "今日头条：新剧定档"), 15000);
        assertEquals(2, pushes.getViewPager().getCurrentItem());

        final MessageActivity comments = openPushed("explore://user/message?tab=1");
        await("my comments", () -> shows(comments, "同感，辛苦了"), 15000);
        assertEquals(1, comments.getViewPager().getCurrentItem());
    }

    /** A push with the route is tapped; Android resolves the route the app opens. */
    private static MessageActivity openPushed(String route) {
        new PushClickReceiver().onReceive(context(), new Intent(context(), PushClickReceiver.class).putExtra("urlroute", route));
        Intent open = nextStartedIntent();
        while (!Intent.ACTION_VIEW.equals(open.getAction())) {
            open = nextStartedIntent();
        }
        assertEquals(MessageActivity.class.getName(), context().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        return start(MessageActivity.class, open);
    }

    @Test
    public void gifCommentOpensGif() {
        // 吃瓜群众 has commented on a GIF: tapping its source opens the GIF screen.
        signInAs("1002");
        final MessageActivity messages = start(MessageActivity.class);
        messages.getViewPager().setCurrentItem(1);
        await("my comments", () -> shows(messages, "哈哈哈哈"), 15000);
        clickText(messages, "原文:  猫咪的迷惑行为");

        final Activity next = startNext();
        assertTrue("the GIF screen opens, not the article", next instanceof GIFDetailActivity);
        await("the GIF", () -> shows(next, "猫咪的迷惑行为"), 15000);
    }
}
