package com.zallemex.apps.juzi.biz.live;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.credits.CreditActivity;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.stubserver.ChatServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * L2: the live chat shows the history (/explore/comment/chat), sends a comment and a like over the
 * chat socket, and opens the gift page the chat server sends.
 */
public class ChatRoomTest extends AccountScreens {

    private ChatServer chat;

    @Before
    public void startChat() {
        chat = new ChatServer().start();
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("chat_socket_host", chat.host())
                .putInt("chat_socket_port", chat.port())
                .commit();
    }

    @After
    public void stopChat() {
        chat.shutdown();
    }

    @Test
    public void chatsLikesAndOpensGift() {
        signIn();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("explore://livevideo?id=106"));
        final LiveActivity activity = start(LiveActivity.class, intent);
        await("history", () -> shows(activity, "发布会什么时候开始？"), 15000);
        await("joined", () -> shows(activity, "进入了直播间"), 15000);

        type(activity, R.id.edit_text, "来了来了");
        activity.findViewById(R.id.edit_text).requestFocus();
        tap(activity, R.id.btn_send);
        await("comment listed", () -> shows(activity, "来了来了"), 15000);
        JsonObject sent = null;
        for (JsonObject m : chat.received()) {
            if (m.get("type").getAsInt() == 1) {
                sent = m;
            }
        }
        assertNotNull(sent);
        assertEquals(106, sent.get("id").getAsInt());
        assertEquals("来了来了", sent.getAsJsonObject("content").get("text").getAsString());

        tap(activity, R.id.btn_praise);
        await("like counted", () -> chat.likes(106) == 1, 15000);
        assertEquals("1", text(activity, R.id.praise_num));

        chat.sendGift(106, "http://m.webapp.example/gift/106.html");
        await("gift button", () -> activity.findViewById(R.id.btn_gift).getVisibility() == View.VISIBLE, 15000);
        tap(activity, R.id.btn_gift);
        Intent gift = nextStartedIntent();
        assertEquals(CreditActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("http://m.webapp.example/gift/106.html", gift.getStringExtra("url"));
    }
}
