package com.zallemex.apps.juzi.biz.daily;

import android.content.Intent;
import android.net.Uri;

import com.zallemex.apps.juzi.biz.share.ShareActivity;
import com.zallemex.apps.juzi.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * H9: the daily paper's link shows its header and articles; share opens the share screen.
 */
@Config(qualifiers = "w411dp-h891dp")
public class DailyPaperActivityTest extends AppTestCase {

    @Test
    public void paperShowsArticlesAndShares() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("explore://article/newspaper?id=301"))
                .setPackage(context().getPackageName());
        // The app's link resolves to the daily paper screen.
        Intent resolved = new Intent(link).setClassName(context(),
                context().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // resolveActivity picks the class from the app's intent filters, so the check covers the
        // link's declared mapping.
        assertEquals(DailyPaperActivity.class.getName(), resolved.getComponent().getClassName());

        final DailyPaperActivity paper = start(DailyPaperActivity.class, resolved);
        // The header text and both titles come from paper 301 in the seed.
        await("the header", () -> shows(paper, "共有3篇精彩内容"), 15000);
        await("the articles", () -> shows(paper, "橘子君带你看：春日片场全记录")
                && shows(paper, "新剧定档：暑期档正面交锋"), 15000);

        clickText(paper, "分享");
        Intent next = nextStartedIntent();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
    }
}
