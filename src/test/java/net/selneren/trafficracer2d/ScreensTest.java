/*
 * Walks the secondary screens on the simulated phone: high scores, options and their effect on a
 * race, the scrolling credits, and the back key on each screen. Labels are found by their text,
 * and their stage y values are compared to check the order on screen.
 */
package net.selneren.trafficracer2d;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import net.selneren.trafficracer2d.mData.mScoreData;
import net.selneren.trafficracer2d.mScreens.mHighScore;
import net.selneren.trafficracer2d.mScreens.mHint;
import net.selneren.trafficracer2d.mScreens.mInfo;
import net.selneren.trafficracer2d.mScreens.mMenu;
import net.selneren.trafficracer2d.mScreens.mOptionNew;
import net.selneren.trafficracer2d.mScreens.mPlay;
import net.selneren.trafficracer2d.mScreens.mSelectCar;

import org.junit.Test;

public class ScreensTest extends GameTest {

    private void launchAs(String name) {
        prefs().edit().putString("Name", name).apply();
        launch();
    }

    /**
     * Gives the stage y of the actor's origin; a larger y is higher on the screen in a libGDX
     * stage.
     */
    private float stageY(Actor actor) {
        return actor.localToStageCoordinates(new Vector2()).y;
    }

    @Test
    public void highScoresShowNoRecordsThenTheBestFiveByCoins() {
        launchAs("Ann");
        tap("Highscore");
        assertNotNull(label("No Records!"));
        back();

        // Six scores are saved through the app; the screen must show the best five from the top
        // down and leave out 100.
        for (int coin : new int[]{300, 900, 100, 700, 500, 800}) {
            mScoreData score = new mScoreData();
            score.setName("P" + coin);
            score.setCoin(coin);
            app().setScore(score);
        }
        tap("Highscore");
        assertNull(label("No Records!"));
        // Starting from the largest float, each next label must sit lower, so the list runs from
        // most coins to fewest.
        float above = Float.MAX_VALUE;
        for (int coin : new int[]{900, 800, 700, 500, 300}) {
            float y = stageY(label("P" + coin));
            assertTrue(y < above);
            above = y;
        }
        assertNull(label("P100"));
    }

    private void option(String data, String choice) {
        tap((Actor) field(field(screen(), data), choice));
    }

    @Test
    public void optionsAreSavedAndReadBackByTheRace() {
        prefs().edit().putBoolean("Hint", false).apply();
        launchAs("Ann");
        tap("Options");
        // Swipe turns swipe on, and Manual turns both automatic and swipe off; tapping Swipe again
        // does not turn it back on while Manual is chosen.
        tap("Swipe");
        assertTrue(app().isSwipe());
        tap("Manual");
        assertFalse(app().isAutomatic());
        assertFalse(app().isSwipe());
        tap("Swipe");
        assertFalse(app().isSwipe());

        tap("Left");
        // The second label of the music and sound options turns each one off.
        option("musicData", "lableTwo");
        option("soundData", "lableTwo");
        assertTrue(app().isLeft());
        assertFalse(app().isMusic());
        assertFalse(app().isSound());

        back();
        tap("Play Now");
        tap("Play Now");
        mPlay play = (mPlay) screen();
        // The race reads the saved options: manual driving, the accelerator in the first cell of
        // the controller table for the left layout, and the HUD sound button showing its off
        // image.
        assertFalse(field(play, "isAutomatic"));
        assertSame(field(play, "accelBtn"), ((Table) field(play, "controllerTab")).getCells().first().getActor());
        assertSame(field(field(play, "gameHoods"), "soundOff"), ((ImageButton) field(field(play, "gameHoods"), "soundBtn")).getStyle().imageUp);
    }

    @Test
    public void creditsScrollAndGoBackToOptions() {
        launch();
        tap("Options");
        tap((Actor) field(screen(), "infoBtn"));
        assertTrue(screen() instanceof mInfo);
        Actor credits = field(screen(), "creditTable");
        float y = credits.getY();
        // The credits table must move up over one second.
        phone.seconds(1);
        assertTrue(credits.getY() > y);

        back();
        assertTrue(screen() instanceof mOptionNew);
    }

    @Test
    public void theBackKeyOnEachScreen() {
        launchAs("Ann");
        tap("Highscore");
        assertTrue(screen() instanceof mHighScore);
        back();
        assertTrue(screen() instanceof mMenu);

        tap("Options");
        back();
        assertTrue(screen() instanceof mMenu);

        tap("Play Now");
        back();
        assertTrue(screen() instanceof mMenu);

        // With a name saved but the hint not turned off, the second Play Now opens the hint
        // screen, and back from it returns to car select.
        tap("Play Now");
        tap("Play Now");
        assertTrue(screen() instanceof mHint);
        back();
        assertTrue(screen() instanceof mSelectCar);
    }
}
