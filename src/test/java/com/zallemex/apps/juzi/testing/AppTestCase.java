package com.zallemex.apps.juzi.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.library.network.DomainConfig;
import com.zallemex.library.network.model.Result;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.stats.device.DeviceIdProvider;
import com.zallemex.stubserver.BackendServer;
import com.zallemex.stubserver.CollectorServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import retrofit2.Response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base class for the app's tests: one {@link BackendServer} and one {@link CollectorServer} per
 * test class, the app pointed at them, both reset before each test, and helpers to let the app run.
 *
 * <p>Robolectric's main looper is paused: the app's network callbacks and timers only run while a
 * test idles it, so wait with {@link #waitUntil(Condition, long)}, never with a bare sleep.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The backend stand-in of this test class. */
    protected static BackendServer server;
    /** The usage statistics collector stand-in of this test class. */
    protected static CollectorServer collector;
    private static ActivityController<HomeActivity> home;

    /** A condition to wait for (Java 8 lambdas fit). */
    public interface Condition {
        boolean holds() throws Exception;
    }

    @BeforeClass
    public static void startServer() throws IOException {
        server = new BackendServer().start();
        collector = new CollectorServer().start();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.shutdown();
            server = null;
        }
        if (collector != null) {
            collector.shutdown();
            collector = null;
        }
    }

    @Before
    public void pointAppAtServer() {
        server.reset();
        Application app = context();
        DomainConfig.Domain domain = DomainConfig.getInstance().getDomain();
        domain.setUrl(server.url());
        DomainConfig.saveDomain(app, domain);
        ApiConfig.setHostOverride(app, server.url());
        collector.clear();
        Statistic.getConfig().setCollectorUrl(collector.url());
        grantRequestedPermissions(app);
        enableButterKnifeClicks();
    }

    /**
     * ButterKnife's click listeners ignore taps until a runnable they post runs; a test that ends
     * right after a tap leaves that flag off for the next test (the looper is reset in between).
     */
    private static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void forgetUser() {
        closeHome();
        DomainConfig.getInstance().getParams().setUid(null).setSign(null);
    }

    /** The Application Robolectric created for this test. */
    protected static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants every permission the manifest asks for, as a person who allowed them would. */
    private static void grantRequestedPermissions(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ user

    /**
     * Signs in as an existing user of the server's store (e.g. "1001") the way the app keeps a
     * signed-in user: the uid goes on every request, the user is fetched from /user/info and saved
     * with User.saveUserInfo, as the login screens do. Returns the saved user.
     */
    protected static User signInAs(String uid) {
        DomainConfig.getInstance().getParams().setUid(uid).setSign(ApiConfig.sign(uid));
        try {
            Response<Result<User>> response = ApiConfig.getApiService().getUserInfo().execute();
            Result<User> result = response.body();
            if (result == null || result.code != 0 || result.data == null) {
                throw new AssertionError("no user " + uid + " on the server: "
                        + (result == null ? response.code() : result.code + " " + result.msg));
            }
            User.saveUserInfo(context(), result.data);
            AppPreferences.setBound(context(), true);
            return result.data;
        } catch (IOException e) {
            throw new AssertionError("server not reachable", e);
        }
    }

    /**
     * Activates this device the way the launcher does on a first start (user/active with the
     * device id) and saves the device user it gets, as the app's users are before any sign-in.
     */
    protected static User activate() {
        String mid = new DeviceIdProvider(context()).getDeviceUuid().toString();
        try {
            Result<User> result = ApiConfig.getApiService().activateUser(mid, ApiConfig.sign(mid)).execute().body();
            if (result == null || result.code != 0 || result.data == null) {
                throw new AssertionError("activation refused");
            }
            User.saveUserInfo(context(), result.data);
            return result.data;
        } catch (IOException e) {
            throw new AssertionError("server not reachable", e);
        }
    }

    // ------------------------------------------------------------------ running the app

    /** Builds and starts an activity with an intent (created, started, resumed, visible). */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Opens the home screen as the launcher does; it is closed after the test or by closeHome. */
    protected static HomeActivity openHome() {
        closeHome();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return home.get();
    }

    protected static void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
            home = null;
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context(), type));
    }

    /**
     * Starts the activity the app last asked to start (startActivity from any screen), the way
     * Android would bring it to the front; null when none was asked for.
     */
    @SuppressWarnings("unchecked")
    protected static Activity startNext() {
        Intent next = Shadows.shadowOf(context()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(type, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next intent the app started (activity), without starting it; null when none. */
    protected static Intent nextStartedIntent() {
        return Shadows.shadowOf(context()).getNextStartedActivity();
    }

    /**
     * Runs what is due on the main looper now: a bounded number of tasks, so that a view that
     * animates without end (a fading scroll bar, a looping drawable) cannot hold a test forever.
     */
    protected static void idle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 5000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Lets the app's clock run on by ms, running the timers that fall due. */
    protected static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        idle();
    }

    /**
     * Idles the main looper until the condition holds, letting the app's clock follow real time,
     * and sleeping a little between tries; false when timeoutMs passed first.
     */
    protected static boolean waitUntil(Condition condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        long last = System.currentTimeMillis();
        while (true) {
            idle();
            try {
                if (condition.holds()) {
                    return true;
                }
            } catch (Exception ignored) {
                // not yet (e.g. a view that is not there yet)
            }
            long now = System.currentTimeMillis();
            if (now >= deadline) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            long elapsed = System.currentTimeMillis() - last;
            last = System.currentTimeMillis();
            if (elapsed > 0) {
                advance(elapsed);
            }
        }
    }

    /** Waits until the condition holds, failing the test with the message when it does not in time. */
    protected static void await(String what, Condition condition, long timeoutMs) {
        if (!waitUntil(condition, timeoutMs)) {
            throw new AssertionError("timed out after " + timeoutMs + " ms waiting for: " + what);
        }
    }

    /** Idles for ms of real time (and app time), running whatever arrives meanwhile. */
    protected static void settle(long ms) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return false;
            }
        }, ms);
    }

    // ------------------------------------------------------------------ what the screen shows

    /**
     * The texts a person sees on an activity: every TextView (buttons too) with text that is
     * visible and on the screen, in tree order.
     */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        if (activity != null && activity.getWindow() != null) {
            collectTexts(activity.getWindow().getDecorView(), out);
        }
        return out;
    }

    /** The texts shown in a view tree. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collectTexts(root, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE || view.getAlpha() <= 0f) {
            return;
        }
        // Only what is on the screen: not the pager's neighbour pages, not rows scrolled away.
        if (view.isAttachedToWindow() && view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (group instanceof ViewPager && !isCurrentPage((ViewPager) group, child)) {
                    continue;
                }
                collectTexts(child, out);
            }
        }
    }

    /** A pager shows its current page; the pages kept beside it (perhaps moved by a transformer) are not seen. */
    private static boolean isCurrentPage(ViewPager pager, View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof ViewPager.LayoutParams && ((ViewPager.LayoutParams) lp).isDecor) {
            return true;
        }
        return pager.getWidth() == 0 || child.getLeft() - pager.getPaddingLeft() == pager.getScrollX();
    }

    /** The list (RecyclerView) in which the activity shows this text. */
    protected static RecyclerView listShowing(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    /**
     * The texts of a list's rows as a person reads them scrolling from the top to the last row:
     * each row is read once, when the whole of it is in view.
     */
    protected static List<String> textsDown(RecyclerView list) {
        Map<Integer, List<String>> rows = new TreeMap<Integer, List<String>>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            advance(20);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                int position = list.getChildAdapterPosition(row);
                boolean whole = row.getTop() >= 0 && row.getBottom() <= list.getHeight();
                if (position >= 0 && whole && !rows.containsKey(position)) {
                    rows.put(position, texts(row));
                }
            }
        }
        List<String> out = new ArrayList<String>();
        for (List<String> texts : rows.values()) {
            out.addAll(texts);
        }
        return out;
    }

    /** True when some shown text of the activity contains the given text. */
    protected static boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The first shown view under root whose text equals (or contains) the given text, or null. */
    protected static TextView findText(View root, String text) {
        return find(root, text, false);
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    protected static TextView findExact(View root, String text) {
        return find(root, text, true);
    }

    private static TextView find(View root, String text, boolean exact) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            CharSequence t = ((TextView) root).getText();
            if (t != null && (exact ? text.equals(t.toString()) : t.toString().contains(text))) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with this text (or its clickable parent), as a person would tap it. */
    protected static void clickText(Activity activity, String text) {
        TextView view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no shown text \"" + text + "\" in " + texts(activity));
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    /** Uptime now, for tests that reason about the app's clock. */
    protected static long uptime() {
        return SystemClock.uptimeMillis();
    }
}
