package stubhost;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: runs the app's main looper, its clock going on, while the
 * downloads and background tasks run on their own threads.
 */
public class Host {

    /**
     * Runs the main looper in steps of 100 ms until done, for at most 20 s; returns whether it is.
     */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int step = 0; step < 200; step++) {
            if (done.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
