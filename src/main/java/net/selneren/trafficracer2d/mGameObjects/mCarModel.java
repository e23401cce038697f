/*
 * Holds a car's texture, id and truck flag, together with a draw size worked out from a chosen
 * width. setWidth keeps the texture's aspect ratio, and scale records how many texture pixels fall
 * in one unit of that width. Until setWidth is called, the size is zero.
 */
package net.selneren.trafficracer2d.mGameObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

public class mCarModel {

	private int id = 0;
	private Texture modelTex = null;
	private Vector2 size = null;
	/**
	 * Texture pixels per unit of the chosen width.
	 */
	private float scale = 0;
	private boolean isTruck = false;

	public mCarModel(int id, Texture texture) {
		this.id = id;
		this.modelTex = texture;
		this.size = new Vector2();
	}

	public mCarModel(int id, Texture texture, boolean isTruck) {
		this.id = id;
		this.modelTex = texture;
		this.size = new Vector2();
		this.isTruck = isTruck;
	}

	public int getId() {
		return id;
	}

	public Texture getTexture() {
		return modelTex;
	}

	public Vector2 getSize() {
		return size;
	}
	
	private void setSize(Vector2 size) {
		setSize(size.x, size.y);
	}
	
	private void setSize(float x, float y) {
		size.set(x, y);
	}
	
	public float getScale() {
		return scale;
	}
	
	public float getWidth() {
		return getSize().x;
	}
	
	public float getHeight() {
		return getSize().y;
	}

	public boolean isTruck() {
		return isTruck;
	}
	
	/**
	 * Example: a 200x400 texture with width 100 gives scale 2 and height 200. A width of 0 makes
	 * scale Infinity and the height 0.
	 */
	public void setWidth(float width) {
		scale = getTexture().getWidth()/width;
		setSize(width, getTexture().getHeight()/scale);
	}
	
}
