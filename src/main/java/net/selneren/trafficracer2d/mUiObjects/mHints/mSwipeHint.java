package net.selneren.trafficracer2d.mUiObjects.mHints;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mMath;

/**
 * This is the effect if shouled to shown when the user want to use swipe for
 * controll, it contain a hand image with two arrows to show the movement, and
 * the text label.
 */
public class mSwipeHint extends mHintObject {

    /*---------------------------------------------
     *          Private variable definitions
     *---------------------------------------------*/
    // refurs to the forword or backword state.
    private boolean moveFront = true;
    // the distance to move.
    private float moveDis = 60f;
    // the current movemnt distance.
    private float currentDis = 0f;
    // the forwoard distance move.
    private float moveFrTime = 2f;
    // the backword distance move.
    private float moveBkTime = 1f;
    // the hand of the user images.
    private Image hand;
    // the left direction arrow.
    private Image arrowLeft;
    // the starting x position of the left arrow.
    private float arrowLX;
    // the right direction arrow.
    private Image arrowRight;
    // the starting x position of the right arrow.
    private float arrowRX;
    // the text to describe that to do.
    private Label msgLab;
    // the starting scale of the text.
    private float curScale = 1f;
    // the maximum scale of the text.
    private float maxScale = 1.2f;
    // the minmum scale of the text.
    private float minScale = 1f;
    // refures to scale add mode.
    private boolean scaleAdd = true;
    // time of the scale.
    private float scaleTime = 0.05f;
    // the curent time of the scale.
    private float currentScaleTime = 0f;
    // scale gap.
    private float scaleGap = maxScale - minScale;

    /*---------------------------------------------
     *          Super overridden methods
     *---------------------------------------------*/
    public mSwipeHint() {
        super();
        // Gets the hand drawabel.
        hand = new Image(mConverter.getDrawable(mTextureManager
                .getTexture("Backgrounds/hand.png")));
        // The hand is centred across the screen, with its bottom at half the screen height.
        hand.setPosition(mMath.getCenterX(hand.getWidth()), Height * 0.5f);
        hand.setOrigin(hand.getWidth() / 2f, hand.getHeight() / 2f);

        // the scaling factor of the arrows
        float arrowScale = 0.5f;
        // small space
        float arrowSpace = 100f;
        // creates the left arrow
        arrowLeft = new Image(mConverter.getDrawable(mTextureManager
                .getTexture("Backgrounds/arrow.png")));
        // scales down the arrow
        arrowLeft.setSize(arrowLeft.getWidth() * arrowScale, arrowLeft
                .getHeight()
                * arrowScale);
        // sets the position of the left arrow.
        arrowLeft.setPosition(arrowSpace, hand.getY()
                + (hand.getHeight() / 2f - arrowLeft.getHeight() / 2f));
        // keeps the starting x position of the left arrow.
        arrowLX = arrowLeft.getX();
        // creates the right arrow drawable.
        Drawable arrowRightImg = mConverter.getDrawable(mTextureManager
                .getTexture("Backgrounds/arrow.png"));
        // flips the arrow region.
        ((TextureRegionDrawable) arrowRightImg).getRegion().flip(true, false);
        // creates the right arrow.
        arrowRight = new Image(arrowRightImg);
        // scales down the arrow
        arrowRight.setSize(arrowRight.getWidth() * arrowScale, arrowRight
                .getHeight()
                * arrowScale);
        // sets the position of the right arrow.
        arrowRight.setPosition(Width - arrowRight.getWidth() - arrowSpace, hand
                .getY()
                + (hand.getHeight() / 2f - arrowLeft.getHeight() / 2f));
        // keeps the starting x position of the right arrow.
        arrowRX = arrowRight.getX();
        // creates the description message
        msgLab = new Label("Swipe left and right\nto steer!", labelStyle);
        msgLab.setAlignment(Align.center);
        msgLab.setPosition(mMath.getCenterX(msgLab.getWidth()), Height * 0.32f);
    }

    /**
     * Gets the parent main container of the effect
     *
     * @return the parent container.
     */
    @Override
    public Table getTable() {
        return super.getTable();
    }

    /**
     * Called to show the effect in the stage
     *
     * @param stage: the screens that holds the effect
     */
    @Override
    public void show(Stage stage) {
        super.show(stage);
        stage.addActor(hand);
        stage.addActor(msgLab);
        stage.addActor(arrowLeft);
        stage.addActor(arrowRight);
    }

    /**
     * Called when should hide the effect, removes the effect components from
     * the stage.
     */
    @Override
    public void onHide() {
        super.hide();
        hand.remove();
        msgLab.remove();
        arrowLeft.remove();
        arrowRight.remove();
    }

    /**
     * Updates the effect.
     *
     * @param deltaTime: the time delta between the last and current frame in
     *                   seconds.
     */
    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        if (isTrans) {
            hand.setColor(table.getColor());
            msgLab.setColor(table.getColor());
            arrowRight.setColor(table.getColor());
            arrowLeft.setColor(table.getColor());
        }
    }

    /**
     * Runs the effect
     *
     * @param deltaTime: the time delta between the last and current frame in
     *                   seconds.
     */
    @Override
    public void run(float deltaTime) {
        super.run(deltaTime);
        // if the hand animation is completed
        if (hand.getActions().size == 0) {
            handAnim();
        }
        // for the swipe animation
        if (moveFront) {
            // Add to the move distance.
            currentDis += moveFrTime * moveDis * deltaTime;
            // if the movement is end.
            if (currentDis > moveDis) {
                // fix the move
                currentDis = moveDis;
                // change the meve state
                moveFront = false;
            }
            // make the movement for the arrows
            arrowLeft.setX(arrowLX - currentDis);
            // The arrows spread apart by the same offset on both sides.
            arrowRight.setX(arrowRX + currentDis);
        } else {
            // Subject to the move distance
            currentDis -= moveBkTime * moveDis * deltaTime;
            // if the movement is end.
            if (currentDis < 0) {
                // fix the move
                currentDis = 0;
                // change the meve state
                moveFront = true;
            }
            // make the movement for the arrows
            arrowLeft.setX(arrowLX - currentDis);
            arrowRight.setX(arrowRX + currentDis);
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
                    // Reaching minScale exactly also flips the direction, because the test uses
                    // '>'.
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
     *---------------------------------------------*/
    private void handAnim() {
        // time that the movement lasts.
        float animTime = 1.5f;
        // the movement distance
        float movDis = 20f;
        // rotation angle
        float rotTo = 10;
        // makes the tilt movement to the user.
        hand.addAction(Actions.sequence(Actions.parallel(
                Actions.moveTo(mMath.getCenterX(hand.getWidth()) + movDis, hand
                        .getY(), animTime), Actions.rotateTo(-rotTo * 3f,
                        animTime, Interpolation.elastic)), Actions.parallel(
                        Actions.moveTo(
                                mMath.getCenterX(hand.getWidth()) - movDis, hand
                                        .getY(), animTime), Actions.rotateTo(
                                        rotTo, animTime, Interpolation.elastic)),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                // Each cycle queues the next from inside its last action. The hand
                                // swings to center + 20 while rotating to -30 degrees, then to
                                // center - 20 at 10 degrees, each over 1.5 s with elastic easing.
                                handAnim();
                                return true;
                            }
                        }));
    }
}
