package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * A video, third-party video or audio clip of an article. For audio, type 0 is a music clip
 * (AudioView) and any other type a voice clip (VoiceView).
 */
public class Media extends BaseModel {
    public String url;
    public String img;
    public int type;
}
