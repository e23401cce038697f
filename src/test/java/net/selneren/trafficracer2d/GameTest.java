/*
 * Runs the whole game on a simulated phone under Robolectric and drives it as a user would, by
 * finding visible labels and tapping them. Before each test it clears the game's static managers
 * so each test starts as a new process would. launch then builds the phone and lets half a second
 * pass so the first screen is up. Reflection helpers read and write private fields of screens and
 * dialogs. The stage and label search walks only visible actors, so tapping by text reaches what a
 * user would see.
 */
package net.selneren.trafficracer2d;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import net.selneren.trafficracer2d.device.Phone;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mScreenManager;
import net.selneren.trafficracer2d.mManagers.mSoundManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mScreens.mPlay;
import net.selneren.trafficracer2d.mUtilities.mFontGenerator;
import net.selneren.trafficracer2d.mUtilities.mModelGenerator;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the game as a phone would, each test in a fresh process. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Set by launch; app, screen, back and the tap helpers all need launch to have run first.
     */
    protected Phone phone;

    // the game keeps its screens and resources in statics, which a new process starts without
    @Before
    public void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{mScreenManager.class, mTextureManager.class, mFontManager.class,
                mFontGenerator.class, mSoundManager.class, mModelGenerator.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only non-final statics are reset: maps are emptied in place and any other field
                // is set to null.
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                f.setAccessible(true);
                if (f.get(null) instanceof Map) ((Map<?, ?>) f.get(null)).clear();
                else f.set(null, null);
            }
        }
    }

    protected Phone launch() {
        phone = new Phone();
        // Half a second of frames lets the first screen finish showing before any tap.
        phone.seconds(0.5f);
        return phone;
    }

    /** Starts a race in car 2 as a named player who has seen the tutorial. */
    protected mPlay race() {
        // A saved name keeps the name dialog from opening and a false Hint skips the tutorial, so
        // the two Play Now taps go from the menu to car select and then to the race.
        prefs().edit().putString("Name", "Ann").putBoolean("Hint", false).apply();
        launch();
        tap("Play Now");
        tap("Play Now");
        return (mPlay) screen();
    }

    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tr2d", Context.MODE_PRIVATE);
    }

    protected mAndroidInterface app() {
        return phone.game().getAndroidInterface();
    }

    protected Screen screen() {
        return phone.game().getScreen();
    }

    /** A field of an object, or a static field of a class. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            // For a Class owner the field is read as static, with null as the instance.
            return (T) declared(owner, name).get(owner instanceof Class ? null : owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void set(Object owner, String name, Object value) {
        try {
            declared(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field declared(Object owner, String name) {
        // Searches the class and then each superclass, and returns the first field with that name.
        // A missing name throws IllegalArgumentException, which stages relies on.
        for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }

    /** The stages of the shown screen, the topmost last. */
    protected Array<Stage> stages() {
        Array<Stage> stages = new Array<Stage>();
        // Every screen is read for a field named stage; the optional front and pause stages follow
        // it, so the topmost comes last.
        stages.add((Stage) field(screen(), "stage"));
        for (String name : new String[]{"frontStage", "pauseUi"}) {
            try {
                Object o = field(screen(), name);
                // pauseUi may be a stage itself or an object that holds one in its own stage
                // field.
                stages.add(o instanceof Stage ? (Stage) o : (Stage) field(o, "stage"));
            } catch (IllegalArgumentException absent) {
                // this screen has no such stage
            }
        }
        return stages;
    }

    /** The shown label with this text, on any stage of the screen. */
    protected Label label(String text) {
        // Stages are searched bottom first, so a match on the base stage wins over one on an
        // overlay with the same text.
        for (Stage stage : stages()) {
            Label label = find(stage.getRoot(), text);
            if (label != null) return label;
        }
        return null;
    }

    private Label find(Group group, String text) {
        // A hidden group, or one scaled to zero on x, is skipped together with all its children.
        if (!group.isVisible() || group.getScaleX() == 0) return null;
        for (Actor actor : group.getChildren()) {
            // The text is trimmed before comparing, and the search is depth-first, returning the
            // first match.
            if (actor instanceof Label && actor.isVisible() && ((Label) actor).getText().toString().trim().equals(text)) return (Label) actor;
            if (actor instanceof Group) {
                Label label = find((Group) actor, text);
                if (label != null) return label;
            }
        }
        return null;
    }

    protected void back() {
        phone.back();
        phone.seconds(0.5f);
    }

    protected void tap(String text) {
        Label label = label(text);
        // Fails the test and names the text when no visible label shows it.
        if (label == null) throw new AssertionError("nothing shows " + text);
        tap(label);
    }

    protected void tap(Actor actor) {
        // Taps the actor's centre converted to stage coordinates, then lets half a second pass so
        // the tap's effects, such as a screen change, have run.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        phone.tap(centre.x, centre.y);
        phone.seconds(0.5f);
    }
}
