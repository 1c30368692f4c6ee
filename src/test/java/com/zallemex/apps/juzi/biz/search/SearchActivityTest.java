/*
 * Runs the search screen against the stub server in `server` and the keyword history kept in
 * SearchHistoryStore. The tests type into search_edit, tap a completion or the search button, and
 * check the recorded explore/search/list/article requests, the stored history and the visibility
 * of layout_index. The screen size is fixed by the Config qualifiers.
 */
package com.zallemex.apps.juzi.biz.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zallemex.apps.juzi.biz.search.history.SearchHistoryStore;
import com.zallemex.apps.juzi.testing.AppTestCase;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.stubserver.BackendServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * H10: hot keywords, completions while typing, article and star results, and the history with
 * delete.
 */
@Config(qualifiers = "w411dp-h891dp")
public class SearchActivityTest extends AppTestCase {

    @Test
    public void searchesAndKeepsHistory() {
        final SearchActivity search = start(SearchActivity.class);
        await("the hot keywords", () -> shows(search, "演唱会"), 15000);

        ((EditText) search.findViewById(R.id.search_edit)).setText("红毯");
        await("the completions", () -> shows(search, "红毯造型"), 15000);
        // Clicking the completion runs the search, sends 红毯造型 as the keyword and adds it to the
        // history.
        clickText(search, "红毯造型");

        await("the article found", () -> shows(search, "大图：红毯造型全盘点"), 15000);
        assertEquals("红毯造型", server.requests("explore/search/list/article").get(0).params.get("keyword"));
        assertTrue(SearchHistoryStore.getKeywords(search).contains("红毯造型"));

        // Back goes from the results to layout_index, where the history list holds the one
        // keyword.
        search.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_index).getVisibility());
        final ListView history = (ListView) search.findViewById(R.id.history_list);
        await("the history", () -> history.getChildCount() == 1 && shows(search, "红毯造型"), 15000);

        // Deleting the row empties both the stored history and the list's adapter.
        history.getChildAt(0).findViewById(R.id.delete).performClick();
        idle();
        assertTrue(SearchHistoryStore.getKeywords(search).isEmpty());
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void blankKeywordSearchesNothing() {
        final SearchActivity search = start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("   ");
        // A keyword of only spaces is refused with a toast: no request is sent, no history is
        // saved, and the index stays visible.
        search.findViewById(R.id.btn_search).performClick();
        settle(300);

        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("explore/search/list/article").isEmpty());
        assertTrue(SearchHistoryStore.getKeywords(search).isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_index).getVisibility());
    }

    @Test
    public void unknownKeywordShowsNothingFound() {
        final SearchActivity search = start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("查无此词");
        search.findViewById(R.id.btn_search).performClick();

        // An unknown keyword shows BackendServer.MSG_EMPTY rather than the retry text, and the
        // keyword is still sent.
        await("nothing found", () -> shows(search, BackendServer.MSG_EMPTY), 15000);
        assertFalse(shows(search, "点击屏幕重试"));
        assertEquals("查无此词", server.requests("explore/search/list/article").get(0).params.get("keyword"));
    }
}
