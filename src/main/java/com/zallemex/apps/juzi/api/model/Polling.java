package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 轮询间隔 (秒): live 为图文直播内容, chat 为图文直播聊天.
 */
public class Polling extends BaseModel {
    public int live;
    public int chat;
}
