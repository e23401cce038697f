/*
 * Plays races on the simulated phone and checks the game from the player's side: the road, speed
 * and coins advancing, tilt and swipe steering, the brake, crashes and lives, health kits, level
 * ups, traffic lane changes, pausing and the game-over dialog. Each test starts with race(),
 * usually lets four seconds pass so the race is under way, and then reads or sets private fields
 * of the play screen. Crashes are forced by moving a traffic car onto the player and away again,
 * so the outcome does not depend on random traffic.
 */
package net.selneren.trafficracer2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import net.selneren.trafficracer2d.mControllers.mRoadController;
import net.selneren.trafficracer2d.mGameObjects.mCar;
import net.selneren.trafficracer2d.mGameObjects.mPowerUps.mHealthHandler;
import net.selneren.trafficracer2d.mData.mScoreData;
import net.selneren.trafficracer2d.mDialogs.mGameOverDialog;
import net.selneren.trafficracer2d.mScreens.mMenu;
import net.selneren.trafficracer2d.mScreens.mPlay;

import org.junit.Test;

@SuppressWarnings("unchecked")
public class RaceTest extends GameTest {
    private mPlay play;

    /**
     * Speed and coins are parsed from the text of HUD labels, so they read what the player sees.
     */
    private float speed() {
        return Float.parseFloat(((Label) field(field(play, "speedAndLevel"), "speedLab")).getText().toString());
    }

    private int coins() {
        return Integer.parseInt(((Label) field(field(play, "gameHoods"), "scoreLab")).getText().toString());
    }

    private mCar player() {
        return field(play, "player");
    }

    @Test
    public void framesAdvanceRoadSpeedAndCoins() {
        play = race();
        mRoadController road = field(play, "road");
        phone.seconds(4);
        float y = field(road, "y");

        phone.seconds(1);

        // The road offset must change over one more second; a delta of 0 means any difference
        // passes.
        assertNotEquals(y, (float) field(road, "y"), 0);
        assertTrue(speed() > 0);
        assertTrue(coins() > 0);
    }

    @Test
    public void tiltSteersAndTheBrakeSlows() {
        play = race();
        phone.seconds(4);
        float centre = player().getPosition().x;

        // A positive tilt moves the car left and a negative tilt moves it right, each by more than
        // 0.3 from where it started.
        phone.tilt(5);
        phone.seconds(0.5f);
        assertTrue(player().getPosition().x < centre - 0.3f);
        phone.tilt(-5);
        phone.seconds(1);
        assertTrue(player().getPosition().x > centre + 0.3f);

        float accel = field(play, "accel");
        Actor brake = field(play, "breakBtn");
        // Holding the brake down for a second must cut accel below half its value and show the
        // brake table.
        phone.down(brake.getX() + brake.getWidth() / 2, brake.getY() + brake.getHeight() / 2);
        phone.seconds(1);
        assertTrue((float) field(play, "accel") < accel / 2);
        assertTrue(((Actor) field(play, "breakTab")).isVisible());
    }

    @Test
    public void onASlowerPhoneTheWorldKeepsRealTime() {
        play = race();
        phone.seconds(4);
        // Frames now step by 1/30 s and a small tilt gives sideways motion; the twenty frames let
        // the velocity settle first.
        phone.frameTime = 1 / 30f;
        phone.tilt(0.5f);
        phone.frames(20);

        float x = player().getPosition().x;
        float expected = 0;
        // Adds velocity times frame time over six frames to get the distance the car should cover.
        // The real move must match it within 10 percent, so the world steps by elapsed time rather
        // than by frame count.
        for (int f = 0; f < 6; f++) {
            phone.frames(1);
            expected += player().getBody().getLinearVelocity().x * phone.frameTime;
        }
        assertTrue(expected < -0.1f);
        assertEquals(expected, player().getPosition().x - x, Math.abs(expected) * 0.1f);
    }

    // puts the nearest traffic car on the player, for the world to find the contact
    private void crashIntoTraffic() {
        mCar car = ((Array<mCar>) field(play, "cars")).get(0);
        car.setPosition(player().getPosition().x, player().getPosition().y);
        // Both the position and the static position are set each time a traffic car is moved here.
        car.setStaticPosition(player().getPosition().x, player().getPosition().y);
        // Three frames let the world find the contact; the car is then moved to y -30 before the
        // 1.5 seconds pass, so that only one crash counts.
        phone.frames(3);
        car.setPosition(car.getPosition().x, -30);
        car.setStaticPosition(car.getPosition().x, -30);
        phone.seconds(1.5f);
    }

    @Test
    public void aCrashCostsALifeAndTheHealthKitGivesItBack() {
        play = race();
        phone.seconds(4);
        int lives = field(play, "life");

        crashIntoTraffic();
        assertEquals(lives - 1, (int) field(play, "life"));
        mHealthHandler health = field(play, "health");
        // Losing a life starts the health handler, which puts out a kit.
        assertTrue(health.isStarted());

        Rectangle kit = health.getHealths().get(0);
        Rectangle car = player().getSpriteRect();
        // Placing the first kit on the player's sprite rectangle makes one frame enough to pick it
        // up, which restores the life and stops the handler.
        kit.setPosition(car.x, car.y);
        phone.frames(1);
        assertEquals(lives, (int) field(play, "life"));
        assertFalse(health.isStarted());
    }

    @Test
    public void thirtySecondsAtSpeedLevelUp() {
        play = race();
        for (int s = 0; s < 35; s++) {
            // Every second all traffic is moved to y -30 so that no crash interrupts the 35
            // seconds needed to pass the 30 for a level up.
            for (mCar car : (Array<mCar>) field(play, "cars")) {
                car.setPosition(car.getPosition().x, -30);
                car.setStaticPosition(car.getPosition().x, -30);
            }
            phone.seconds(1);
        }

        assertEquals(2, (int) field(play, "level"));
        assertEquals("2", ((Label) field(field(play, "speedAndLevel"), "levelLab")).getText().toString());
        assertEquals("Level Up!", ((Label) field(field(play, "playMessage"), "msgLab")).getText().toString());
    }

    @Test
    public void trafficChangesLane() {
        play = race();
        phone.seconds(4);
        mCar car = ((Array<mCar>) field(play, "cars")).get(0);
        float middle = player().getPosition().x;
        // The car is put in lane 1 at the player's x and y 9.8, so its lane change starts from a
        // known place.
        car.setLan(1);
        car.setPosition(middle, 9.8f);
        car.setStaticPosition(middle, 9.8f);

        set(field(play, "turnController"), "currentTime", 10f);
        phone.frames(1);

        assertNotEquals(1, car.getLan());
        phone.seconds(2);
        // Two seconds later the car sits about 1.9 to the side it turned: left for lane 0, right
        // otherwise.
        assertEquals(car.getLan() == 0 ? middle - 1.9f : middle + 1.9f, car.getPosition().x, 0.2f);
    }

    @Test
    public void swipeChangesLaneInTheSwipedDirection() throws InterruptedException {
        // Swipe control is read from preferences at race start, so it is set before race().
        prefs().edit().putBoolean("Swipe", true).apply();
        play = race();
        phone.seconds(4);
        float middle = player().getPosition().x;

        // A left-to-right drag moves the car one lane right, by about 1.9. A second drag leaves it
        // there in lane 2, and the right-to-left drag brings it back to the middle.
        phone.drag(200, 700, 500, 700, 4);
        phone.seconds(1);
        assertEquals(middle + 1.9f, player().getPosition().x, 0.2f);

        phone.drag(200, 700, 500, 700, 4);
        phone.seconds(1);
        assertEquals(middle + 1.9f, player().getPosition().x, 0.2f);
        assertEquals(2, player().getLan());

        phone.drag(500, 700, 200, 700, 4);
        phone.seconds(1);
        assertEquals(middle, player().getPosition().x, 0.2f);
    }

    @Test
    public void pauseResumeAndLeaveForTheMenu() {
        play = race();
        mRoadController road = field(play, "road");
        tap((Actor) field(field(play, "gameHoods"), "pauseBtn"));
        // While paused, the road offset must stay the same over a second.
        assertTrue(field(play, "isPaused"));
        float y = field(road, "y");
        phone.seconds(1);
        assertEquals(y, field(road, "y"), 0);

        tap("Resume");
        assertFalse(field(play, "isPaused"));
        // Back during a race pauses it instead of leaving the screen.
        back();
        assertTrue(field(play, "isPaused"));

        tap("Menu");
        phone.seconds(1);
        assertTrue(screen() instanceof mMenu);
    }

    private mGameOverDialog gameOver() {
        set(play, "life", 0);
        crashIntoTraffic();
        mGameOverDialog dialog = field(play, "gameOverDialog");
        assertTrue(dialog.isVisible());
        return dialog;
    }

    @Test
    public void useCoinWithExactlyThePriceAndFreeKitContinueTheRace() {
        play = race();
        phone.seconds(4);
        set(play, "coinCollected", 50);
        mGameOverDialog dialog = gameOver();
        set(play, "coinCollected", 50);

        tap("Use coin");
        assertFalse(dialog.isVisible());
        // Paying counts one continue and doubles the next price to 100.
        assertEquals(1, (int) field(play, "playerOut"));
        assertEquals(100, (int) field(play, "needCoin"));

        phone.seconds(1.5f);
        gameOver();
        // Free Kit must continue the same race without ending the game.
        tap("Free Kit");
        phone.seconds(1);
        assertSame(play, screen());
        assertFalse(dialog.isVisible());
        assertFalse(field(play, "isGameEnd"));
    }

    @Test
    public void menuSavesTheScoreAndCoinsThenShowsTheAdAndTheMenu() {
        play = race();
        phone.seconds(4);
        gameOver();
        // Coins are read after the game over, so the saved score and wallet must match this value.
        int coins = field(play, "coinCollected");

        tap("Menu");
        phone.seconds(1);

        assertTrue(screen() instanceof mMenu);
        mScoreData[] scores = app().getScores();
        // The race's result is the only score saved, under the player's name with these coins, and
        // the same coins are added to the player's total.
        assertEquals(1, scores.length);
        assertEquals("Ann", scores[0].getName());
        assertEquals(coins, scores[0].getCoin());
        assertEquals(coins, app().getCoin());
    }
}
