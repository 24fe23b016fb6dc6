/*
 * Base class for the Robolectric tests. resetApp runs before each subclass's own @Before, and idle
 * moves the main looper's clock.
 */
package dev.smart.sacnhanh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Clears the app's static state, which outlives Robolectric's fresh application in each test, and
 * gives the raw sounds media info (the host's part: Robolectric plays no real media).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Application app;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        // Pref.settings is cleared first, then Pref.init is called with this test's application.
        Pref.settings = null;
        Pref.init(app);
        // Clearing the shared alarm objects keeps a player or vibrator from one test out of the
        // next test's null checks.
        MainActivity.player = null;
        MainActivity.v = null;
        Contains.isWarning = false;
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Every data source reports a 1000 ms duration and a 0 ms preparation delay, so
                // any sound prepares at once.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    /**
     * Advances the paused main looper by the given time and runs the tasks that fall due.
     * Duration.ZERO runs only what is already due.
     */
    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
