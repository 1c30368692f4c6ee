package com.zallemex.apps.juzi.biz;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallemex.apps.juzi.testing.AppTestCase;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.DoubleClickGuard;
import com.zallemex.stubserver.BackendServer;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

/**
 * What the account and profile tests share: a saved sign-in, and typing and tapping the way a
 * person does (a tap comes a little after the one before, as the app's double-tap guard expects).
 */
public abstract class AccountScreens extends AppTestCase {

    /** The seed's user 1001 (橘子粉丝, 13800000001 / 123456), signed in on this device. */
    protected static final String UID = "1001";
    protected static final String NAME = "橘子粉丝";

    /**
     * The app's double-tap guard keeps its last tap in a static field, which outlives a test while
     * the clock starts again: forget it, as a freshly started app would.
     */
    @Before
    public void forgetLastTap() {
        try {
            Field last = DoubleClickGuard.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void signIn() {
        signInAs(UID);
        AppPreferences.setBound(context(), true);
        AppPreferences.setNickname(context(), NAME);
        AppPreferences.setFrom(context(), "mobile");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    protected static void tap(View view) {
        advance(600);
        view.performClick();
        idle();
    }

    /**
     * Touches the view with a finger (down, then up), as a person does: unlike tap, a disabled
     * view takes the touch and does nothing.
     */
    protected static void touch(View view) {
        advance(600);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sends a blank comment (refused unsent), then one the server refuses (its message, the text kept). */
    protected static void sendBlankThenRefused(Activity activity, int input, String content, final String refusal) {
        type(activity, input, "   ");
        tap(activity, R.id.btn_send);
        assertEquals("内容不能为空哦", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertEquals(0, server.requests("/explore/comment/create").size());
        server.failNext("/explore/comment/create", BackendServer.CODE_BAD_REQUEST, refusal);
        type(activity, input, content);
        tap(activity, R.id.btn_send);
        await("server's message", () -> refusal.equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(content, text(activity, input));
    }

    /** Taps the button with this text in the dialog fragment shown under tag. */
    protected static void tapInDialog(FragmentActivity activity, String tag, String button) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog == null || dialog.getView() == null) {
            throw new AssertionError("no dialog " + tag);
        }
        View found = findExact(dialog.getView(), button);
        if (found == null) {
            throw new AssertionError("no button " + button + " in dialog " + tag);
        }
        tap(found);
    }

    /** Waits until a dialog fragment is shown under tag. */
    protected static void awaitDialog(final FragmentActivity activity, final String tag) {
        await("dialog " + tag, new Condition() {
            @Override
            public boolean holds() {
                DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
                return d != null && d.getDialog() != null && d.getDialog().isShowing();
            }
        }, 15000);
    }
}
