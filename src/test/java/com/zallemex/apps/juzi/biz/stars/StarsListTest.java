package com.zallemex.apps.juzi.biz.stars;

import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * T6: 明星库 (/explore/star/starlist with the hot stars), searching it (StarSearchFragment,
 * /explore/search/list/article type 3, again with another name), and a result opens the star.
 */
public class StarsListTest extends StarScreens {

    @Test
    public void libraryAndSearch() {
        final HomeActivity home = openInteractTab();
        await("interact tab", () -> shows(home, "更多活动"), 15000);
        scrollTo(home, R.id.star_rule_layout);
        await("library link", () -> shows(home, "明星库"), 15000);
        advance(600);
        clickText(home, "明星库");
        final StarsListActivity list = (StarsListActivity) startNext();
        await("library", () -> shows(list, "热门明星") && shows(list, "杨幂") && shows(list, "鹿晗"), 15000);

        type(list, R.id.edit_search, "鹿晗");
        tap(list, R.id.btn_search);
        await("results", () -> !server.requests("/explore/search/list/article").isEmpty()
                && shows(list, "鹿晗") && !shows(list, "杨幂"), 15000);

        // Another name searches again in the same results.
        final android.view.View results = list.findViewById(R.id.fragment_container);
        type(list, R.id.edit_search, "周冬雨");
        tap(list, R.id.btn_search);
        await("new results", () -> findText(results, "周冬雨") != null && findText(results, "鹿晗") == null, 15000);
        assertEquals("周冬雨", server.requests("/explore/search/list/article").get(1).params.get("keyword"));

        // The result cell (the search box holds the same text).
        tap((android.view.View) findText(results, "周冬雨").getParent());
        assertEquals(StarDetailActivity.class.getName(), nextStartedIntent().getComponent().getClassName());

        list.onBackPressed();
        idle();
        await("library again", () -> shows(list, "杨幂"), 15000);
        assertFalse(list.isFinishing());
    }
}
