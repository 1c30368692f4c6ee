/*
 * Checks Statistic's upload path against a local CollectorServer. Three events of different kinds
 * (plain, labelled, with params) are recorded and then uploaded twice: first while the collector
 * is set to fail, then after it recovers. The test checks that each attempt carried the same three
 * actions in order, and that the store is empty only after the successful attempt.
 */
package com.zallemex.library.stats;

import android.app.Application;
import android.content.Context;

import com.zallemex.stubserver.CollectorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * H12: events recorded through Statistic are stored in juzi.db, uploaded to the collector, kept
 * after a failed upload and deleted after a successful one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticTest {
    private CollectorServer collector;
    private Context context;

    @Before
    public void setUp() throws Exception {
        collector = new CollectorServer().start();
        context = RuntimeEnvironment.getApplication();
        // The config must name the collector's URL before any track or upload call, which is why
        // the server is started first.
        Statistic.setConfig(new Statistic.StatisticConfig().setProduct("juzi").setChannel("test")
                .setCollectorUrl(collector.url()));
        // start from an empty store
        StatisticStore.collectPendingData(context);
        StatisticStore.deleteUploaded(context);
    }

    @After
    public void tearDown() {
        collector.shutdown();
    }

    @Test
    public void uploadKeepsEventsAfterFailureAndDeletesThemAfterSuccess() throws Exception {
        Statistic.trackEventWithLabel(context, "v_home_tab", "首页");
        Statistic.trackEvent(context, "pt");
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("article_id", 7);
        params.put("share_platform", 1);
        Statistic.trackEventWithParams(context, "sr", params);

        // The collector fails: it got the batch, and the events stay in the store.
        collector.setFailing(true);
        Statistic.uploadPending(context);
        // The upload may finish after uploadPending returns, so the test polls until the collector
        // has logged the batch instead of asserting at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return collector.batches().size() == 1;
            }
        });
        assertEquals(Arrays.asList("v_home_tab", "pt", "sr"), actions(collector.batches().get(0).events));

        // The collector succeeds: the same events are sent again, then the store is empty.
        collector.setFailing(false);
        Statistic.uploadPending(context);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return collector.batches().size() == 2;
            }
        });
        CollectorServer.Batch batch = collector.batches().get(1);
        assertEquals(Arrays.asList("v_home_tab", "pt", "sr"), actions(batch.events));
        // A label becomes the event's single value, and params become string values in map
        // insertion order, hence the LinkedHashMap: article_id 7 then share_platform 1 gives ["7",
        // "1"].
        assertEquals(Arrays.asList("首页"), batch.events.get(0).values);
        assertEquals(Arrays.asList("7", "1"), batch.events.get(2).values);
        assertTrue(batch.events.get(0).time > 0);
        assertTrue(batch.header.contains("android"));
        // Removing the sent events may lag the collector's reply, so the store is polled until
        // collectPendingData gives null, that is, nothing pending.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StatisticStore.collectPendingData(context) == null;
            }
        });
        assertNull(StatisticStore.collectPendingData(context));
    }

    private static List<String> actions(List<CollectorServer.Event> events) {
        List<String> out = new ArrayList<String>();
        for (CollectorServer.Event e : events) {
            out.add(e.action);
        }
        return out;
    }

    /**
     * Polls every 20 ms for up to 10 s. A condition that throws ends the test at once, and a
     * timeout throws AssertionError, so JUnit reports it as a failure rather than an error.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
