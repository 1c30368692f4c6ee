/*
 * Toolbar screen that shows a new FavoriteFragment as its content under the title 我的收藏.
 */
package com.zallemex.apps.juzi.biz.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.favorite.fragment.FavoriteFragment;

/**
 * 我的收藏: the collected articles, newest first, paged by FavoriteFragment.
 */
public class FavoriteActivity extends ToolbarActivity {

    /**
     * Starts the screen with no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, FavoriteActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same title is also returned by getBarTitle.
        setTitle("我的收藏");
    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public Fragment getContentFragment() {
        return new FavoriteFragment();
    }

    @Override
    public String getBarTitle() {
        return "我的收藏";
    }
}
