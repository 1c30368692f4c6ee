/*
 * Drives the live room's chat against the chat server. chatsLikesAndOpensGift sends a line and a
 * like through the room's controls, reads what the chat server received, pushes a gift link, then
 * reopens the room to find the line kept. The other two tests use moderate, a second socket client
 * acting as moderator, to mute or kick the signed-in user, then check the toasts and refusals that
 * follow.
 */
package com.zallemex.apps.juzi.biz.live;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zallemex.apps.juzi.biz.credits.CreditActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * L2: the live chat shows the history (/explore/comment/chat), sends a comment and a like over the
 * chat socket (the comment then stays in the history), and opens the gift page the chat server
 * sends.
 */
public class ChatRoomTest extends LiveScreens {

    @Test
    public void chatsLikesAndOpensGift() {
        signIn();
        final LiveActivity activity = openFromNotification(106, "新剧发布会");
        await("history", () -> shows(activity, "发布会什么时候开始？"), 15000);
        await("joined, by the profile's name", () -> shows(activity, "橘子粉丝 进入了直播间"), 15000);

        say(activity, "来了来了");
        await("comment listed", () -> shows(activity, "来了来了"), 15000);
        JsonObject sent = null;
        // Keeps the last type 1 message the chat server received, so sent ends up as the newest
        // chat line; if none arrived it stays null and assertNotNull fails.
        for (JsonObject m : chat.received()) {
            if (m.get("type").getAsInt() == 1) {
                sent = m;
            }
        }
        assertNotNull(sent);
        // The message carries the room id, with the typed text nested under content.text.
        assertEquals(106, sent.get("id").getAsInt());
        assertEquals("来了来了", sent.getAsJsonObject("content").get("text").getAsString());

        tap(activity, R.id.btn_praise);
        await("like counted", () -> chat.likes(106) == 1, 15000);
        assertEquals("1", text(activity, R.id.praise_num));

        chat.sendGift(106, "http://m.webapp.example/gift/106.html");
        await("gift button", () -> activity.findViewById(R.id.btn_gift).getVisibility() == View.VISIBLE, 15000);
        tap(activity, R.id.btn_gift);
        // The gift button starts an activity rather than showing in place; the started intent must
        // name CreditActivity and carry the pushed link as its url extra.
        Intent gift = nextStartedIntent();
        assertEquals(CreditActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("http://m.webapp.example/gift/106.html", gift.getStringExtra("url"));

        // Coming back to the room, the comment is in its history.
        activity.finish();
        final LiveActivity again = openByLink(106);
        await("kept", () -> shows(again, "发布会什么时候开始？") && shows(again, "来了来了"), 15000);
    }

    @Test
    public void mutedUserCannotComment() throws Exception {
        signIn();
        final LiveActivity activity = openByLink(106);
        await("joined", () -> chat.members(106).contains(UID) && shows(activity, "进入了直播间"), 15000);

        moderate(106, 3, UID);
        await("told", () -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // Counts toasts after the mute notice, so the await below needs a new toast with the same
        // text, not the notice already shown.
        final int toasts = ShadowToast.shownToastCount();

        say(activity, "我还能说话吗");
        await("refused", () -> ShadowToast.shownToastCount() > toasts
                && "您已被禁言".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // Lets any listing of the refused line happen before checking that it is absent.
        settle(300);
        assertTrue(!shows(activity, "我还能说话吗"));
    }

    @Test
    public void kickedUserLeavesAndCannotComeBack() throws Exception {
        signIn();
        final LiveActivity activity = openByLink(106);
        await("joined", () -> chat.members(106).contains(UID), 15000);

        moderate(106, 4, UID);
        await("kicked out", activity::isFinishing, 15000);
        assertEquals("您已被移出直播间", ShadowToast.getTextOfLatestToast());
        assertTrue(!chat.members(106).contains(UID));

        // Coming back to the same room is refused before it is even asked for.
        final int asked = server.requests("/explore/live/info").size();
        final LiveActivity again = openByLink(106);
        await("refused", again::isFinishing, 15000);
        assertEquals("您已被踢出房间，无法再次进入", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.requests("/explore/live/info").size());
    }

    /**
     * The studio's moderator (another chat client) joins the room and mutes (3) or kicks (4) a
     * user; returns once the chat server has told the room.
     */
    private void moderate(int room, int type, String target) throws Exception {
        String mod = "9001";
        chat.addModerator(mod);
        // The token is the MD5 of the moderator's uid in hex; %032x pads with zeros, so a digest
        // that starts with a zero byte still gives 32 characters.
        String token = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(mod.getBytes("UTF-8"))));
        try (Socket socket = new Socket(chat.host(), chat.port())) {
            // If the server goes silent, readLine throws after 10 s, failing the test instead of
            // hanging.
            socket.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            OutputStream out = socket.getOutputStream();
            String who = ",\"id\":" + room + ",\"uid\":\"" + mod + "\",\"token\":\"" + token + "\"";
            // Messages are one JSON object per line: a type 0 join comes first, then the mute or
            // kick naming the target in userid, and both carry room, uid and token.
            out.write(("{\"type\":0" + who + "}\n").getBytes("UTF-8"));
            out.write(("{\"type\":" + type + who + ",\"userid\":\"" + target + "\"}\n").getBytes("UTF-8"));
            out.flush();
            String line;
            // Reads until a line contains type 6, the chat server telling the room, or until the
            // server closes the stream.
            while ((line = in.readLine()) != null && !line.contains("\"type\":6")) {
                // heartbeats, the join notice, the online count
            }
        }
    }
}
