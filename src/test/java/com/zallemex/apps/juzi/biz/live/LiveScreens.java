package com.zallemex.apps.juzi.biz.live;

import android.preference.PreferenceManager;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.stubserver.ChatServer;

import org.junit.After;
import org.junit.Before;

/** Base of the live room tests: a chat server stand-in for each test, the app pointed at it. */
public abstract class LiveScreens extends AccountScreens {

    protected ChatServer chat;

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
}
