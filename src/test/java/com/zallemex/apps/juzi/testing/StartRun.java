package com.zallemex.apps.juzi.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallemex.apps.juzi.SplashActivity;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.welcome.WelcomeActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app from its launcher activity against the backend and collector stand-ins
 * and prints each screen that comes to the front with the texts it shows, following the app to
 * the home feed, then the usage events the collector received.
 * Not a test (its name does not end in Test, so {@code mvn test} leaves it out); run it with
 * {@code mvn test -Dtest=StartRun}.
 */
public class StartRun extends AppTestCase {

    /** How long the whole start may take. */
    private static final long LIMIT_MS = 60000;
    /** How long a screen is watched for new texts before the run moves on or ends. */
    private static final long QUIET_MS = 3000;

    @Test
    public void start() {
        say("backend stand-in at " + server.url() + ", collector stand-in at " + collector.url());
        long deadline = System.currentTimeMillis() + LIMIT_MS;

        // As the launcher does: ACTION_MAIN / CATEGORY_LAUNCHER on the launcher activity.
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context(), SplashActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity front = start(SplashActivity.class, launch);
        List<String> shown = show(front, null);

        while (System.currentTimeMillis() < deadline) {
            final Activity current = front;
            final List<String> before = shown;
            final Intent[] next = new Intent[1];
            // Watch the screen: print its texts when they change, until the app starts another
            // screen, or the screen is quiet for a while.
            long quietUntil = System.currentTimeMillis() + QUIET_MS;
            List<String> last = before;
            while (System.currentTimeMillis() < deadline && next[0] == null) {
                waitUntil(new Condition() {
                    @Override
                    public boolean holds() {
                        next[0] = nextStartedIntent();
                        return next[0] != null || !texts(current).equals(before);
                    }
                }, 500);
                if (next[0] != null) {
                    break;
                }
                List<String> now = texts(current);
                if (!now.equals(last)) {
                    say("  now shows: " + now);
                    last = now;
                    quietUntil = System.currentTimeMillis() + QUIET_MS;
                } else if (System.currentTimeMillis() > quietUntil) {
                    break;
                }
            }
            if (next[0] == null) {
                if (current instanceof HomeActivity) {
                    say("home feed reached; done.");
                    sayCollected();
                    return;
                }
                if (current instanceof WelcomeActivity) {
                    // The first-run guide waits for a person: skip it, as they would.
                    View skip = current.findViewById(R.id.btn_skip);
                    say("  (tapping skip on the guide)");
                    skip.performClick();
                    idle();
                    next[0] = nextStartedIntent();
                }
                if (next[0] == null) {
                    say("the app stays on " + current.getClass().getSimpleName() + "; done.");
                    sayCollected();
                    return;
                }
            }
            front = bringToFront(next[0]);
            shown = show(front, current);
        }
        say("time limit reached; done.");
        sayCollected();
    }

    /** The usage events the app uploaded to the collector stand-in during the start. */
    private static void sayCollected() {
        say("usage events at the collector stand-in: " + collector.events());
    }

    @SuppressWarnings("unchecked")
    private Activity bringToFront(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<String> show(Activity activity, Activity from) {
        List<String> texts = new ArrayList<String>(texts(activity));
        say("");
        say("== " + activity.getClass().getSimpleName()
                + (from == null ? " (launcher)" : " (from " + from.getClass().getSimpleName()
                + (from.isFinishing() ? ", which finished" : "") + ")"));
        say("  shows: " + texts);
        return texts;
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
