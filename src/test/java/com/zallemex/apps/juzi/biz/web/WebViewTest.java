/*
 * Checks the two web screens against the server's static pages. The screen with the bar loads the
 * URL with uid and accesstoken added, and reloads after an error. The screen without the bar loads
 * even with the phone permission denied, and closes on back. The credit store page first asks for
 * sign-in, then reloads with a from parameter.
 */
package com.zallemex.apps.juzi.biz.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * P6: a web page opens with the app's parameters (again after a failure), in the screen with and without the bar.
 */
public class WebViewTest extends AccountScreens {

    @Test
    public void opensPageWithAppParameters() {
        signIn();
        String page = server.url() + "/static/page.html";
        Intent intent = new Intent(context(), WebViewActivity.class).putExtra("url", page).putExtra("title", "活动");
        final WebViewActivity activity = start(WebViewActivity.class, intent);
        assertTrue(shows(activity, "活动"));
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        String loaded = Shadows.shadowOf(webView).getLastLoadedUrl();
        // The page has no query of its own, so the parameters start with ?uid= and the test user's
        // uid, and the access token follows with &.
        assertTrue(loaded, loaded.startsWith(page + "?uid=" + UID));
        assertTrue(loaded, loaded.contains("&accesstoken="));

        // A page that fails shows the empty view; a tap on it loads the page again.
        Shadows.shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_CONNECTION_REFUSED", loaded);
        idle();
        View empty = activity.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // Loading a different URL first means the check below can only pass if the tap on the
        // empty view really loaded the page again.
        webView.loadUrl("about:blank");
        tap(empty);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl().startsWith(page + "?uid=" + UID));
    }

    @Test
    public void opensPageWithoutBar() {
        // A user who declined the phone permission still gets the page.
        Shadows.shadowOf(context()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Shadows.shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        String page = server.url() + "/static/page.html";
        Intent intent = new Intent(context(), WebViewNoActionBarActivity.class).putExtra("url", page);
        WebViewNoActionBarActivity activity = start(WebViewNoActionBarActivity.class, intent);
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        // Only the prefix is checked, since no user is signed in here.
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl().startsWith(page));
        tap(activity, R.id.btn_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditStoreAsksToSignInThenReloads() {
        String page = server.url() + "/static/duiba.html?dbredirect=home";
        Intent intent = new Intent(context(), WebViewActivity.class).putExtra("url", page).putExtra("title", "积分商城");
        WebViewActivity activity = start(WebViewActivity.class, intent);
        final WebView webView = (WebView) activity.findViewById(R.id.webView);
        // Before sign-in, no from parameter is added.
        assertFalse(Shadows.shadowOf(webView).getLastLoadedUrl().contains("&from="));
        Activity login = startNext();
        assertTrue(login instanceof LoginActivity);
        tap(login, R.id.wx_view);
        // After the tap on wx_view, the page must load again with from=wxsession, joined with &
        // because the page already has a query.
        await("page reloaded for the user", () -> Shadows.shadowOf(webView).getLastLoadedUrl().contains("&from=wxsession"), 15000);
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl().startsWith(page + "&from=wxsession"));
    }
}
