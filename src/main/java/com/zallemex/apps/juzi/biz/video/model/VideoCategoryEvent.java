package com.zallemex.apps.juzi.biz.video.model;

/**
 * Asks the video tab to show the page of category id.
 */
public class VideoCategoryEvent {
    public int id;

    public VideoCategoryEvent(int id) {
        this.id = id;
    }
}
