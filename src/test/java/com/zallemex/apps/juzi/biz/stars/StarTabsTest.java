/*
 * Works through a star's tabs by index with showStarTab, which pages the ViewPager and collapses
 * the header: index 1 schedule, 2 gallery, 3 wishes, 4 the dynamic web page. It checks the wish
 * rows and the fetch of a wish picture, a gallery cell opening the photo viewer, one praise
 * counted and a second refused by the server, and that star 2's dynamic page loads from the
 * server's URL.
 */
package com.zallemex.apps.juzi.biz.stars;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.zallemex.apps.juzi.biz.photo.PhotoViewActivity;
import com.zallemex.apps.juzi.biz.stars.fragment.StarGalleryFragment;

import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * T3: the star's tabs: schedule (/explore/star/route), wishes (/explore/star/wish) with praise
 * (/explore/star/praisewish).
 */
public class StarTabsTest extends StarScreens {

    @Test
    public void scheduleAndWishBoard() {
        final StarDetailActivity star = openStar();
        await("tabs", () -> shows(star, "资讯") && shows(star, "行程") && shows(star, "留言板"), 15000);
        // Index 1 is the schedule tab; 资讯 at index 0 is left as opened.
        showStarTab(star, 1);
        await("schedule", () -> shows(star, "新剧发布会"), 15000);
        showStarTab(star, 3);
        await("wishes", () -> shows(star, "永远支持你") && shows(star, "吃瓜群众") && shows(star, "2赞"), 15000);
        // The newest wish's picture is fetched from the server.
        await("wish picture fetched", () -> !server.requests("/static/wish2.png").isEmpty(), 15000);

        showStarTab(star, 2);
        // galleryCell gives null until the gallery fragment has a view, so the wait covers the
        // fragment being created.
        await("gallery", () -> galleryCell(star) != null, 15000);
        tap(galleryCell(star));
        assertEquals(PhotoViewActivity.class.getName(), nextStartedIntent().getComponent().getClassName());

        showStarTab(star, 3);
        // The first praise button found is the first row's, the newest wish with 0赞, so the count
        // must become 1赞.
        tap(star, R.id.btn_praise);
        // The newest wish (永远支持你, 0赞) is the first row.
        await("praised", () -> shows(star, "1赞"), 15000);
        assertEquals(1, server.requests("/explore/star/praisewish").size());
    }

    @Test
    public void praisingAWishTwiceIsRefused() {
        final StarDetailActivity star = openStar();
        await("tabs", () -> shows(star, "留言板"), 15000);
        showStarTab(star, 3);
        // The newest wish (永远支持你, 0赞) is the first row.
        await("wishes", () -> "0赞".equals(text(star, R.id.praise_num)), 15000);
        tap(star, R.id.btn_praise);
        await("praised", () -> "1赞".equals(text(star, R.id.praise_num)), 15000);

        tap(star, R.id.btn_praise);
        await("refused", () -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // The second praise still reaches the server, which refuses it; the stored praises stay at
        // one and the row keeps 1赞.
        assertEquals(2, server.requests("/explore/star/praisewish").size());
        assertEquals("1赞", text(star, R.id.praise_num));
        assertEquals(1, (int) server.withStore(s -> s.list("wish_praises").size()));
    }

    @Test
    public void dynamicPage() {
        // Star 2 is opened without signing in; only its dynamic tab is checked.
        final StarDetailActivity star = start(StarDetailActivity.class,
                new Intent(context(), StarDetailActivity.class).putExtra("starId", 2));
        await("tabs", () -> shows(star, "动态"), 15000);
        showStarTab(star, 4);
        // The star's dynamic page opens on the app's host setting (the backend stand-in).
        WebView web = (WebView) star.findViewById(R.id.web_view);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // The prefix includes id=2, so the page carries the star's id as its first query value.
        assertTrue(url, url.startsWith(server.url() + "/event/more/explore/dynamic.html?id=2"));
    }

    private static View galleryCell(StarDetailActivity star) {
        // The gallery lives inside the pager, so the activity's fragments are scanned for the
        // first StarGalleryFragment that already has a view.
        for (Fragment f : star.getSupportFragmentManager().getFragments()) {
            if (f instanceof StarGalleryFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.pic);
            }
        }
        return null;
    }
}
