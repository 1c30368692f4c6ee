package com.zallemex.apps.juzi.biz.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.testing.AppTestCase;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.stubserver.BackendServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * H4: for the device's user (activated, as every user of the app is), the 推荐 tab lists the user
 * feed with the banner and the flash ticker, each article once, a refresh puts what is new on top,
 * paging after it brings the rest, and a card opens the article.
 */
@Config(qualifiers = "w411dp-h891dp")
public class HomeFeedTest extends AppTestCase {

    /** The user feed (推荐) as the signed-in app asks for it. */
    private static final String FEED = "explore/article/list/userfeed";
    /** The titles of the feed's first page. */
    private static final List<String> FIRST_PAGE = Arrays.asList("新歌试听合集", "周末观影推荐", "晚间追剧指南",
            "午间八卦精选", "早间娱乐速递", "明星同款：夏日穿搭指南", "音乐榜单：本周新歌推荐",
            "电影票房周报：三部新片争冠", "综艺收视榜出炉", "独家专访：做演员要耐得住寂寞");
    /** The titles of page 2. */
    private static final List<String> PAGE_TWO = Arrays.asList("图文直播：音乐节实况", "直播：新剧发布会现场",
            "专题：年度影视盘点", "图集：海边写真大片", "大图：红毯造型全盘点");
    /** An article that comes out while the feed is open. */
    private static final String NEW = "今晚首播：夏日新剧";

    @Test
    public void feedShowsArticlesOnceAndCardOpensDetail() {
        activate();
        final HomeActivity home = openHome();
        await("the feed", () -> shows(home, "新歌试听合集"), 10000);
        // the banner (page titles) and the flash ticker come with the first page
        await("the banner", () -> shows(home, "橘子君带你看：春日片场全记录"), 15000);
        await("the ticker", () -> shows(home, "快讯："), 15000);
        settle(500);
        RecyclerView list = listShowing(home, "新歌试听合集");
        List<String> shown = titlesDown(list);
        assertTrue(shown.containsAll(FIRST_PAGE));
        assertEquals(new HashSet<String>(shown).size(), shown.size());
        assertEquals(1, Collections.frequency(startups(), "1"));

        // A new article comes out; tapping 首页 again refreshes and puts it on top, once.
        server.withStore(s -> {
            JsonObject a = s.find("articles", 135).deepCopy();
            a.addProperty("id", 136);
            a.addProperty("title", NEW);
            a.addProperty("publish_time", s.nowText());
            s.list("articles").add(a);
            return null;
        });
        home.findViewById(R.id.btn_home).performClick();
        await("the new article", () -> shows(home, NEW), 15000);
        settle(500);
        shown = titlesDown(list);
        assertEquals(NEW, shown.get(0));
        assertTrue(shown.containsAll(FIRST_PAGE));
        assertEquals(new HashSet<String>(shown).size(), shown.size());

        // Paging after the refresh brings the rest, each article still once.
        list.scrollToPosition(0);
        settle(300);
        scrollToEnd(list);
        await("page 2", () -> pages().contains("2") && shows(home, "大图：红毯造型全盘点"), 15000);
        settle(500);
        shown = titlesDown(list);
        assertTrue(shown.containsAll(PAGE_TWO));
        assertEquals(new HashSet<String>(shown).size(), shown.size());

        list.scrollToPosition(0);
        settle(300);
        clickText(home, "新歌试听合集");
        Intent next = nextStartedIntent();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(135, next.getIntExtra("id", 0));
    }

    @Test
    public void nextStartShowsCachedFeedWhenServerFails() {
        activate();
        final HomeActivity first = openHome();
        await("the feed", () -> shows(first, "新歌试听合集"), 10000);
        settle(500);

        server.failNext(FEED, 500, "服务器开小差了");
        final HomeActivity home = openHome();
        await("the failure", () -> server.requests(FEED).size() == 2, 10000);
        await("the cached feed", () -> shows(home, "新歌试听合集"), 10000);
    }

    @Test
    public void singleBannerTakesADragAfterARefresh() {
        activate();
        final HomeActivity home = openHome();
        await("the feed", () -> shows(home, "新歌试听合集"), 10000);
        clickText(home, "GIF");
        await("the GIF feed", () -> shows(home, "婴儿第一次吃柠檬"), 10000);
        // GIF cards name their author, not their column.
        assertTrue(shows(home, "橘子GIF"));
        RecyclerView list = listShowing(home, "婴儿第一次吃柠檬");
        // The GIF tab's banner holds one ad; a refresh recycles its row.
        home.findViewById(R.id.btn_home).performClick();
        settle(1000);
        ViewPager banner = (ViewPager) list.findViewById(R.id.view_pager);
        banner.beginFakeDrag();
        banner.fakeDragBy(-100);
        banner.endFakeDrag();
        idle();
        assertTrue(shows(home, "婴儿第一次吃柠檬"));
    }

    @Test
    public void failedFirstPageShowsRetryThatReloads() {
        activate();
        server.failNext(FEED, 500, "服务器开小差了");
        final HomeActivity home = openHome();
        await("the error", () -> shows(home, "服务器开小差了") && shows(home, "点击屏幕重试"), 10000);
        assertFalse(shows(home, "新歌试听合集"));

        clickText(home, "点击屏幕重试");
        await("the feed", () -> shows(home, "新歌试听合集"), 10000);
        assertFalse(shows(home, "点击屏幕重试"));
        assertEquals(2, server.requests(FEED).size());
    }

    @Test
    public void lastPageEndsLoadingMore() {
        activate();
        final HomeActivity home = openHome();
        await("the feed", () -> shows(home, "新歌试听合集"), 10000);
        final RecyclerView list = listShowing(home, "新歌试听合集");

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

    /** The pages the feed was asked for, in order. */
    private static List<String> pages() {
        return params("page");
    }

    /** The startup flags the feed was asked with, in order. */
    private static List<String> startups() {
        return params("startup");
    }

    private static List<String> params(String name) {
        List<String> out = new ArrayList<String>();
        for (BackendServer.Seen seen : server.requests(FEED)) {
            out.add(seen.params.get(name));
        }
        return out;
    }

    /** The feed's article titles as a person reads them scrolling down, row by row. */
    private static List<String> titlesDown(RecyclerView list) {
        List<String> out = new ArrayList<String>();
        for (String text : textsDown(list)) {
            if (FIRST_PAGE.contains(text) || PAGE_TWO.contains(text) || NEW.equals(text)) {
                out.add(text);
            }
        }
        return out;
    }
}
