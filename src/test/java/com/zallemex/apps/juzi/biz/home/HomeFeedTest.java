package com.zallemex.apps.juzi.biz.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.testing.AppTestCase;

import com.zallemex.stubserver.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * H4: the home tab lists the home articles with the banner and the flash ticker; a card opens the
 * article.
 */
@Config(qualifiers = "w411dp-h891dp")
public class HomeFeedTest extends AppTestCase {

    @Test
    public void feedShowsArticlesAndCardOpensDetail() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        final HomeActivity home = controller.get();
        try {
            await("the feed", () -> shows(home, "新歌试听合集"), 10000);
            assertTrue(server.requests("explore/article/list/home").size() >= 1);
            // the banner (page titles) and the flash ticker come with the first page
            await("the banner", () -> shows(home, "橘子君带你看：春日片场全记录"), 15000);
            await("the ticker", () -> shows(home, "快讯："), 15000);

            clickText(home, "新歌试听合集");
            Intent next = nextStartedIntent();
            assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(135, next.getIntExtra("id", 0));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void failedFirstPageShowsRetryThatReloads() {
        server.failNext("explore/article/list/home", 500, "服务器开小差了");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        final HomeActivity home = controller.get();
        try {
            await("the error", () -> shows(home, "服务器开小差了") && shows(home, "点击屏幕重试"), 10000);
            assertFalse(shows(home, "新歌试听合集"));

            clickText(home, "点击屏幕重试");
            await("the feed", () -> shows(home, "新歌试听合集"), 10000);
            assertFalse(shows(home, "点击屏幕重试"));
            assertEquals(2, server.requests("explore/article/list/home").size());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void lastPageEndsLoadingMore() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        final HomeActivity home = controller.get();
        try {
            await("the feed", () -> shows(home, "新歌试听合集"), 10000);
            View card = findText(home.getWindow().getDecorView(), "新歌试听合集");
            while (!(card instanceof RecyclerView)) {
                card = (View) card.getParent();
            }
            final RecyclerView list = (RecyclerView) card;

            // Page 2 holds the last five articles; page 3 answers 20000.
            scrollToEnd(list);
            await("page 2", () -> pages().contains("2") && shows(home, "大图：红毯造型全盘点"), 15000);
            scrollToEnd(list);
            await("page 3", () -> pages().contains("3"), 15000);
            settle(500);

            assertFalse(shows(home, BackendServer.MSG_EMPTY));
            assertFalse(shows(home, "小帮手正在努力加载..."));
            assertFalse(shows(home, "加载更多"));
            assertTrue(shows(home, "大图：红毯造型全盘点"));
            assertEquals("[1, 2, 3]", pages().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Drags the list up with a finger, gesture after gesture, until its last row is in view. */
    private static void scrollToEnd(RecyclerView list) {
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        for (int i = 0; i < 20 && manager.findLastCompletelyVisibleItemPosition() < manager.getItemCount() - 1; i++) {
            float x = list.getWidth() / 2f;
            float from = list.getHeight() * 0.8f;
            long downTime = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int step = 1; step <= 10; step++) {
                advance(16);
                list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                        x, from - step * list.getHeight() * 0.06f, 0));
            }
            advance(100);
            list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                    x, from - list.getHeight() * 0.6f, 0));
            settle(300);
        }
    }

    /** The pages the home list was asked for, in order. */
    private static java.util.List<String> pages() {
        java.util.List<String> out = new java.util.ArrayList<String>();
        for (BackendServer.Seen seen : server.requests("explore/article/list/home")) {
            out.add(seen.params.get("page"));
        }
        return out;
    }
}
