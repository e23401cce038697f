/*
 * Draws a scrolling road texture scaled to a 720-wide screen. It also rescales the road's lane
 * data into screen units.
 */
package net.selneren.trafficracer2d.mControllers;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.selneren.trafficracer2d.mGameObjects.mRoads.mRoad;
import net.selneren.trafficracer2d.mManagers.mTextureManager;

public class mRoadController {

	private final int Height = 1280;
	private final int Width = 720;
	private mRoad road;
	private Texture image;
	private float y = 0;
	private float roadWidth;
	private float roadHeight;
	private int roadToDraw;
	private float speed;
	private float scale;

	/**
	 * Scale is the texture width over 720. For a 1440x2560 image, scale is 2, roadHeight is 1280
	 * and roadToDraw is round(2560/1280) = 2. Lane widths, lane positions and the border are
	 * divided by scale in place on the shared road object.
	 */
	public mRoadController(mRoad road) {
		this.road = road;
		this.image = mTextureManager.getTexture(road.getImage());
		this.roadWidth = Width;
		this.scale = image.getWidth() / roadWidth;
		this.roadHeight = image.getHeight() / scale;
		this.roadToDraw = Math.round((Height * 2) / roadHeight);
		this.road.setLanWidth(road.getLanWidth() / scale);
		for (int n = 0; n < road.getNumOfLans(); n++) {
			this.road.setLanPos(n, road.getLanPos()[n] / scale);
		}
		this.road.setBorderWidth(road.getBorderWidth() / scale);
	}
	
	public mRoad getRoad() {
		return road;
	}
	
	public int getNumOfLans() {
		return getRoad().getNumOfLans();
	}
	
	public float getLanWidth() {
		return getRoad().getLanWidth();
	}
	
	public float[] getLanPos() {
		return getRoad().getLanPos();
	}
	public float getBorder() {
		return getRoad().getBorderWidth();
	}

	/**
	 * Speed is 0 until setSpeed is called. The offset moves down and wraps by half the strip's
	 * height. With 2 tiles of 1280, y reaching -1280 wraps back to 0, so the tiles always cover
	 * the screen.
	 */
	public void update(float deltaTime) {
		this.y -= speed * deltaTime;

		if (y <= -((roadToDraw * roadHeight) * 0.5f)) {
			y = y + ((roadToDraw * roadHeight) * 0.5f);
		}
	}

	public void render(SpriteBatch batch) {
		for (int r = 0; r < roadToDraw; r++) {
			batch.draw(image, 0, y + (r * roadHeight), roadWidth, roadHeight);
		}
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}
}
