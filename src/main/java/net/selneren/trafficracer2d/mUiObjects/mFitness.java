/*
 * Loads the seven health images fit0 to fit6 once and hands them out by health level, as textures
 * or as scene2d drawables.
 */
package net.selneren.trafficracer2d.mUiObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUtilities.mConverter;

public class mFitness {
    private Array<Texture> textures = new Array<>(7);
    private Array<Drawable> drawables = new Array<>(7);

    public mFitness() {
        for (int f = 0; f < 7; f++) {
            Texture texture = mTextureManager.getTexture("Fitness/fit" + f + ".png");
            // Both arrays keep the same order, so level n picks image fitn in either.
            Drawable drawable = mConverter.getDrawable(texture);

            textures.add(texture);
            drawables.add(drawable);
        }
    }

    public Texture getTexture(int fit) {
        // Levels 7 and above return null; negative levels are not checked here.
        return (fit >= 7) ? null : textures.get(fit);
    }

    public Drawable getDrawable(int fit) {
        return (fit >= 7) ? null : drawables.get(fit);
    }
}
