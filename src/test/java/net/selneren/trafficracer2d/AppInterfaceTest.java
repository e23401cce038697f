/*
 * Checks the settings interface that the app interface builds on a new activity: first-run
 * defaults, and coin and race counters that add up.
 */
package net.selneren.trafficracer2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInterfaceTest {
    /**
     * JUnit makes a new test object for each test method, and Robolectric gives each test fresh
     * shared preferences, so every test starts from the defaults.
     */
    private final mAndroidInterface settings = new mAppInterface(Robolectric.buildActivity(AndroidApplication.class).get(),
            null, null, new AndroidApplicationConfiguration()).getAndroidInterface();

    @Test
    public void settingsDefaultToAFirstRun() {
        assertTrue(settings.isAutomatic());
        assertFalse(settings.isSwipe());
        assertTrue(settings.isMusic());
        assertTrue(settings.isSound());
        assertFalse(settings.isLeft());
        assertFalse(settings.isCheat());
        assertTrue(settings.hint());
        assertEquals("Player Name", settings.getCurrentPlayer());
        assertEquals(0, settings.getCoin());
        assertEquals(0, settings.getPlay());
    }

    @Test
    public void coinsAndRacesAddUp() {
        // Adding 40 and then 60 gives 100, and two addPlay calls give 2, so each call adds to the
        // stored value rather than replacing it.
        settings.addCoin(40);
        settings.addCoin(60);
        settings.addPlay();
        settings.addPlay();
        assertEquals(100, settings.getCoin());
        assertEquals(2, settings.getPlay());
    }
}
