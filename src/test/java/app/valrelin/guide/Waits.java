package app.valrelin.guide;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Runs the main looper while the server stand-in answers, until the app starts a screen or time runs out. */
public final class Waits {
    private Waits() {
    }

    /**
     * Polls for up to 5000 ms of wall time and returns the next started activity's intent, or null
     * if nothing started in that time. The intent it returns is taken off the started list, so a
     * second call looks for a later start.
     */
    public static Intent nextScreen() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Runs the same sleep-and-idle loop for the given number of wall-clock milliseconds with no
     * early exit; zero or a negative value returns at once.
     */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
