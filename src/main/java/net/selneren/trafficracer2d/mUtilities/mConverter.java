/*
 * Wraps a whole texture, through a full-size TextureRegion, as a scene2d Drawable so images can
 * feed widgets that take drawables.
 */
package net.selneren.trafficracer2d.mUtilities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class mConverter 
{
	public static Drawable getDrawable(Texture texture)
	{
		return new TextureRegionDrawable(new TextureRegion(texture));
	}

}
