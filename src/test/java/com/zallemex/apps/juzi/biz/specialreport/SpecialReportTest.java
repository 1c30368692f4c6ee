package com.zallemex.apps.juzi.biz.specialreport;

import android.content.Intent;
import android.net.Uri;

import com.zallemex.apps.juzi.biz.AccountScreens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * P4: a special report shows its lead, its tag keys and the articles under each tag header.
 */
public class SpecialReportTest extends AccountScreens {

    @Test
    public void showsTopicSections() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("explore://article/topic?id=105"))
                .setClass(context(), SpecialReportActivity.class);
        final SpecialReportActivity activity = start(SpecialReportActivity.class, intent);
        await("topic", () -> shows(activity, "专题：年度影视盘点") && shows(activity, "回顾一年好剧好片"), 15000);
        await("keys and articles", () -> shows(activity, "年度好片") && shows(activity, "新剧定档：暑期档正面交锋"), 15000);
        // Tapping the tag key only has to run without error; nothing is checked after it.
        clickText(activity, "年度好片");
        idle();
    }

    @Test
    public void failedTopicShowsMessageAndRetries() {
        // The first topic request answers 500 with this message, which the screen shows together
        // with its retry hint.
        server.failNext("/explore/topic/get", 500, "服务器开小差了");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("explore://article/topic?id=105"))
                .setClass(context(), SpecialReportActivity.class);
        final SpecialReportActivity activity = start(SpecialReportActivity.class, intent);
        await("error", () -> shows(activity, "服务器开小差了") && shows(activity, "点击屏幕重试"), 15000);
        tap(activity.findViewById(android.R.id.empty));
        await("topic", () -> shows(activity, "新剧定档：暑期档正面交锋"), 15000);
        // Two requests reach the server: the failed one and the retry started by the tap.
        assertEquals(2, server.requests("/explore/topic/get").size());
    }
}
