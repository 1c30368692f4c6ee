/*
 * Robolectric tests of the launcher screen against a stub backend supplied by AppTestCase. Each
 * test starts SplashActivity and waits for the next screen it opens. It then checks which activity
 * that is, the requests the server saw, the stored uid and the navigation held in JuziApplication.
 * The cases cover first start, a failed menu with and without a cached copy, failed activation, a
 * saved uid, tapping skip before the menu answers, and a splash link that no installed app can
 * open.
 */
package com.zallemex.apps.juzi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.zallemex.apps.juzi.api.model.NavigationData;
import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.welcome.WelcomeActivity;
import com.zallemex.apps.juzi.testing.AppTestCase;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.stubserver.BackendServer;
import com.zallemex.stubserver.StartEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * H1: the launcher asks for its permissions, activates the device user, reads the setting and the
 * menu, uploads its usage events, and opens the guide on first start.
 */
public class SplashActivityTest extends AppTestCase {

    /** Each test starts like a fresh install: no navigation in memory, none cached. */
    @Before
    public void forgetNavigation() {
        // navigationData is static, so without clearing it a test would see the menu left in
        // memory by the test before.
        JuziApplication.navigationData = null;
        // Deleting the cached menu file makes the fallback tests depend only on what the current
        // test writes.
        new File(context().getCacheDir(), "navigation.json").delete();
    }

    @Test
    public void firstStartActivatesUserAndOpensGuide() {
        // A fresh install: the app asks for its permissions and the person allows them (the test
        // answers as the system does).
        Shadows.shadowOf(context()).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start(SplashActivity.class);
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(splash).getLastRequestedPermission();
        nextStartedIntent(); // the system's permission dialog
        Shadows.shadowOf(context()).grantPermissions(asked.requestedPermissions);
        // The result array holds two grants, one for each permission denied above.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = nextScreen();

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // Activation must happen exactly once, while the setting and menu checks only need at
        // least one request, allowing repeats.
        assertEquals(1, server.requests("user/active").size());
        assertTrue(server.requests("/explore/common/setting").size() >= 1);
        assertTrue(server.requests("/explore/common/menu").size() >= 1);
        assertFalse("0".equals(AppPreferences.getUid(context())));
        assertTrue(JuziApplication.navigationData.home.size() > 0);
        assertTrue(splash.isFinishing());
        // The start's usage events reach the collector.
        await("the usage upload", () -> collector.events().stream().anyMatch(e -> e.action.equals("in")), 10000);
    }

    @Test
    public void menuFailureFallsBackToCachedNavigation() {
        // The server's menu names tab 2 "明星"; the first start caches it.
        server.withStore(s -> {
            // Index 1 is the second home tab; the name is changed in the server's stored menu
            // before the first start reads it.
            s.object("menu").getAsJsonArray("home").get(1).getAsJsonObject().addProperty("name", "明星");
            return null;
        });
        start(SplashActivity.class);
        await("the first start's next screen", () -> nextStartedIntent() != null, 10000);
        // Clearing the first-start flag makes the second start go to HomeActivity rather than the
        // welcome screen.
        AppPreferences.setFirstStart(context(), false);

        // Next start: the menu fails, the cached one is used, and home shows its tabs.
        JuziApplication.navigationData = null;
        server.failNext("/explore/common/menu", 500, "服务器开小差了");
        start(SplashActivity.class);
        Intent next = nextScreen();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // One menu request comes from each start, and the second is the one made to fail.
        assertEquals(2, server.requests("/explore/common/menu").size());
        assertEquals("明星", JuziApplication.navigationData.home.get(1).name);

        HomeActivity home = start(HomeActivity.class, next);
        await("the cached tab", () -> shows(home, "明星"), 10000);
    }

    @Test
    public void menuFailureWithoutCacheUsesBundledNavigation() {
        server.failNext("/explore/common/menu", 500, "服务器开小差了");
        start(SplashActivity.class);
        Intent next = nextScreen();

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        NavigationData navigation = JuziApplication.navigationData;
        assertNotNull(navigation);
        assertEquals("[推荐, 娱乐, 影视, GIF]", names(navigation.home));
        // The bundled fallback must leave no cache file behind.
        assertFalse(new File(context().getCacheDir(), "navigation.json").exists());
    }

    @Test
    public void activationFailureStillOpensNextScreen() {
        server.failNext("user/active", 500, "服务器开小差了");
        start(SplashActivity.class);
        Intent next = nextScreen();

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, server.requests("user/active").size());
        // With activation failed, the stored uid stays "0", yet setting and menu are each still
        // requested exactly once.
        assertEquals("0", AppPreferences.getUid(context()));
        assertEquals(1, server.requests("/explore/common/setting").size());
        assertEquals(1, server.requests("/explore/common/menu").size());
    }

    @Test
    public void savedUidIsNotActivatedAgain() {
        AppPreferences.setUid(context(), "1001");
        AppPreferences.setFirstStart(context(), false);
        start(SplashActivity.class);
        Intent next = nextScreen();

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // With a uid already saved, no activation request is sent, and the saved value goes out as
        // the setting request's uid parameter.
        assertTrue(server.requests("user/active").isEmpty());
        BackendServer.Seen setting = server.requests("/explore/common/setting").get(0);
        assertEquals("1001", setting.params.get("uid"));
    }

    @Test
    public void skipBeforeTheMenuOpensHomeOnce() throws Exception {
        // The menu answers only after the person has tapped 跳过.
        final CountDownLatch skipped = new CountDownLatch(1);
        // The route holds the menu answer on the latch for up to 10 seconds, so the menu can only
        // arrive after the skip tap counts the latch down.
        server.route("GET", "/explore/common/menu", req -> {
            skipped.await(10, TimeUnit.SECONDS);
            return server.object("menu");
        });
        try {
            SplashActivity splash = start(SplashActivity.class);
            View jump = splash.findViewById(R.id.jump);
            await("跳过", jump::hasOnClickListeners, 10000);
            jump.performClick();
            skipped.countDown();
            assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
            await("the menu", () -> JuziApplication.navigationData != null, 10000);
            // advance moves the test clock on by 3000 ms; a null next intent afterwards shows the
            // late menu did not open a second screen within that time.
            advance(3000);
            assertNull(nextStartedIntent());
        } finally {
            // Runs even if an assertion fails, registering the StartEndpoints routes on the server
            // again after the blocking menu route set above.
            new StartEndpoints().register(server);
        }
    }

    @Test
    public void splashLinkNoAppOpensLeavesHome() {
        server.withStore(s -> {
            s.object("setting").getAsJsonObject("splash").addProperty("urlroute", "market://details?id=juzi");
            return null;
        });
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, as with the market link set above.
        Shadows.shadowOf(context()).checkActivities(true);
        SplashActivity splash = start(SplashActivity.class);
        View picture = splash.findViewById(R.id.flash_img);
        await("the splash picture", picture::hasOnClickListeners, 10000);
        picture.performClick();
        // Home is the only screen recorded and the splash still finishes, so a link that no app
        // handles does not stop the launcher.
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertNull(nextStartedIntent());
        assertTrue(splash.isFinishing());
    }

    /** Waits for the screen the launcher opens next. */
    private static Intent nextScreen() {
        // A one-element array lets the lambda hand out the intent it saw, since a lambda cannot
        // assign a local variable.
        final Intent[] next = new Intent[1];
        await("the next screen", () -> (next[0] = nextStartedIntent()) != null, 10000);
        return next[0];
    }

    private static String names(List<NavigationTab> tabs) {
        List<String> out = new ArrayList<String>();
        for (NavigationTab t : tabs) {
            out.add(t.name);
        }
        // List.toString gives the bracketed, comma-separated form that the bundled-navigation test
        // compares against.
        return out.toString();
    }
}
