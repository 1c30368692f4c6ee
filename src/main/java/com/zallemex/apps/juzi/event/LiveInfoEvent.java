/*
 * A plain holder whose only field is the live room info object.
 */
package com.zallemex.apps.juzi.event;

import com.zallemex.apps.juzi.api.model.VideoLiveInfo;

/**
 * 取得视频直播间信息.
 */
public class LiveInfoEvent {
    public VideoLiveInfo liveInfo;

    public LiveInfoEvent(VideoLiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }
}
