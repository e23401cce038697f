/*
 * Draws one texture, fetched from mTextureManager by path at construction, stretched over a fixed
 * 720 by 1280 area starting at the batch's origin on each render.
 */
package net.selneren.trafficracer2d.mGameObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.selneren.trafficracer2d.mManagers.mTextureManager;

public class mBackground {
    private Texture texture = null;

    public mBackground(String texturePath) {
        texture = mTextureManager.getTexture(texturePath);
    }

    public void render(SpriteBatch batch) {
        batch.draw(texture, 0, 0, 720, 1280);
    }
}
