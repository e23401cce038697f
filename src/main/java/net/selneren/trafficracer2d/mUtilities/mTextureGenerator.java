/*
 * Draws textures in code: a solid fill, a rounded rectangle, and a white ring with or without a
 * centre dot. Each builds a fresh Pixmap and passes it to toTexture, which uploads it and disposes
 * the Pixmap, leaving the caller owning only the Texture.
 */
package net.selneren.trafficracer2d.mUtilities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class mTextureGenerator
{
	// width of a radio button's ring, as a part of its outer radius
	private static final float RING = 0.15f;

	public static Texture getTexture(int width, int height, Color color)
	{
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		return toTexture(pixmap);
	}

	public static Texture getCurveBg(int width, int height, int radius, Color color)
	{
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		// Two crossed rectangles cover everything but the corners, which four circles of the same
		// radius round off.
		pixmap.fillRectangle(radius, 0, width - radius * 2, height);
		pixmap.fillRectangle(0, radius, width, height - radius * 2);
		pixmap.fillCircle(radius, radius, radius);
		pixmap.fillCircle(width - 1 - radius, radius, radius);
		pixmap.fillCircle(radius, height - 1 - radius, radius);
		pixmap.fillCircle(width - 1 - radius, height - 1 - radius, radius);
		return toTexture(pixmap);
	}

	public static Texture getRadioButtonChecked(int width, int height, int innerRadius, int outerRadius)
	{
		Pixmap pixmap = getRing(width, height, outerRadius);
		pixmap.setColor(Color.WHITE);
		pixmap.fillCircle(width / 2, height / 2, innerRadius);
		return toTexture(pixmap);
	}

	public static Texture getRadioButtonUnChecked(int width, int height, int radius)
	{
		return toTexture(getRing(width, height, radius));
	}

	private static Pixmap getRing(int width, int height, int radius)
	{
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		// With blending off, the CLEAR fill replaces the white pixels; drawing transparent over
		// them with blending on would leave them white.
		pixmap.setBlending(Pixmap.Blending.None);
		pixmap.setColor(Color.WHITE);
		pixmap.fillCircle(width / 2, height / 2, radius - 1);
		pixmap.setColor(Color.CLEAR);
		// Example: radius 20 gives a white disc of radius 19 and a hole of radius 17 (20 × 0.85).
		pixmap.fillCircle(width / 2, height / 2, Math.round(radius * (1 - RING)));
		return pixmap;
	}

	private static Texture toTexture(Pixmap pixmap)
	{
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}
}
