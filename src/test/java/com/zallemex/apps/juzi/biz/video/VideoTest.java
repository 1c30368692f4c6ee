package com.zallemex.apps.juzi.biz.video;

import com.google.gson.Gson;
import com.zallemex.apps.juzi.JuziApplication;
import com.zallemex.apps.juzi.api.model.NavigationData;
import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.event.TabSelectEvent;
import com.zallemex.apps.juzi.util.AssetUtil;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/**
 * T8: the video tab's pages come from the navigation; 精选 lists each category's videos
 * (/explore/video/home), a category page lists its own (/explore/video/category), a cover opens
 * the article.
 */
public class VideoTest extends AccountScreens {

    @Test
    public void videoTab() {
        // The navigation the start screen falls back to (the bundled one).
        JuziApplication.navigationData = new Gson().fromJson(
                AssetUtil.readAssetFile(context(), "navigation.json"), NavigationData.class);
        final HomeActivity home = start(HomeActivity.class);
        EventBus.getDefault().post(new TabSelectEvent(1));
        await("video home", () -> shows(home, "综艺花絮：笑到停不下来") && shows(home, "综艺"), 15000);

        tap(home, R.id.big_video_image);
        assertEquals(DetailActivity.class.getName(), nextStartedIntent().getComponent().getClassName());

        ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager_video)).setCurrentItem(2);
        await("category", () -> !server.requests("/explore/video/category").isEmpty(), 15000);
    }
}
