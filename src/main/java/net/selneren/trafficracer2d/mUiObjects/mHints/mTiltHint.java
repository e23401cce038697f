package net.selneren.trafficracer2d.mUiObjects.mHints;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUtilities.mMath;

/**
 *
 * This class is used as a hint to show the user how has to controll the devise
 * during the game (Tilt). The extended class show the mobile and make let it
 * move from side by side.
 */
public class mTiltHint extends mHintObject {

    /*---------------------------------------------
     *          Private variable definitions
     ---------------------------------------------*/
    // the time each slide is shown
    private float slideTime = 1f / 6f;
    // the time of the slide
    private float curTime = 0f;
    // holds the index of the current slide shown
    private int currentSlide = 4;
    // the slide showing order (forward,backward)
    private boolean isFwrd = true;
    // number of slides
    private int numSlides = 9;
    // for message scale animation
    // for the message scale effect.
    private float curScale = 1f;
    private float maxScale = 1.2f;
    private float minScale = 1f;
    private boolean scaleAdd = true;
    private float scaleTime = 0.05f;
    private float currentScaleTime = 0f;
    /**
     * This is worked out once, when the object is built: 1.2 - 1 = 0.2.
     */
    private float scaleGap = maxScale - minScale;
    // shows the instactions
    private Label msgLab;
    // the animation image
    private Image cellImage;
    // for cutting the animation image into slades
    private TextureRegion[][] regions;
    // holds the slides in an array
    private Array<Drawable> slides;
    //controlling of animation
    private boolean isAnim = false;
    private float animTime = 1.5f;

    /*---------------------------------------------
     *          Super overridden methods
     ---------------------------------------------*/
    public mTiltHint() {
        super();
        // the way to cut the animation into slides
        Texture texture = mTextureManager.getTexture(
                "Backgrounds/mobile.png");
        // The sheet is cut into numSlides equal columns in a single row, so only regions[0] is
        // used. Integer division drops any leftover pixels: for example, 905 / 9 = 100 wide, and
        // the last 5 pixels are never shown.
        regions = TextureRegion.split(
                texture, (texture.getWidth() / numSlides),
                texture.getHeight());
        // The slide count and order must match the frames across the sheet, left to right.
        slides = new Array<Drawable>(numSlides);
        for (int r = 0; r < numSlides; r++) {
            slides.add(new TextureRegionDrawable(regions[0][r]));
        }
        // It starts on slide 4, the middle of 0..8, to match currentSlide's starting value.
        cellImage = new Image(slides.get(4));
        cellImage.setPosition(mMath.getCenterX(cellImage.getWidth()),
                Height * 0.5f);
        msgLab = new Label("Tilt left and right\nto steer!", labelStyle);
        msgLab.setAlignment(Align.center);
        msgLab.setPosition(mMath.getCenterX(msgLab.getWidth()), Height * 0.32f);
    }

    @Override
    public void show(Stage stage) {
        super.show(stage);
        stage.addActor(cellImage);
        stage.addActor(msgLab);
    }

    @Override
    public void onHide() {
        super.onHide();
        cellImage.remove();
        msgLab.remove();
    }

    /**
     * Gets the parent main container of the effect
     *
     * @return the parent container.
     */
    @Override
    public Table getTable() {
        // This returns the inherited table directly.
        return table;
    }

    /**
     * Updates the effect
     *
     * @param deltaTime: time of the delta over the update.
     */
    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        if (isTrans) {
            // The image and label are stage children, not table children, so the fade colour is
            // copied by hand.
            cellImage.setColor(table.getColor());
            msgLab.setColor(table.getColor());
        }
    }

    /**
     * Runs the effect.
     *
     * @param deltaTime: the time delta between the last and current frame in
     *                   seconds.
     */
    @Override
    public void run(float deltaTime) {
        super.run(deltaTime);

        // makes the animation of the slides.
        // if it is a good time to switch slides
        curTime += deltaTime;
        // Slides ping-pong between 0 and 8, one step every 1/6 s. A full sweep of 8 steps takes
        // about 1.33 s.
        if (curTime >= slideTime) {
            // if the slides moves forward
            if (isFwrd) {
                // and it still could move forward
                if ((currentSlide + 1) < numSlides) {
                    currentSlide += 1;
                } else {// stop it to go backword.
                    // At the last slide it steps back at once instead of repeating, so each end
                    // frame is shown once per turn.
                    currentSlide -= 1;
                    isFwrd = false;
                }
            } else {
                if ((currentSlide - 1) >= 0) {
                    currentSlide -= 1;
                } else {// stop it to go forward.
                    // At slide 0 it steps forward at once, so currentSlide always stays within
                    // 0..numSlides-1.
                    currentSlide += 1;
                    isFwrd = true;
                }
            }
            // rest the counter
            curTime = 0f;
            // set the current slide
            cellImage.setDrawable(slides.get(currentSlide));
        }

        // make the small scale animation.
        // if it is a good time to scale the object.
        currentScaleTime += deltaTime;
        // This uses the same bounded 0.005-step pulse as the other hints, between 1.0 and 1.2.
        if (currentScaleTime >= scaleTime) {
            // the scale amount per update
            float scale = 0.005f;
            // if scale add state.
            if (scaleAdd) {
                // if the final scale is still not come.
                if ((msgLab.getFontScaleX() + scale) <= maxScale) {
                    msgLab.setFontScale(msgLab.getFontScaleX() + scale);
                } else {
                    msgLab.setFontScale(msgLab.getFontScaleX() - scale);
                    scaleAdd = false;
                }
            } else {
                // the scale subject state
                // if the final scale is still not come.
                if ((msgLab.getFontScaleX() - scale) > minScale) {
                    msgLab.setFontScale(msgLab.getFontScaleX() - scale);
                } else {
                    msgLab.setFontScale(msgLab.getFontScaleX() + scale);
                    scaleAdd = true;
                }
            }
            // reset the scale time
            currentScaleTime = 0f;
        }
    }
    /*---------------------------------------------
     *          Private objects methods
     ---------------------------------------------*/
    private void move() {
        // animating the cellImage to move
        cellImage.addAction(Actions.sequence(Actions.parallel(
                Actions.moveTo(
                        table.getWidth() * 0.7f - cellImage.getWidth(),
                        cellImage.getY(), 2), Actions.rotateTo(45, 1)),
                Actions.parallel(
                        Actions.moveTo(
                                table.getWidth() * 0.3f, cellImage.getY(), 2),
                        Actions.rotateTo(-45, 1)), new Action() {
                    @Override
                    public boolean act(float delta) {
                        move();
                        return true;
                    }

                }));
    }

    private void scale() {
        // scaling the msgLab label
        msgLab.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, animTime),
                Actions.scaleTo(
                        1f, 1f, animTime), new Action() {
                            @Override
                            public boolean act(float delta) {
                                scale();
                                return true;
                            }
                        }));
    }
}
