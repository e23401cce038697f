/*
 * Checks how the game starts: the menu's fade-in and contents on a first launch, and a relaunch in
 * the same process after a dispose without exit, where music, fonts and car textures must still
 * work.
 */
package net.selneren.trafficracer2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

import net.selneren.trafficracer2d.device.Phone;
import net.selneren.trafficracer2d.mData.mCarData;
import net.selneren.trafficracer2d.mGameObjects.mCarModel;
import net.selneren.trafficracer2d.mManagers.mSoundManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mScreens.mMenu;

import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void launcherFadesInTheMenuWithNameCoinsAndBanner() {
        prefs().edit().putInt("Coin", 120).apply();
        // Building the phone launches the game and renders a single frame, so the logo is still
        // mostly transparent; half a second more finishes the fade.
        phone = new Phone();
        Actor logo = field(field(screen(), "logo"), "image");
        assertTrue(logo.getColor().a < 0.5f);
        phone.seconds(0.5f);
        assertEquals(1, logo.getColor().a, 0);

        assertTrue(screen() instanceof mMenu);
        // No name is stored here, so the menu shows the placeholder name.
        assertNotNull(label("Player Name"));
        assertNotNull(label("120"));
        assertTrue(app().getAds().isBottomBannerIsShowing());
    }

    // as AndroidLauncher.restartGame disposes it; statics outlive the game within the process
    @Test
    public void aGameDisposedWithoutExitStartsAgainInTheSameProcess() {
        race();
        phone.game().isExit = false;
        phone.controller.destroy();

        launch();
        assertSame(phone.game(), field(screen(), "game"));
        assertTrue(((Music) field(mSoundManager.class, "gamebg")).isPlaying());
        BitmapFont font = label("Ann").getStyle().font;
        assertNotNull(font.getData().getGlyph('A'));

        tap("Play Now");
        // The first Play Now opens the car selection and the second starts the race with the
        // chosen car.
        tap("Play Now");
        mCarModel car = field(field(screen(), "player"), "carModel");
        assertSame(mTextureManager.getTexture(mCarData.getImagePath(car.getId())), car.getTexture());
    }
}
