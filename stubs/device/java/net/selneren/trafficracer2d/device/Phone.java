// Stand-in for the phone's GL display, and the rest of the device: launches AndroidLauncher through
// Robolectric, gives the game its 720x1280 GL surface, renders frames 1/60 s apart, and turns taps,
// drags, the back key and tilts into the events a real device sends. Coordinates are the stage's:
// x as on screen, y from the bottom.
package net.selneren.trafficracer2d.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import net.selneren.trafficracer2d.AndroidLauncher;
import net.selneren.trafficracer2d.mGame;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

public class Phone {
    public static final float FRAME = 1 / 60f;

    /**
     * Every glGetString query, extensions included, answers "OpenGL ES 2.0", and every other call
     * does nothing, unlike a device's GL.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final ShadowSensorManager sensors;
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    /** Seconds between frames: a slower phone renders fewer frames a second. */
    public float frameTime = FRAME;

    public Phone() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3600 * 1000, 0));
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(sensorManager);
        sensors.addSensor(accelerometer);
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics().onSurfaceCreated(gl, null);
        graphics().onSurfaceChanged(gl, mGame.Width, mGame.Height);
        frames(1);
    }

    public AndroidGraphics graphics() {
        return (AndroidGraphics) launcher.getGraphics();
    }

    public mGame game() {
        return (mGame) launcher.getApplicationListener();
    }

    /**
     * Renders frames as the GL thread would, each frameTime seconds after the last on libGDX's clock and
     * on Robolectric's, then runs the main looper.
     */
    public void frames(int count) {
        try {
            Field lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            lastFrameTime.setAccessible(true);
            for (int f = 0; f < count; f++) {
                SystemClock.sleep((long) (frameTime * 1000));
                // Setting lastFrameTime one frameTime back makes libGDX's delta exactly frameTime;
                // a real GL thread measures the time that actually passed.
                lastFrameTime.setLong(graphics(), System.nanoTime() - (long) (frameTime * 1e9));
                graphics().onDrawFrame(gl);
                ShadowLooper.idleMainLooper();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void seconds(float seconds) {
        frames(Math.round(seconds / frameTime));
    }

    public void tap(float x, float y) {
        down(x, y);
        up(x, y);
    }

    /** Moves a finger from one point to another in steps a frame apart, at a finger's pace. */
    public void drag(float fromX, float fromY, float toX, float toY, int steps) throws InterruptedException {
        down(fromX, fromY);
        for (int s = 1; s <= steps; s++) {
            Thread.sleep((long) (FRAME * 1000));
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * s / steps, fromY + (toY - fromY) * s / steps);
        }
        up(toX, toY);
    }

    public void down(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void up(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void back() {
        key(KeyEvent.ACTION_DOWN);
        key(KeyEvent.ACTION_UP);
    }

    /** Holds the phone tilted: x is the accelerometer's x (positive tilts left). */
    public void tilt(float x) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{x, 0, SensorManager.GRAVITY_EARTH}).build());
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        graphics().getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, mGame.Height - y, 0));
        frames(1);
    }

    private void key(int action) {
        graphics().getView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        frames(1);
    }
}
