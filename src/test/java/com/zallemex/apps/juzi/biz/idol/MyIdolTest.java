/*
 * Signs in, opens the interact tab and scrolls to its more-idols row, then taps 全部爱豆 and takes the
 * started MyIdolActivity. There it taps the sign-in button on an idol card and checks the server's
 * count of praisestar requests.
 */
package com.zallemex.apps.juzi.biz.idol;

import com.zallemex.apps.juzi.biz.stars.StarScreens;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * T7: 全部爱豆 on the interact tab opens MyIdolActivity (explore/interact/star); an idol card signs
 * in to its star.
 */
public class MyIdolTest extends StarScreens {

    @Test
    public void myIdols() {
        signIn();
        alsoFollows(3);
        final HomeActivity home = openInteractTab();
        await("interact tab", () -> home.findViewById(R.id.more_idol_layout) != null, 15000);
        scrollTo(home, R.id.more_idol_layout);
        await("more idols", () -> shows(home, "你还订阅了周冬雨等1位爱豆") && shows(home, "全部爱豆"), 15000);
        advance(600);
        clickText(home, "全部爱豆");
        final MyIdolActivity idols = (MyIdolActivity) startNext();
        // Waits for both the list's content and the recorded /explore/interact/star request, so
        // the tap below lands on a loaded card.
        await("my idols", () -> shows(idols, "我的爱豆") && shows(idols, "杨幂")
                && !server.requests("/explore/interact/star").isEmpty(), 15000);

        tap(idols, R.id.idol_sign);
        await("signed in", () -> idols.findViewById(R.id.idol_sign).isSelected(), 15000);
        // Exactly one praisestar request is expected, so a single tap must not send twice.
        assertEquals(1, server.requests("/explore/star/praisestar").size());
        assertTrue(shows(idols, "本周人气:"));
    }
}
