package com.zallemex.apps.juzi.biz.web;

import android.content.Intent;
import android.webkit.WebView;

import com.zallemex.apps.juzi.biz.detail.DetailScreens;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

/**
 * P6: a web page opens with the app's parameters, in the screen with and without the bar.
 */
public class WebViewTest extends DetailScreens {

    @Test
    public void opensPageWithAppParameters() {
        signIn();
        String page = server.url() + "/static/page.html";
        Intent intent = new Intent(context(), WebViewActivity.class).putExtra("url", page).putExtra("title", "活动");
        final WebViewActivity activity = start(WebViewActivity.class, intent);
        assertTrue(shows(activity, "活动"));
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        String loaded = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page + "?uid=" + UID));
        assertTrue(loaded, loaded.contains("&accesstoken="));
    }

    @Test
    public void opensPageWithoutBar() {
        String page = server.url() + "/static/page.html";
        Intent intent = new Intent(context(), WebViewNoActionBarActivity.class).putExtra("url", page);
        WebViewNoActionBarActivity activity = start(WebViewNoActionBarActivity.class, intent);
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl().startsWith(page));
        tap(activity, R.id.btn_back);
        assertTrue(activity.isFinishing());
    }
}
