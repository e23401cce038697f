package net.selneren.trafficracer2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import net.selneren.trafficracer2d.device.Phone;
import net.selneren.trafficracer2d.mScreens.mMenu;

import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void launcherFadesInTheMenuWithNameCoinsAndBanner() {
        prefs().edit().putInt("Coin", 120).apply();
        phone = new Phone();
        Actor logo = field(field(screen(), "logo"), "image");
        assertTrue(logo.getColor().a < 0.5f);
        phone.seconds(0.5f);
        assertEquals(1, logo.getColor().a, 0);

        assertTrue(screen() instanceof mMenu);
        assertNotNull(label("Player Name"));
        assertNotNull(label("120"));
        assertTrue(app().getAds().isBottomBannerIsShowing());
    }
}
