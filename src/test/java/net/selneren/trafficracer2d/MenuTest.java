/*
 * Drives the menu screen through the simulated phone. It covers the player-name dialog, the exit
 * dialog from both the Exit button and the back key, sharing, the music and sound-effect switches,
 * and an unlock purchase that ends cancelled. Private fields of the screen and its dialogs are
 * read through the GameTest helpers to reach controls that have no label to tap.
 */
package net.selneren.trafficracer2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;

import java.util.List;

import net.selneren.trafficracer2d.mDialogs.mExitDialog;
import net.selneren.trafficracer2d.mDialogs.mPlayerNameDialog;
import net.selneren.trafficracer2d.mManagers.mSoundManager;
import net.selneren.trafficracer2d.mScreens.mMenu;
import net.selneren.trafficracer2d.mScreens.mSelectCar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

@SuppressWarnings("unchecked")
public class MenuTest extends GameTest {

    /**
     * Read again from the current screen each time, so it follows screen changes.
     */
    private mPlayerNameDialog nameDialog() {
        return field(screen(), "playerNameDialog");
    }

    @Test
    public void playNowWithTheDefaultNameAsksForANameThenGoesToCarSelect() {
        launch();
        tap("Play Now");
        // With the default player name, Play Now opens the name dialog instead of leaving the
        // menu.
        assertTrue(nameDialog().isShowing());

        // OK with the name still at its default shows a toast and keeps the dialog open.
        tap("OK");
        assertEquals("Enter your Name!", ShadowToast.getTextOfLatestToast());
        assertTrue(nameDialog().isShowing());

        ((TextField) field(nameDialog(), "textField")).setText("Ann");
        tap("OK");
        assertEquals("Ann", prefs().getString("Name", null));
        assertTrue(screen() instanceof mSelectCar);
    }

    @Test
    public void theEditIconChangesThePlayerName() {
        launch();
        tap((Actor) field(screen(), "editPlayer"));
        ((TextField) field(nameDialog(), "textField")).setText("Bob");
        tap("OK");

        assertFalse(nameDialog().isShowing());
        assertEquals("Bob", app().getCurrentPlayer());
        assertNotNull(label("Bob"));
        assertTrue(screen() instanceof mMenu);
    }

    @Test
    public void exitDialogFromExitAndFromBack() {
        launch();
        mExitDialog exit = field(screen(), "exitDialog");
        tap("Exit");
        assertTrue(exit.isShowing());
        tap("No");
        assertFalse(exit.isShowing());
        // No keeps the activity running; Yes below finishes it.
        assertFalse(phone.launcher.isFinishing());

        // The back key on the menu opens the same exit dialog as the Exit button.
        back();
        assertTrue(exit.isShowing());
        tap("Yes");
        assertTrue(phone.launcher.isFinishing());
    }

    @Test
    public void shareSendsTheShareIntent() {
        launch();
        tap("Share");
        Intent chooser = shadowOf(phone.launcher).getNextStartedActivity();
        // Share starts a chooser; the intent it wraps is the send intent carrying the text with
        // the store id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=net.selneren.trafficracer2d"));
    }

    private int soundsPlayed() {
        // Reads the played-sounds record of the audio backend's sound pool shadow, so a change in
        // the count shows that a sound effect played.
        List<?> played = field(shadowOf((SoundPool) field(Gdx.audio, "soundPool")), "playedSounds");
        return played.size();
    }

    @Test
    public void soundEffectsFollowSoundAndTheMusicFollowsMusic() {
        launch();
        Music music = field(mSoundManager.class, "gamebg");
        assertTrue(music.isPlaying());
        // The menu's sound button switches the music off, as the asserts show; sound effects are
        // switched from the options screen.
        tap((Actor) field(screen(), "soundBtn"));
        assertFalse(app().isMusic());
        assertFalse(music.isPlaying());

        tap("Options");
        tap((Actor) field(field(screen(), "soundData"), "lableTwo"));
        int played = soundsPlayed();
        // With effects off, the Back tap plays nothing, so the count is unchanged.
        tap("Back");
        assertEquals(played, soundsPlayed());

        tap("Options");
        tap((Actor) field(field(screen(), "soundData"), "labelOne"));
        tap("Back");
        // With effects switched back on through the first option, the Back tap plays exactly one
        // sound.
        assertEquals(played + 1, soundsPlayed());
    }

    @Test
    public void unlockCarsEndsUnpaidSoCarsStayLockedAndAdsStayOn() {
        // A saved name keeps the name dialog from opening.
        prefs().edit().putString("Name", "Ann").apply();
        launch();
        tap("Unlock Cars!");

        // The purchase ends cancelled, so nothing unlocks, the unlock button and the banner stay,
        // and the second lock image on car select is still visible.
        assertEquals("Billng updater: User Cancelled!", ShadowToast.getTextOfLatestToast());
        assertFalse(app().getBilling().isUnlocked());
        assertNotNull(label("Unlock Cars!"));
        assertTrue(app().getAds().isBottomBannerIsShowing());
        tap("Play Now");
        assertTrue(((Array<Image>) field(screen(), "lockImages")).get(1).isVisible());
    }
}
