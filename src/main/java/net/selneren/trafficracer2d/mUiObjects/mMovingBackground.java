/*
 * Pans a 1500x1500 background back and forth behind the 720x1280 view, bouncing off each edge so
 * the view never leaves the texture.
 */
package net.selneren.trafficracer2d.mUiObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.selneren.trafficracer2d.mManagers.mTextureManager;

public class mMovingBackground {
    private Texture texture = null;
    private float zoomLevel = 0.25f;
    private int movingSpeed = 25; // units per second
    private float width = 0;
    private float height = 0;
    private float x = 0;
    private float y = 0;
    private float extraWidth = 0;
    private float extraHeight = 0;
    private float scaleX = 0;
    private float scaleY = 0;
    private boolean addX = true;
    private boolean addY = true;

    public mMovingBackground(String name) {
        texture = mTextureManager.getTexture(name);

        width = 1500;
        height = 1500;
        // Pan ranges: x from -780 to 0, y from -220 to 0.
        extraWidth = width - 720;
        extraHeight = height - 1280;
        scaleX = texture.getWidth() / width;
        scaleY = texture.getHeight() / height;
    }

    public void update(float deltaTime) {
        // At 25 units a second a full sweep takes 31.2 s across and 8.8 s up or down.
        float move = (deltaTime * movingSpeed);
        x = (addX) ? x + move : x - move;
        y = (addY) ? y + move : y - move;
        // Starting at 0 and moving up, the first update clamps back to 0 and turns the direction.
        if (x > 0) {
            x = 0;
            addX = false;
        }
        if (x < -extraWidth) {
            x = -extraWidth;
            addX = true;
        }
        if (y > 0) {
            y = 0;
            addY = false;
        }
        if (y < -extraHeight) {
            y = -extraHeight;
            addY = true;
        }
    }

    public void render(SpriteBatch batch) {
        // batch must already be begun.
        batch.draw(texture, x, y, width, height);
    }
}
