/*
 * Drives the car selection screen through the Phone helper as a player would, and checks the
 * screen's fields after each step. Each test stores a name, the tutorial flag and 10000 coins,
 * launches, and taps Play Now to reach the selection. The tests cover paging between cars, the
 * tutorial slides shown before a first race, and the rating dialog.
 */
package net.selneren.trafficracer2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import net.selneren.trafficracer2d.mDialogs.mRateDialog;
import net.selneren.trafficracer2d.mGameObjects.mCar;
import net.selneren.trafficracer2d.mManagers.mScreenManager;
import net.selneren.trafficracer2d.mScreens.mHint;
import net.selneren.trafficracer2d.mScreens.mPlay;
import net.selneren.trafficracer2d.mScreens.mSelectCar;
import net.selneren.trafficracer2d.mUiObjects.mFitness;
import net.selneren.trafficracer2d.mUiObjects.mHints.mHintObject;

import org.junit.Test;

@SuppressWarnings("unchecked")
public class SelectCarTest extends GameTest {

    private void openCarSelect(boolean hint) {
        // The preferences are written before launch so the game starts with them; 10000 coins is
        // below the 20000 that car 4 costs, so that car stays locked.
        prefs().edit().putString("Name", "Ann").putBoolean("Hint", hint).putInt("Coin", 10000).apply();
        launch();
        tap("Play Now");
    }

    private void nextPage() throws InterruptedException {
        Actor pane = field(screen(), "scrollPane");
        // Drags at the pane's vertical middle from x 600 to x 150, a right-to-left swipe to the
        // next page; the 1.5 seconds let the pane settle.
        float y = pane.getY() + pane.getHeight() / 2;
        phone.drag(600, y, 150, y, 20);
        phone.seconds(1.5f);
    }

    private String shown(String name) {
        return ((Label) field(screen(), name)).getText().toString();
    }

    @Test
    public void pagingShowsEachCarWithItsFitnessPowerAndPrice() throws InterruptedException {
        openCarSelect(false);
        Image selected = ((Array<Image>) field(screen(), "images")).get(0);
        phone.seconds(1);
        assertNotEquals(0, selected.getRotation(), 0);

        nextPage();
        assertEquals(11, (int) field(screen(), "currentCarId"));
        assertEquals("306bhp", shown("speedLab"));
        mFitness fitness = field(screen(), "fitness");
        assertSame(fitness.getDrawable(3), ((Image) field(screen(), "fitnessImg")).getDrawable());
        assertTrue(((Actor) field(screen(), "playBtn")).isVisible());

        nextPage();
        assertEquals(4, (int) field(screen(), "currentCarId"));
        assertEquals("20000", shown("unlockLab"));
        assertFalse(((Actor) field(screen(), "playBtn")).isVisible());
        assertTrue(((Actor) field(screen(), "lockTable")).isVisible());

        // A left-to-right drag at y 640 goes back one page, so the race starts with car 11, not
        // with the locked car 4.
        phone.drag(150, 640, 600, 640, 20);
        phone.seconds(1.5f);
        tap("Play Now");
        assertEquals(11, ((mCar) field(screen(), "player")).getId());
    }

    @Test
    public void tutorialSlidesStartTheRaceAndClearTheHintSetting() {
        // With the tutorial flag set, Play Now opens the hint slides instead of the race, and each
        // tap moves them on.
        openCarSelect(true);
        tap("Play Now");
        assertTrue(screen() instanceof mHint);
        Array<mHintObject> hints = field(screen(), "hintObjects");
        Label tiltMessage = field(hints.get(0), "msgLab");
        phone.seconds(0.5f);
        phone.tap(360, 640);
        assertTrue(tiltMessage.getColor().a < 1);

        phone.tap(360, 640);
        Image light = field(hints.get(2), "lightImg");
        Drawable green = field(hints.get(2), "greenLyt");
        // Three seconds into the light slide the light is shrunk and green; half a second later it
        // shows another drawable at full scale again.
        phone.seconds(3.1f);
        assertTrue(light.getScaleX() < 0.9f);
        assertSame(green, light.getDrawable());
        phone.seconds(0.5f);
        assertNotSame(green, light.getDrawable());
        assertEquals(1, light.getScaleX(), 0.01f);

        phone.tap(360, 640);
        phone.tap(360, 640);
        assertEquals("Tap to Start!", ((Label) field(screen(), "tapLab")).getText().toString());
        phone.tap(360, 640);
        phone.seconds(0.5f);
        assertTrue(screen() instanceof mPlay);
        // Reaching the race clears the tutorial flag, so a second Play Now from a fresh selection
        // screen goes straight to the race.
        assertFalse(app().hint());

        phone.game().setScreen(mScreenManager.getSelectCarScreen(phone.game()));
        phone.seconds(0.5f);
        tap("Play Now");
        assertTrue(screen() instanceof mPlay);
    }

    @Test
    public void rateDialogOnEveryFifthRaceOpensTheStore() {
        // A stored play count of 4 shows no dialog; one more play, added after going back to the
        // menu, makes 5, and the dialog appears on the next visit.
        prefs().edit().putInt("Play", 4).apply();
        openCarSelect(false);
        assertNull(field(screen(), "rateDialog"));

        back();
        app().addPlay();
        tap("Play Now");
        mRateDialog rate = field(screen(), "rateDialog");
        assertTrue(rate.isShowing());
        tap("Rate now");
        assertFalse(rate.isShowing());
        Intent market = shadowOf(phone.launcher).getNextStartedActivity();
        assertEquals("market://details?id=net.selneren.trafficracer2d", market.getDataString());
    }
}
