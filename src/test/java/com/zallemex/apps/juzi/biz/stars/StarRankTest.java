package com.zallemex.apps.juzi.biz.stars;

import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.event.TabSelectEvent;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/**
 * T5: 完整榜单 on the interact tab opens the ranking page; its 排行规则 opens the rules, as does 规则.
 */
public class StarRankTest extends StarScreens {

    @Test
    public void rankAndRules() {
        final HomeActivity home = start(HomeActivity.class);
        EventBus.getDefault().post(new TabSelectEvent(2));
        await("interact tab", () -> shows(home, "更多活动"), 15000);
        scrollTo(home, R.id.star_rule_layout);
        await("ranking", () -> shows(home, "完整榜单"), 15000);

        advance(600);
        clickText(home, "完整榜单");
        final StarRankActivity rank = (StarRankActivity) startNext();
        await("rank", () -> shows(rank, "排行规则"), 15000);
        advance(600);
        rank.getRightTxt().performClick();
        assertEquals(StarRuleActivity.class.getName(), nextStartedIntent().getComponent().getClassName());

        advance(600);
        clickText(home, "规则");
        StarRuleActivity rule = (StarRuleActivity) startNext();
        assertEquals(StarRuleActivity.class, rule.getClass());
    }
}
