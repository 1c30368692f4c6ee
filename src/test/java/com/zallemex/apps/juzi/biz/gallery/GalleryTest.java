package com.zallemex.apps.juzi.biz.gallery;

import android.content.Intent;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * P2: a gallery shows its pictures with their descriptions, and can be collected.
 */
public class GalleryTest extends AccountScreens {

    @Test
    public void showsGalleryAndCollects() {
        signIn();
        Intent intent = new Intent(context(), GalleryActivity.class).putExtra("id", 104);
        final GalleryActivity activity = start(GalleryActivity.class, intent);
        await("gallery", () -> shows(activity, "图集：海边写真大片") && shows(activity, "海边写真第1张"), 15000);
        // The seed's user has collected this gallery already: a tap uncollects, the next collects.
        final boolean collected = activity.findViewById(R.id.collect).isSelected();
        tap(activity, R.id.collect);
        await("toggled", () -> server.requests(collected ? "/explore/collection/cancel" : "/explore/collection/add").size() == 1, 15000);
        tap(activity, R.id.collect);
        await("toggled back", () -> server.requests(collected ? "/explore/collection/add" : "/explore/collection/cancel").size() == 1, 15000);
        assertEquals(collected, activity.findViewById(R.id.collect).isSelected());
    }
}
