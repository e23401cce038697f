package net.selneren.trafficracer2d.mUiObjects.mHints;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mMath;

/**
 * It is a the LightSwitch Effect hint to show in game, this effect contain a
 * green-orange light with a box to show a message, the message changes automatic
 * every 3 seconds, with a scale out&&in effect to the surrounding container.
 */
public class mLightHint extends mHintObject {

    /*---------------------------------------------
     *          Private variable definitions
     *---------------------------------------------*/
    // for the message scale effect.
    private float curScale = 1f;
    /**
     * The message's font scale moves between minScale and maxScale in steps of 0.005, one step
     * every scaleTime seconds. That is 0.2 / 0.005 = 40 steps of 0.05 s, so about 2 seconds each
     * way.
     */
    private float maxScale = 1.2f;
    private float minScale = 1f;
    private boolean scaleAdd = true;
    private float scaleTime = 0.05f;
    private float currentScaleTime = 0f;
    /**
     * This is worked out once, when the object is built: 1.2 - 1 = 0.2. Changing maxScale or
     * minScale later does not update it.
     */
    private float scaleGap = maxScale - minScale;
    // for change effect
    private float changeTime = 3f;
    private float currentTime = 0f;
    // desides witch message and image should be show
    private boolean isGreen = true;
    // holds the green drawable
    private Drawable greenLyt;
    // holds the orange drawable
    private Drawable orangeLyt;
    // holds the light image
    private Image lightImg;
    // holds the green layout short message
    private String greenText;
    // holds the orange layout short message
    private String orangeText;
    // the parent container of the short
    // message.
    private Table textTab;
    // shows the shorts message
    private Label textLab;
    // shows the main message.
    private Label msgLab;

    /*---------------------------------------------
     *          Super overridden methods
     *---------------------------------------------*/
    public mLightHint() {
        super();
        // Sets the title label at a good position.
        titleLab.setY(titleLab.getY() + 50f);
        // The scale factor for the switch light image.
        float lightScale = 0.60f;
        // Get the drawbles
        // Gets the light start drawable.
        greenLyt = mConverter
                .getDrawable(mTextureManager
                        .getTexture("Backgrounds/green_light.png"));
        // Gets the light end drawable.
        orangeLyt = mConverter.getDrawable(mTextureManager
                .getTexture("Backgrounds/yellow_light.png"));
        // Creates the switch light image and set its need properties.
        lightImg = new Image(greenLyt);
        // The light is shrunk to 60% of its texture size first, because the position and origin
        // below read the scaled width and height.
        lightImg.setSize(lightImg.getWidth() * lightScale, lightImg.getHeight()
                * lightScale);
        float lightScW = lightImg.getWidth() / 2f;
        lightImg.setPosition(mMath.getCenterX(lightImg.getWidth()),
                Height * 0.6f);
        // The origin is at the centre so the scaleTo actions in swap() shrink and regrow the light
        // about its middle, not its bottom-left corner.
        lightImg.setOrigin(lightScW, lightImg.getHeight() / 2f);

        // The shorts message for green orange effects.
        greenText = "The way you can go!";
        orangeText = "Had some traffic\nin this way!";
        // Creates the parent container of the short message label.
        textTab = new Table();
        textTab.setSize(Width, 250f);
        // The box sits 30 units below the light's bottom edge: y = lightY - 250 - 30.
        textTab.setPosition(0, lightImg.getY() - textTab.getHeight() - 30f);
        // A Table only draws its scale when transform is on. Without this, the scaleTo in swap()
        // would have no visible effect on the text box.
        textTab.setTransform(true);
        textTab.setOrigin(textTab.getWidth() / 2f, textTab.getHeight() / 2f);
        // Creates the short message label.
        textLab = new Label(greenText, labelStyle);
        textLab.setAlignment(Align.center);
        textLab.setSize(Width, 250f);
        textLab.setPosition(0, lightImg.getY() - textLab.getHeight() - 30f);
        textLab.setOrigin(textLab.getWidth() / 2f, textLab.getHeight() / 2f);
        // Adds the message to the container.
        textTab.add(textLab);
        // Creates the messaage to pealy with the down area.
        msgLab = new Label("Don't forget to\nwatch while driving!",
                new Label.LabelStyle(
                        mFontManager.getFont(mPath.curveFont, 30),
                        Color.WHITE));
        msgLab.setAlignment(Align.center);
        // The position is worked out once, from the label's width at font scale 1.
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
    public void show(final Stage stage) {
        super.show(stage);
        // These actors go straight onto the stage, not into the table. So onHide() must remove
        // each one, and update() must copy the table's colour onto each one.
        stage.addActor(lightImg);
        stage.addActor(textTab);
        stage.addActor(msgLab);
    }

    /**
     * Called when should hide the effect, removes the effect components from
     * the stage.
     */
    @Override
    public void onHide() {
        super.onHide();
        lightImg.remove();
        textTab.remove();
        msgLab.remove();
    }

    /**
     * Updates the effect.
     *
     * @param deltaTime: the time delta between the last and current frame in
     *                   seconds.
     */
    @Override
    public void update(final float deltaTime) {
        super.update(deltaTime);
        if (isTrans) {
            // During a transition, the stage-level actors copy the table's colour, including
            // alpha. They are not children of the table, so they do not inherit its fade.
            lightImg.setColor(table.getColor());
            textTab.setColor(table.getColor());
            msgLab.setColor(table.getColor());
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
        // make the small scale animation.
        // if it is a good time to scale the object.
        currentScaleTime += deltaTime;
        // The counter goes back to 0 rather than dropping by scaleTime, so leftover time is lost
        // and at most one step happens per frame. At 60 fps (about 0.0167 s a frame), a step
        // happens about every third frame.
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

        // chage the images after some time.
        currentTime += deltaTime;
        // isGreen is flipped before swap(), because the actions in swap() read it when they run.
        // The 3 s interval is longer than the 0.4 s swap, so one swap ends before the next starts.
        if (currentTime >= changeTime) {
            // swap the ids
            isGreen = !isGreen;
            // make the swap of the images and words
            swap();
            // reset the swap time
            currentTime = 0f;
        }
    }
    /*---------------------------------------------
     *          Private objects methods
     *---------------------------------------------*/
    // Swap the image and the text box reversly.
    private void swap() {
        // the time that will take to do the swap.
        float scaleTime = 0.2f;
        // makes the scaling to the image.
        lightImg.addAction(Actions.sequence(
                Actions.scaleTo(0f, 0f, scaleTime), new Action() {
                    @Override
                    public boolean act(float delta) {
                        // This runs after the 0.2 s shrink to zero, so the image is changed while
                        // the light is not visible.
                        lightImg.setDrawable(isGreen ? greenLyt : orangeLyt);
                        return true;
                    }
                }, Actions.scaleTo(1f, 1f, scaleTime)));
        // make the scaling to the text.
        textTab.addAction(Actions.sequence(
                Actions.scaleTo(1f, 0f, scaleTime), new Action() {
                    @Override
                    public boolean act(float delta) {
                        // The text is changed while the box is squashed to zero height. scaleTo(1,
                        // 0) collapses it only vertically.
                        textLab.setText(isGreen ? greenText : orangeText);
                        return true;
                    }
                }, Actions.scaleTo(1f, 1f, scaleTime)));
    }
}
