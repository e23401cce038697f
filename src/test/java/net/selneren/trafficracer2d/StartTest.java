package net.selneren.trafficracer2d;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.selneren.trafficracer2d.mScreens.mMenu;

import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void launcherShowsTheMenuWithNameCoinsAndBanner() {
        prefs().edit().putInt("Coin", 120).apply();
        launch();

        assertTrue(screen() instanceof mMenu);
        assertNotNull(label("Player Name"));
        assertNotNull(label("120"));
        assertTrue(app().getAds().isBottomBannerIsShowing());
    }
}
