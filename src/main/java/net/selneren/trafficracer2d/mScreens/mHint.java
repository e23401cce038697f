/*
 * Runs a tutorial screen: a still race scene (grass road, HUD, traffic light, speed display and
 * pedal buttons) sits under a dimmed overlay, and hint slides appear on that overlay one at a
 * time. The constructor builds the scene on the inherited stage and the overlay on a second stage,
 * frontStage, which becomes the input processor in show(). show() fades the overlay in and then
 * shows the first hint. Each new touch, seen in getInput(), calls changeSlide() to replace the
 * current hint with the next. After the last slide, the hint flag is cleared through the Android
 * interface and a mPlay screen for the same car takes over.
 */
package net.selneren.trafficracer2d.mScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import net.selneren.trafficracer2d.mControllers.mRoadController;
import net.selneren.trafficracer2d.mData.mCarData;
import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mGame;
import net.selneren.trafficracer2d.mGameObjects.mRoads.mGrassRoad;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mScreenManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUiObjects.mGameHoods;
import net.selneren.trafficracer2d.mUiObjects.mHints.mAccelHint;
import net.selneren.trafficracer2d.mUiObjects.mHints.mBreakHint;
import net.selneren.trafficracer2d.mUiObjects.mHints.mHintObject;
import net.selneren.trafficracer2d.mUiObjects.mHints.mLightHint;
import net.selneren.trafficracer2d.mUiObjects.mHints.mSwipeHint;
import net.selneren.trafficracer2d.mUiObjects.mHints.mTiltHint;
import net.selneren.trafficracer2d.mUiObjects.mSpeedAndLevel;
import net.selneren.trafficracer2d.mUiObjects.mTrafficLight;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mMath;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public class mHint extends mScreen {
    private mRoadController roadController;
    private mGameHoods gameHoods;
    private mTrafficLight trafficLight;
    private mSpeedAndLevel speedAndLevel;
    private Table btnTable, bgTable, contentTable;
    private Label tapLab;

    /**
     * Hint slides in display order. currentHint indexes the slide on screen and only ever grows,
     * from 0 up to size - 1.
     */
    private Array<mHintObject> hintObjects;
    private int currentHint = 0;
    private Stage frontStage;
    private int carId;

    private Image carImage;
    private boolean isSwipe;
    /**
     * Fade duration in seconds used by showCar() and hideCar().
     */
    private float carVisTime = 0.5f;
    private Color invisibleColor = new Color(1, 1, 1, 0);
    private Color visibleColor = new Color(1, 1, 1, 1);

    private int curLan = 1;

    public mHint(mGame game, int carId) {
        super(game);

        // With an automatic setting the accelerator button is skipped below, so only the brake is
        // shown.
        boolean isAutomatic = game.getAndroidInterface().isAutomatic();

        roadController = new mRoadController(new mGrassRoad());
        gameHoods = new mGameHoods(stage) {
            @Override
            public void onPausePressed() {
                super.onPausePressed();
            }

            @Override
            public void onSoundPressed() {
                super.onSoundPressed();
            }
        };
        // The HUD starts with the chosen car's health from mCarData.
        gameHoods.setHealth(mCarData.getHealth(carId));

        this.carId = carId;

        trafficLight = new mTrafficLight(roadController.getRoad(), gameHoods.getHeight());
        speedAndLevel = new mSpeedAndLevel(stage, gameHoods.getHeight(), roadController.getBorder());


        // Bottom strip is 720 wide and 200 high with 20 padding, so each pedal button gets the
        // full inner height, 200 - 2 * 20 = 160, and a width of 130.
        btnTable = new Table();
        btnTable.setPosition(0, 0);
        btnTable.setSize(720, 200);
        btnTable.pad(20);

        Drawable breakImg = mConverter.getDrawable(mTextureManager.getTexture("Buttons/breaks.png"));
        Drawable breakPressedImg = mConverter.getDrawable(mTextureManager.getTexture("Buttons/breaks_pressed.png"));
        Button breakBtn = new Button(breakImg, breakPressedImg);


        btnTable.add(breakBtn).size(130, btnTable.getHeight() - btnTable.getPadTop() * 2).align(Align.left);
        // An empty cell that expands horizontally pushes the accelerator, when it is added, to the
        // right edge.
        btnTable.add().expandX();

        if (!isAutomatic) {

            Drawable accelImg = mConverter.getDrawable(mTextureManager.getTexture("Buttons/accelerator.png"));
            Drawable accelPressedImg = mConverter.getDrawable(mTextureManager.getTexture("Buttons/accelerator_pressed.png"));
            Button accelBtn = new Button(accelImg, accelPressedImg);

            btnTable.add(accelBtn).size(130, btnTable.getHeight() - btnTable.getPadTop() * 2).align(Align.right);

        }

        // show() hands input to frontStage, so these buttons are drawn as part of the scene and do
        // not react to touches.
        stage.addActor(btnTable);

        // Second stage on the inherited viewport. It holds everything that must sit above the
        // scene and receives the screen's input.
        frontStage = new Stage(viewport);

        bgTable = new Table();
        bgTable.setPosition(0, 0);
        bgTable.setSize(720, 1280);
        // A generated 1x1 black texture at 75% alpha is stretched over the whole 720x1280 area to
        // dim the scene. The table's alpha starts at 0, so the fade in show() is what reveals it.
        bgTable.setBackground(mConverter.getDrawable(mTextureGenerator.getTexture(1, 1, new Color(0, 0, 0, 0.75f))));
        bgTable.setColor(1, 1, 1, 0);

        tapLab = new Label("Tap to continue!", new Label.LabelStyle(mFontManager.getFont(mPath.curveFont, 45), Color.GREEN));
        tapLab.setWidth(720);
        tapLab.setPosition(0, 75);
        tapLab.setAlignment(Align.center);


        // The dim background is added first so the prompt label is drawn on top of it.
        frontStage.addActor(bgTable);
        frontStage.addActor(tapLab);

        contentTable = new Table();
        contentTable.setSize(720, 870);
        contentTable.setPosition(0, mMath.getCenterY(contentTable.getHeight()));

        frontStage.addActor(contentTable);

        isSwipe = game.getAndroidInterface().isSwipe();

        carImage = new Image(mConverter.getDrawable(mTextureManager.getTexture(mCarData.getImagePath(carId))));
        // Scales the car to 110 wide and keeps its aspect ratio. For example, a 220 x 440 texture
        // gives scale 0.5 and becomes 110 x 220. The centred origin makes scale and rotation
        // actions pivot on the car's middle.
        float scale = 110 / carImage.getWidth();
        carImage.setSize(carImage.getWidth() * scale, carImage.getHeight() * scale);
        carImage.setOrigin(carImage.getWidth() / 2, carImage.getHeight() / 2);
        carImage.setX(mMath.getCenterX(carImage.getWidth()));
        carImage.setY(100);
        // The car starts fully transparent.
        carImage.setColor(invisibleColor);

        frontStage.addActor(carImage);

        hintObjects = new Array<mHintObject>();

        // Slides are added in a fixed order: tilt, swipe, light, accelerator, brake. changeSlide()
        // walks through all five in that order.
        mTiltHint tiltHint = new mTiltHint();
        tiltHint.setTitle("Tilt");
        hintObjects.add(tiltHint);

        mSwipeHint swipeHint = new mSwipeHint();
        swipeHint.setTitle("Swipe");
        hintObjects.add(swipeHint);

        mLightHint lightHint = new mLightHint();
        lightHint.setTitle("Light");
        hintObjects.add(lightHint);

        mAccelHint accelHint = new mAccelHint();
        accelHint.setTitle("Accelerator");
        hintObjects.add(accelHint);

        mBreakHint breakHint = new mBreakHint();
        breakHint.setTitle("Break");
        hintObjects.add(breakHint);

    }

    public void show() {
        super.show();

        // Only frontStage gets input. Slide changes come from polling justTouched in getInput(),
        // not from stage listeners.
        Gdx.input.setInputProcessor(frontStage);

        float animTime = 0.3f;
        // The first hint appears only after the 0.3 second overlay fade. The custom action returns
        // true, so it runs once and the sequence ends.
        bgTable.addAction(Actions.sequence(Actions.fadeIn(animTime), new Action() {
            @Override
            public boolean act(float delta) {
                hintObjects.get(currentHint).show(frontStage);
                return true;
            }
        }));


    }

    /**
     * Moves to the next slide, or ends the tutorial after the last one. With five hints, taps one
     * to four move currentHint from 0 to 4. The fifth tap hides slide 4, calls setHint(false) and
     * opens mPlay with the same carId.
     */
    private void changeSlide() {
        if (currentHint + 1 < hintObjects.size) {
            hintObjects.get(currentHint).hide();
            ++currentHint;
            hintObjects.get(currentHint).show(frontStage);
        } else {
            hintObjects.get(currentHint).hide();
            game.getAndroidInterface().setHint(false);
            game.setScreen(new mPlay(game, carId));
        }

        // Once the last slide is showing, the prompt tells the player that the next tap starts the
        // race.
        if (currentHint == hintObjects.size - 1) tapLab.setText("Tap to Start!");


    }

    private boolean isCarVisible() {
        // Any alpha other than exactly 0 counts as visible, including a car partway through a
        // fade.
        return carImage.getColor().a != 0;
    }

    private void showCar() {
        if (!isCarVisible()) {
            // The colour is reset to white with alpha 0 so the fade-in starts from fully
            // transparent.
            carImage.setColor(invisibleColor);
            carImage.addAction(Actions.fadeIn(carVisTime));
        }
    }

    private void hideCar() {
        if (isCarVisible()) {
            carImage.setColor(visibleColor);
            carImage.addAction(Actions.fadeOut(carVisTime));
        }
    }

    public void getInput() {
        super.getInput();

        // Each new touch advances exactly one slide. Holding a finger down does not repeat the
        // advance.
        if (Gdx.input.justTouched()) {
            changeSlide();
        }


    }

    public void update(float deltaTime) {
        super.update(deltaTime);

        // Both stages advance their actions, which drives the overlay and car fades. Every hint
        // object is updated each frame, not only the current one.
        stage.act(deltaTime);
        frontStage.act(deltaTime);
        for (int o = 0; o < hintObjects.size; ++o) {
            hintObjects.get(o).update(deltaTime);
        }

    }

    public void render(SpriteBatch batch) {
        super.render(batch);

        // Batch drawing is interleaved with the stages' own draw calls, so the batch is ended
        // before each draw() and restarted after it. The layers, back to front, are road, HUD
        // stage, traffic light and overlay stage.
        batch.setProjectionMatrix(viewport.getCamera().combined);

        batch.begin();

        roadController.render(batch);

        batch.end();

        stage.draw();

        batch.begin();

        trafficLight.draw(batch);

        batch.end();

        frontStage.draw();

        // The light hint draws the traffic light again above the dimmed overlay
        if (hintObjects.get(currentHint) instanceof mLightHint) {
            batch.begin();

            trafficLight.draw(batch);

            batch.end();
        }



    }

    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public void pause() {
        super.pause();
    }

    public void resume() {
        super.resume();
    }

    public void hide() {
        super.hide();
    }

    public void dispose() {
        super.dispose();
        // Frees the traffic light and the extra stage created by this screen.
        trafficLight.dispose();
        frontStage.dispose();
    }

    public void onBackPressed() {
        super.onBackPressed();

        // Back returns to the car selection screen without starting the race.
        game.setScreen(mScreenManager.getSelectCarScreen(game));
    }
}
