/*
 * Draws a light strip near the top of every road lane, just below the hood area. The chosen lane
 * shows the orange texture while the light is on; every other lane shows green.
 */
package net.selneren.trafficracer2d.mUiObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import net.selneren.trafficracer2d.mGameObjects.mRoads.mRoad;

public class mTrafficLight
{
	private mRoad road;
	private int hoodsHeight;
	private int spaceTop = 15;
	private int spaceLeft = 35;
	private int height = 40;
	private int lightLan = 0;

	private Texture greenLight;
	private Texture orangeLight;
	private Rectangle rect;

	private boolean drawLight = false;

	public mTrafficLight(mRoad road,int hoodsHeight)
	{
		this.road = road;
		this.hoodsHeight = hoodsHeight;

		greenLight = new Texture("Backgrounds/green_light.png");
		greenLight.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		orangeLight = new Texture("Backgrounds/yellow_light.png");
		orangeLight.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Only the width and height are used: the lane width minus a 35 px margin on each side,
		// and 40 px tall.
		rect = new Rectangle(0, 0, road.getLanWidth() - (spaceLeft * 2), height);
	}

	public void setLight(boolean isOn,int lightLan)
	{
		this.drawLight = isOn;
		this.lightLan = lightLan;
	}

	public void draw(SpriteBatch batch)
	{
		for (int l = 0; l < road.getNumOfLans(); l++)
		{
			// A lightLan outside 0 to the lane count minus one matches no lane, so every lane
			// draws green.
			if (lightLan == l)
			{
				if (drawLight)
				{
					// The strip's top sits spaceTop below the hood: with hoodsHeight 100, y = 1280
					// − 100 − (40 + 15) = 1125.
					batch.draw(orangeLight, spaceLeft + road.getLanPos()[l], 1280 - hoodsHeight - (rect.height + spaceTop), rect.width, rect.height);
				}
				else
					batch.draw(greenLight, spaceLeft + road.getLanPos()[l], 1280 - hoodsHeight - (rect.height + spaceTop), rect.width, rect.height);
			}
			else
				batch.draw(greenLight, spaceLeft + road.getLanPos()[l], 1280 - hoodsHeight - (rect.height + spaceTop), rect.width, rect.height);
		}
	}

	public void dispose()
	{
		greenLight.dispose();
		orangeLight.dispose();
	}

}
