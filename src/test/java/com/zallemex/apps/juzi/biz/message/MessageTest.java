package com.zallemex.apps.juzi.biz.message;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * S8: my messages: my comments, the system pushes, and the system notices screen.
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
}
