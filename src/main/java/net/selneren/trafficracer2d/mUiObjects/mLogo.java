/*
 * Places the game logo across the full 720 width at the top of the stage, leaving adHeight free
 * above it, and plays a pop-in animation on reset.
 */
package net.selneren.trafficracer2d.mUiObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.selneren.trafficracer2d.mManagers.mTextureManager;

public class mLogo {
    private Image image = null;
    private Texture texture = null;
    private float width = 0;
    private float height = 0;
    private float x = 0;
    private float y = 0;
    private float scale = 0.1f;

    public mLogo(float adHeight, Stage stage) {
        texture = mTextureManager.getTexture("Backgrounds/logo.png");
        // Aspect-preserving factor; e.g. a 1440x400 logo gives 0.5 and height 200, so with
        // adHeight 100 y is 980.
        float scale = 720 / (float) texture.getWidth();
        width = 720;
        height = texture.getHeight() * scale;
        y = 1280 - height - adHeight;

        image = new Image(texture);
        image.setSize(width, height);
        image.setPosition(x, y);
        // Centred origin makes scaling grow from the middle.
        image.setOrigin(width / 2, height / 2);

        stage.addActor(image);
    }

    public void reset(){
        image.setScale(0.1f, 0.1f);
        image.getColor().a = 0f;
        image.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swing),
                Actions.alpha(1, 0.3f)));
    }
}
