package com.zallemex.apps.juzi.biz.favorite;

import com.zallemex.apps.juzi.biz.AccountScreens;

import org.junit.Test;

/**
 * S10: my favourites list the collected articles (/explore/collection/list).
 */
public class FavoriteTest extends AccountScreens {

    @Test
    public void listsFavorites() {
        signIn();
        final FavoriteActivity favorites = start(FavoriteActivity.class);
        await("favourites", () -> shows(favorites, "图集：海边写真大片") && shows(favorites, "大图：红毯造型全盘点"), 15000);
    }
}
