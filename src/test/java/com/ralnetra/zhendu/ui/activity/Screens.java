package com.ralnetra.zhendu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evledor.baselibrary.util.SharedUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: a logged-in session, waiting on the main looper, following starts. */
public final class Screens {
    /**
     * Holds only static helpers.
     */
    private Screens() {
    }

    /** Puts a fresh session of a seeded user where login would leave it. */
    public static void logIn(String mobile) {
        // session[0] is stored as "Id" and session[1] as "Token".
        String[] session = BackendServer.session(mobile);
        SharedUtils.put("Id", session[0]);
        SharedUtils.put("Token", session[1]);
        SharedUtils.put("mobile", mobile);
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife's click listeners stay disabled until a
     * task they post has run, which would otherwise swallow the taps of the next test.
     */
    public static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies of the backend arrive on it). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each of up to 250 rounds advances the looper clock by 50 ms, then sleeps 30 ms of real
        // time so backend threads can post their replies.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(30);
        }
        // Checks once more after the last round, so a condition that became true late still
        // passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Waits until the screen (or the app) starts an activity of the given class and returns its intent. */
    public static Intent waitForStart(Activity from, Class<? extends Activity> type) throws InterruptedException {
        // One-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " started", () -> {
            // Non-matching intents are taken off the queue and dropped, so a later call does not
            // see them.
            for (Intent next; (next = nextStarted(from)) != null; ) {
                // Intents that name only an action have no component and are skipped.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Builds and shows the activity the intent names. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Starts made through the application context are queued on the application, not on the
        // activity.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
