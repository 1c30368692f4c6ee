package com.zallemex.apps.juzi.biz.stars;

import android.app.Activity;
import android.webkit.WebView;

import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.Shadows;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * T5: 完整榜单 on the interact tab opens the ranking page; its 排行规则 opens the rules, as does 规则;
 * both pages come from the app's host setting.
 */
public class StarRankTest extends StarScreens {

    @Test
    public void rankAndRules() {
        final HomeActivity home = openInteractTab();
        await("interact tab", () -> shows(home, "更多活动"), 15000);
        scrollTo(home, R.id.star_rule_layout);
        await("ranking", () -> shows(home, "完整榜单"), 15000);

        advance(600);
        clickText(home, "完整榜单");
        final StarRankActivity rank = (StarRankActivity) startNext();
        await("rank", () -> shows(rank, "排行规则"), 15000);
        assertOnThisMachine(rank, "/event/more/explore/top.html");
        advance(600);
        rank.getRightTxt().performClick();
        assertEquals(StarRuleActivity.class.getName(), nextStartedIntent().getComponent().getClassName());

        advance(600);
        clickText(home, "规则");
        StarRuleActivity rule = (StarRuleActivity) startNext();
        assertOnThisMachine(rule, "/event/more/explore/rule.html");
    }

    /** The page the screen's web view loaded is the path on the app's host setting (the stand-in). */
    private static void assertOnThisMachine(Activity activity, String path) {
        String url = Shadows.shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + path + "?"));
    }
}
