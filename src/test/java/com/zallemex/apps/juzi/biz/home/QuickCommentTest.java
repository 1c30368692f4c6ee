package com.zallemex.apps.juzi.biz.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zallemex.apps.juzi.testing.AppTestCase;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.stubserver.BackendServer;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * H6: for the device's user (activated, as every user of the app is), the GIF card's comment
 * button opens the home reply bar, which posts the comment.
 */
@Config(qualifiers = "w411dp-h891dp")
public class QuickCommentTest extends AppTestCase {

    @Test
    public void replyBarPostsComment() {
        activate();
        final HomeActivity home = openHome();
        final View replyBar = openReplyBar(home);

        ((EditText) home.findViewById(R.id.edit_text)).setText("笑死我了");
        home.findViewById(R.id.btn_send).performClick();
        idle();
        await("the comment", () -> server.requests("/explore/comment/create").size() >= 1, 15000);
        assertEquals("笑死我了", last("/explore/comment/create").params.get("content"));
        assertEquals("123", last("/explore/comment/create").params.get("aid"));
        await("the bar closed", () -> replyBar.getVisibility() == View.GONE, 15000);
    }

    /** Reads the list from top to bottom as a person scrolls it, then back to the top: each title is in one row. */
    private static void assertShownOnce(RecyclerView list, String... titles) {
        List<String> rows = textsDown(list);
        for (String title : titles) {
            assertEquals(title, 1, Collections.frequency(rows, title));
        }
        list.scrollToPosition(0);
        advance(20);
    }

    /** The last request the server received for a path. */
    private static BackendServer.Seen last(String path) {
        List<BackendServer.Seen> seen = server.requests(path);
        return seen.get(seen.size() - 1);
    }

    @Test
    public void blankOrRefusedCommentKeepsBarAndBackClosesIt() {
        activate();
        final HomeActivity home = openHome();
        View replyBar = openReplyBar(home);
        EditText edit = (EditText) home.findViewById(R.id.edit_text);
        edit.setText("   ");
        home.findViewById(R.id.btn_send).performClick();
        settle(500);
        assertEquals("内容不能为空哦", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/explore/comment/create").isEmpty());

        server.failNext("/explore/comment/create", BackendServer.CODE_BAD_REQUEST, "评论过于频繁，请稍后再试");
        edit.setText("笑死我了");
        home.findViewById(R.id.btn_send).performClick();
        await("the answer", () -> "评论过于频繁，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(View.VISIBLE, replyBar.getVisibility());
        assertEquals("笑死我了", edit.getText().toString());

        // Back closes the reply bar; it does not start leaving the app.
        home.onBackPressed();
        idle();
        assertEquals(View.GONE, replyBar.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigation_bar).getVisibility());
        assertEquals("评论过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * From 推荐 (its first page's articles, first to last, shown once) opens the GIF tab, which
     * shows each GIF once, and taps the first GIF card's comment button; returns the shown reply bar.
     */
    private static View openReplyBar(HomeActivity home) {
        await("推荐", () -> shows(home, "新歌试听合集"), 10000);
        settle(300);
        assertShownOnce(listShowing(home, "新歌试听合集"), "新歌试听合集", "独家专访：做演员要耐得住寂寞");
        clickText(home, "GIF");
        await("the GIF feed", () -> shows(home, "婴儿第一次吃柠檬"), 10000);
        settle(300);
        assertShownOnce(listShowing(home, "婴儿第一次吃柠檬"), "婴儿第一次吃柠檬", "狗狗接飞盘失败", "猫咪的迷惑行为");

        View card = findText(home.getWindow().getDecorView(), "婴儿第一次吃柠檬");
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.gif_op).performClick();
        idle();
        View replyBar = home.findViewById(R.id.layout_reply);
        assertEquals(View.VISIBLE, replyBar.getVisibility());
        return replyBar;
    }
}
