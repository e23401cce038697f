/*
 * Slices a sprite-sheet texture into equal frame regions, read row by row and left to right, and
 * keeps them in order for getTextures to return.
 */
package net.selneren.trafficracer2d.mUtilities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import net.selneren.trafficracer2d.mGameObjects.mPowerUps.mObjectImage;

public class ImageProcessor {

	int index = 0;
	Array<TextureRegion> textures;
	TextureRegion region;
	TextureRegion tempRegion;

	public ImageProcessor(Texture texture, mObjectImage objectImage) {

		textures = new Array<TextureRegion>(objectImage.getNumFrames());
		region = new TextureRegion(texture);

		for (int r = 0; r < objectImage.getRow(); r++) {

			for (int c = 0; c < objectImage.getColumn(); c++) {

				// Stops adding once the frame count is reached, so a sheet with 3 columns, 2 rows
				// and 5 frames skips its last cell.
				if (index < objectImage.getNumFrames()) {

					tempRegion = new TextureRegion(
							region,
							(int) objectImage.getSize().x * c,
							(int) objectImage.getSize().y * r,
							(int) objectImage.getSize().x,
							(int) objectImage.getSize().y
							);

					textures.add(tempRegion);

					index++;
				}
			}
		}
	}

	public Array<TextureRegion> getTextures() {

		return this.textures;
	}
}
