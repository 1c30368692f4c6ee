package com.zallemex.apps.juzi.biz.favorite;

import com.zallemex.apps.juzi.biz.AccountScreens;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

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

    /** S10: a user with no favourites is told the list is empty (code 20000). */
    @Test
    public void noFavorites() {
        signInAs("1002");
        final FavoriteActivity favorites = start(FavoriteActivity.class);
        await("empty", () -> shows(favorites, "橘子君发现什么都没有!"), 15000);
        assertFalse(shows(favorites, "图集：海边写真大片"));
    }
}
