/*
 * A plain holder of the newly sent wish object.
 */
package com.zallemex.apps.juzi.event;

import com.zallemex.apps.juzi.api.model.StarWish;

/**
 * 心愿发送成功, 心愿列表中加入这一条.
 */
public class StarWishEvent {
    public StarWish wish;

    public StarWishEvent(StarWish wish) {
        this.wish = wish;
    }
}
