package com.zallemex.apps.juzi.biz.live;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.stubserver.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import master.flame.danmaku.ui.widget.DanmakuView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * L1: the live room (explore://livevideo?id=, or its reminder notification) loads
 * /explore/live/info, joins the chat socket, shows bullet comments and the vote bar the chat
 * server opens.
 */
public class LiveRoomTest extends LiveScreens {

    @Test
    public void liveRoomShowsInfoBulletsAndVote() {
        signIn();
        final LiveActivity activity = openFromNotification(106, "新剧发布会");
        await("room title", () -> shows(activity, "直播：新剧发布会现场"), 15000);
        assertEquals(1, server.requests("/explore/live/info").size());
        await("joined the chat", () -> chat.members(106).contains(UID), 15000);

        // a comment in the chat also runs over the video as a bullet comment
        DanmakuView danmaku = (DanmakuView) activity.findViewById(R.id.sv_danmaku);
        say(activity, "主持人好帅");
        await("bullet shown", () -> !danmaku.getDanmakus().isEmpty()
                && "主持人好帅".equals(danmaku.getDanmakus().get(0).text.toString()), 15000);

        // the two-option vote bar
        chat.openVote(106, 9, "谁唱得更好？", "甲", "乙", 60);
        await("vote bar", () -> activity.findViewById(R.id.choice_bar).getVisibility() == View.VISIBLE
                && shows(activity, "谁唱得更好？"), 15000);
        assertTrue(shows(activity, "甲"));
        // A vote that has ended shows its result for 3 s, then the bar goes.
        chat.openVote(106, 10, "谁跳得更好？", "丙", "丁", 1);
        await("second vote", () -> shows(activity, "谁跳得更好？"), 15000);
        for (int i = 0; i < 5; i++) {
            advance(1000);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.choice_bar).getVisibility());

        // full screen and back
        tap(activity, R.id.full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.onBackPressed();
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void replayHasPlaybackControls() {
        signIn();
        final LiveActivity activity = openByLink(1061);
        await("replay title", () -> shows(activity, "回放：红毯直击"), 15000);
        KSYVideoView video = (KSYVideoView) activity.findViewById(R.id.ksyVideoView);
        LiveMediaController controller = video.getLiveMediaController();
        assertNotNull(controller);
        assertEquals(View.GONE, activity.findViewById(R.id.full).getVisibility());
        // a tap on the player shows the controls
        tap((View) video.getParent());
        assertEquals(View.VISIBLE, controller.getVisibility());
        assertTrue(shows(activity, "暂停") || shows(activity, "播放"));
    }

    @Test
    public void upcomingLiveSetsReminder() {
        signIn();
        final LiveActivity activity = openByLink(1062);
        await("countdown", () -> shows(activity, "距开播"), 15000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notice).getVisibility());
        tap(activity, R.id.notice);
        assertTrue(AppPreferences.isSubLive(context(), 1062));
        AlarmManager am = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(am).getNextScheduledAlarm();
        assertNotNull(reminder);
        assertTrue("the system takes the reminder", systemTakes(reminder.operation));
        tap(activity, R.id.notice);
        assertTrue(!AppPreferences.isSubLive(context(), 1062));
    }

    @Test
    public void offlineOrMissingRoomIsNotShown() {
        signIn();
        // A room the server has taken offline closes with the notice.
        server.withStore(s -> {
            s.find("lives", 106).addProperty("isoffline", 1);
            return null;
        });
        final LiveActivity offline = openByLink(106);
        await("closed", offline::isFinishing, 15000);
        assertEquals("您已被踢出直播间了喔！", ShadowToast.getTextOfLatestToast());
        assertFalse("the loading dialog is closed with the room", ShadowDialog.getLatestDialog().isShowing());

        // "Nothing found" for the room leaves the player with the notice to come in again.
        server.failNext("/explore/live/info", BackendServer.CODE_EMPTY, BackendServer.MSG_EMPTY);
        final LiveActivity missing = openByLink(1061);
        await("end notice", () -> missing.findViewById(R.id.end) != null
                && missing.findViewById(R.id.end).getVisibility() == View.VISIBLE
                && "网络连接失败，请重新进入直播".equals(text(missing, R.id.end)), 15000);
        assertTrue(!shows(missing, "回放：红毯直击"));
    }
}
