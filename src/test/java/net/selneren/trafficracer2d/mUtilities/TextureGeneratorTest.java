/*
 * Checks the textures mTextureGenerator draws by catching the pixels each one uploads to GL and
 * reading single pixels back. The proxies let textures be made with no display, and uploaded holds
 * only the latest upload, so each texture must be read before the next is made.
 */
package net.selneren.trafficracer2d.mUtilities;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import org.junit.Test;

public class TextureGeneratorTest {
    private static byte[] uploaded;

    static {
        GdxNativesLoader.load();
        // a GL that keeps the pixels of the last texture uploaded, and a display with no extensions
        InvocationHandler gl = (proxy, method, args) -> {
            if (method.getName().equals("glTexImage2D")) {
                // The buffer is duplicated so copying out its bytes leaves the position of the
                // buffer libGDX passed untouched.
                ByteBuffer pixels = ((ByteBuffer) args[8]).duplicate();
                uploaded = new byte[pixels.remaining()];
                pixels.get(uploaded);
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            return type == float.class ? (Object) 0f : null;
        };
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, gl);
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class}, gl);
    }

    // the colour of one pixel of the last texture made, counted from the top left
    private static Color pixel(Texture texture, int x, int y) {
        // Four bytes per pixel, row by row from the top: pixel (2,1) of a 3-wide texture starts at
        // byte (1*3+2)*4 = 20.
        int i = (y * texture.getWidth() + x) * 4;
        // The four bytes are packed as one RGBA8888 value, the form Color's int constructor reads.
        return new Color(((uploaded[i] & 0xff) << 24) | ((uploaded[i + 1] & 0xff) << 16) | ((uploaded[i + 2] & 0xff) << 8) | (uploaded[i + 3] & 0xff));
    }

    @Test
    public void aSolidTextureIsFilledWithItsColour() {
        Texture texture = mTextureGenerator.getTexture(3, 2, Color.valueOf("#ac0b30"));
        assertEquals(3, texture.getWidth());
        assertEquals(2, texture.getHeight());
        assertEquals(Color.valueOf("#ac0b30"), pixel(texture, 0, 0));
        assertEquals(Color.valueOf("#ac0b30"), pixel(texture, 2, 1));
    }

    @Test
    public void aCurveBackgroundIsARoundedRectangleOfExactlyItsSize() {
        Texture texture = mTextureGenerator.getCurveBg(100, 60, 20, Color.WHITE);
        assertEquals(100, texture.getWidth());
        assertEquals(60, texture.getHeight());
        for (int[] corner : new int[][]{{0, 0}, {99, 0}, {0, 59}, {99, 59}, {3, 3}}) {
            assertEquals(0, pixel(texture, corner[0], corner[1]).a, 0);
        }
        // Filled midpoints on all four edges, x 0 and 99, y 0 and 59, show the shape reaches the
        // last pixel on each side with no margin.
        for (int[] inside : new int[][]{{50, 0}, {0, 30}, {99, 30}, {50, 59}, {50, 30}, {8, 8}}) {
            assertEquals(Color.WHITE, pixel(texture, inside[0], inside[1]));
        }
    }

    @Test
    public void aRadioButtonIsAWhiteRingWithADotWhenChecked() {
        Texture checked = mTextureGenerator.getRadioButtonChecked(200, 200, 70, 100);
        assertEquals(Color.WHITE, pixel(checked, 100, 100));
        // Measured from the centre (100,100): the dot reaches 60 pixels, 78 lies in the clear gap,
        // and 93 is on the ring, as is (100,7) below.
        assertEquals(Color.WHITE, pixel(checked, 160, 100));
        assertEquals(0, pixel(checked, 178, 100).a, 0);
        assertEquals(Color.WHITE, pixel(checked, 193, 100));
        assertEquals(0, pixel(checked, 2, 2).a, 0);

        // The unchecked texture is made only after every read of the checked one, since a new
        // upload replaces uploaded.
        Texture unchecked = mTextureGenerator.getRadioButtonUnChecked(200, 200, 100);
        assertEquals(0, pixel(unchecked, 100, 100).a, 0);
        assertEquals(0, pixel(unchecked, 178, 100).a, 0);
        assertEquals(Color.WHITE, pixel(unchecked, 100, 7));
    }
}
