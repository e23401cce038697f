/*
 * Runs one traffic-racing session. It builds a zero-gravity Box2D world with a player car, two
 * side walls and, one frame later, twelve traffic cars. Each unpaused frame it ramps speed,
 * scrolls the road, recycles traffic, reads tilt or swipes for steering, steps physics, then
 * updates distance, coins and level. Speed is the sum of a base `speed`, which eases up to
 * `speedLimit` at start, and an extra `accel` set by the accelerator and brake. Hits reported by
 * the hit detector spend lives, and the last one opens the game-over dialog, which can revive the
 * player for coins or an ad.
 */
package net.selneren.trafficracer2d.mScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import net.selneren.trafficracer2d.mBox2D.BodyEditorLoader;
import net.selneren.trafficracer2d.mBox2D.mHitDetecter;
import net.selneren.trafficracer2d.mBox2D.mWall;
import net.selneren.trafficracer2d.mControllers.mRoadController;
import net.selneren.trafficracer2d.mControllers.mSwipeController;
import net.selneren.trafficracer2d.mControllers.mTrafficController;
import net.selneren.trafficracer2d.mControllers.mTurnController;
import net.selneren.trafficracer2d.mData.mCarData;
import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mData.mPlayData;
import net.selneren.trafficracer2d.mData.mScoreData;
import net.selneren.trafficracer2d.mDialogs.mGameOverDialog;
import net.selneren.trafficracer2d.mGame;
import net.selneren.trafficracer2d.mGameObjects.mCar;
import net.selneren.trafficracer2d.mGameObjects.mCarModel;
import net.selneren.trafficracer2d.mGameObjects.mPowerUps.mHealth;
import net.selneren.trafficracer2d.mGameObjects.mPowerUps.mHealthHandler;
import net.selneren.trafficracer2d.mGameObjects.mRoads.mGrassRoad;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mSoundManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUiObjects.mCarDebugger;
import net.selneren.trafficracer2d.mUiObjects.mFireEffect;
import net.selneren.trafficracer2d.mUiObjects.mGameHoods;
import net.selneren.trafficracer2d.mUiObjects.mLabel;
import net.selneren.trafficracer2d.mUiObjects.mPauseUi;
import net.selneren.trafficracer2d.mUiObjects.mPlayMessage;
import net.selneren.trafficracer2d.mUiObjects.mSpeedAndLevel;
import net.selneren.trafficracer2d.mUiObjects.mTrafficLight;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mDebugRenderer;
import net.selneren.trafficracer2d.mUtilities.mMath;
import net.selneren.trafficracer2d.mUtilities.mModelGenerator;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public class mPlay extends mScreen {

    /**
     * Pixels per metre. Screen coordinates in pixels are divided by this to get Box2D metres, so
     * the 720-pixel-wide screen is 7.2 m wide and its 1280-pixel height is the 12.8 m used for the
     * walls.
     */
    private static final float PPM = 100f;


    private boolean isDebug = false;
    private boolean drawBodies = false;
    private boolean drawMinimap = false;
    private Vector2 gravity = new Vector2(0,0);

    private Vector2 point = new Vector2();
    private float speed = 0f;
    private int roadPos = 0;
    private float accelLimit = 0;
    private float accel = 0;
    private float accelX = 0;
    private float rotation = 0;
    private int accelPower = 5;
    private int breakPower = 20;
    /**
     * Fixed physics step of 1/60 s, consumed by the accumulator in stepWorld.
     */
    public static final float STEP_TIME = 1f / 60f;
    private float accumulator = 0f;
    private Vector2 rot = new Vector2();
    /**
     * Sprite widths and heights in pixels: 110 x 220 for cars and 120 x 240 for trucks. Only the x
     * component is passed to mCar; the y component positions the player.
     */
    private Vector2 carSize = new Vector2(440/4f,880/4f);
    private Vector2 truckSize = new Vector2(480/4f,960/4f);
    /**
     * Traffic speed per lane, indexed by lane number. It has three entries, so every lane index
     * passed to getLanSpeed must be 0 to 2.
     */
    private float[] lanSpeed = null;
    private Random random = new Random();
    private boolean isStarted = false;
    private float centreLimit = 640f;
    private float distance = 0;
    /**
     * Vertical spacing in pixels between spawned traffic cars, also added as clearance when a car
     * is recycled to the other end of the queue.
     */
    private int gap = 1000;
    /**
     * Lowest and highest spawn y of the traffic, in pixels, filled in by the spawn runnable. Both
     * start at 0, so bottomLimit can only end at or below 0 and topLimit at or above 0; with the
     * spawn offsets they end at -6500 and 6500.
     */
    private float bottomLimit,topLimit;
    private boolean inContact = false;
    private Vector2 lastContact = new Vector2();
    private float virtualAccelX = 0;
    /**
     * Target value that the debug arrow keys ease the virtual tilt toward, standing in for the
     * accelerometer when none is present.
     */
    private float maxAccel = 8;
    /**
     * Lane of the car about to enter from the top edge and whether one exists, recomputed by
     * updateCarModel and passed to the traffic light every frame.
     */
    private int upCommingCarLan = 0;
    private boolean isCarComming = false;
    private int score = 0;
    /**
     * numOfScores, averageSpeed and scoreTime gather per-frame display speeds for one second, then
     * updateScore turns their mean into coins and clears them.
     */
    private int numOfScores = 0;
    private int averageSpeed = 0;
    private float scoreTime = 0;
    private boolean isAccelPressed = false,isBreakPressed = false;
    private int level = 1;
    private int life = 0;
    /**
     * Seconds of continuous fast accelerating that updateLevel needs before the level goes up.
     */
    private final int levelUpTime = 30;
    private float playingTime = 0;
    private final int totalLevel = 30;
    /**
     * After a hit the player is hidden. hittedTime counts only while the player overlaps no
     * traffic car, and once it passes resetTime (1 s) the player is shown and can be hit again.
     */
    private float hittedTime = 0,resetTime = 1;
    /**
     * Per-car interpolation factor used by doAccel to ease accel toward accelLimit.
     */
    private float pickUp = 0;
    private float totalSpeed = 0,speedCount = 0;
    private float playedTime = 0;

    private boolean isGameEnd = false,isPaused = false,isSwipe = false,isAutomatic;

    private boolean breakPressedInTouch = false;

    private int breakCounter = 0;
    private final int closeCallDistance = 20;
    private int closeCalls = 0;
    /**
     * playerOut counts coin revivals, and the dialog is told chances are over when it reaches 3.
     * needCoin is the next revival price and doubles each time: 50, 100, 200.
     */
    private int playerOut = 0;
    private int needCoin = 50;
    private int coinCollected = 0;
    /**
     * Fraction of accelLimit added to speedLimit for each lane's traffic speed, one entry per
     * lane.
     */
    private float[] lanSpeedPercent = {0.45f,0.50f,0.55f};


    private mRoadController road;
    private mGameHoods gameHoods;

    private Table controllerTab;
    private Drawable accelImg,accelPressedImg,breakImg,breakPressedImg;
    private Button accelBtn,breakBtn;
    /**
     * worldProjection is the camera matrix scaled by PPM, so Box2D bodies given in metres line up
     * with sprites drawn in pixels when the debug renderer draws them.
     */
    private Matrix4 worldProjection,tempProj;


    private mCar player;
    private float speedLimit;
    private World world;
    private BodyEditorLoader bodyEditorLoader;
    private mDebugRenderer debugRenderer;
    private mWall leftWall,rightWall;
    private Vector2 vel;
    private Array<mCar> cars;
    private mTurnController turnController;
    private mHitDetecter hitDetecter;
    private mTrafficController trafficController;
    private mLabel fpsLab,speedLab,distanceLab;
    private Rectangle tempRect;
    private mFireEffect fireEffect;
    private mTrafficLight trafficLight;
    /**
     * playedTime at each hit that costs a life or ends the game, printed when the game ends.
     */
    private Array<Float> outTime;
    private mSpeedAndLevel speedAndLevel;
    private Texture shadeBg;
    private mPauseUi pauseUi;
    private mSwipeController swipeController;
    private InputMultiplexer inputMultiplexer;
    private Table breakTab;
    private mHealthHandler health;
    private Rectangle playerRect;
    /**
     * Traffic cars already rewarded for a close call. A car leaves this list when it is recycled,
     * so each pass of a car pays at most once.
     */
    private Array<mCar> tempCloseCalls;
    private mPlayMessage playMessage;
    private mGameOverDialog gameOverDialog;
    private mCarDebugger carDebugger;
    private Texture adBg;

    /**
     * Builds the whole session in order: HUD and buttons, player body and walls, turn and hit
     * controllers, pause UI, input routing, the brake banner, health pickups and the game-over
     * dialog. Traffic cars are only queued here and are created on the next frame by the posted
     * runnable. Callers pass the id of the chosen car, which selects its model, health, pick-up
     * and speed values.
     */
    public mPlay(mGame game, int carId) {
        super(game);

        game.getAndroidInterface().addPlay();

        isSwipe = game.getAndroidInterface().isSwipe();
        isAutomatic = game.getAndroidInterface().isAutomatic();

        long time = System.currentTimeMillis();
        road = new mRoadController(new mGrassRoad());
        // The pause button pauses only when the game is not already paused. The sound button flips
        // the stored sound flag, mirrors it on the HUD icon and refreshes the engine sound.
        gameHoods = new mGameHoods(stage){
            @Override
            public void onPausePressed() {
                super.onPausePressed();
                if(!isPaused())
                    setPause(true);
            }

            @Override
            public void onSoundPressed() {
                super.onSoundPressed();
                game.getAndroidInterface().setSound(!game.getAndroidInterface().isSound());
                setSound(game.getAndroidInterface().isSound());
                updateSound();
            }
        };
        // The virtual screen is 720 x 1280 (720 * 16/9), so the HUD sits at the top edge, just
        // below the ad strip of height adHeight.
        gameHoods.setPos(0,720f * (16/9f) - adHeight - gameHoods.getHeight());
        gameHoods.setSound(game.getAndroidInterface().isSound());

        controllerTab = new Table();
        controllerTab.setPosition(0,0);
        controllerTab.setSize(720,200);
        controllerTab.pad(20);

        // In automatic mode the accelerator images and button are never created and accelBtn stays
        // null. Every later read of accelBtn is behind an isAutomatic check.
        if(!isAutomatic) {
            accelImg = mConverter.getDrawable(mTextureManager.getTexture("Buttons/accelerator.png"));
            accelPressedImg = mConverter.getDrawable(mTextureManager.getTexture("Buttons/accelerator_pressed.png"));
        }

        breakImg = mConverter.getDrawable(mTextureManager.getTexture("Buttons/breaks.png"));
        breakPressedImg = mConverter.getDrawable(mTextureManager.getTexture("Buttons/breaks_pressed.png"));

        if(!isAutomatic)
            accelBtn = new Button(accelImg, accelPressedImg);

        breakBtn = new Button(breakImg, breakPressedImg);

        // isLeft puts the accelerator on the left and the brake on the right. Otherwise the order
        // is swapped. Each button is 130 wide and 200 - 2 * 20 = 160 tall, with an expanding empty
        // cell between them.
        if(game.getAndroidInterface().isLeft()) {
            if(!isAutomatic)
                controllerTab.add(accelBtn).size(130, controllerTab.getHeight() - controllerTab.getPadTop() * 2);
            controllerTab.add().expandX();
            controllerTab.add(breakBtn).size(130, controllerTab.getHeight() - controllerTab.getPadTop() * 2);
        }else {
            controllerTab.add(breakBtn).size(130, controllerTab.getHeight() - controllerTab.getPadTop() * 2).align(Align.left);
            controllerTab.add().expandX();
            if(!isAutomatic)
                controllerTab.add(accelBtn).size(130, controllerTab.getHeight() - controllerTab.getPadTop() * 2).align(Align.right);
        }
        stage.addActor(controllerTab);

        worldProjection = viewport.getCamera().combined.cpy().scale(PPM,PPM,0);
        tempProj = viewport.getCamera().combined.cpy().scale(15,15,0);
        // Loads the Box2D native library. This must happen before the World below is created.
        Box2D.init();


        player = new mCar(mModelGenerator.getModel(carId),carSize.x);
        pickUp = mCarData.getPickUp(carId);

        // The base speed is the car's minimum speed plus its per-level increase times the level,
        // both passed through convertSpeed. accelLimit starts equal to it, so top speed
        // (speedLimit + accelLimit) is twice the base at level 1.
        speedLimit = mMath.convertSpeed(mCarData.getMinimumSpeed(player.getId())) + mMath.convertSpeed(mCarData.getIncreaseSpeed(player.getId()) * level);
        accelLimit = speedLimit;

        // For example, with speedLimit and accelLimit both 10, the three lanes get 14.5, 15 and
        // 15.5, so traffic moves between the base speed and top speed.
        lanSpeed = new float[]{speedLimit + accelLimit * lanSpeedPercent[0],speedLimit + accelLimit * lanSpeedPercent[1],speedLimit + accelLimit * lanSpeedPercent[2]};

        // Zero gravity for a top-down view. The false argument turns off body sleeping.
        world = new World(gravity, false);
        bodyEditorLoader = new BodyEditorLoader(Gdx.files.internal(mPath.models));

        BodyDef bodyDef = new BodyDef();
        // The player starts horizontally centred at 3.6 m and at y (110 + 100) / 100 = 2.1 m.
        // update pins it to 2.7 m on every frame.
        bodyDef.position.set(720/2f/PPM, (carSize.y / 2f + 100)/PPM);
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // Physics never spins the player. Its visible rotation is set by hand from the tilt in
        // update.
        bodyDef.fixedRotation = true;

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 2f;
        fixtureDef.friction = 1f;
        fixtureDef.restitution = 0.5f;

        player.createBody(world,bodyDef,fixtureDef);
        // Starts in the middle lane, for example lane 1 of 3.
        player.setLan(road.getNumOfLans()/2);
        player.setVelocityControl(true);
        // In swipe mode the static position is the target the car moves toward, so it is set to
        // the spawn point to keep the car in place until the first swipe.
        if(isSwipe) {
            player.setStaticPosition(player.getPosition().x, player.getPosition().y);
        }

        if(isDebug && drawBodies) {
            debugRenderer = new mDebugRenderer(true, false, false, false, false, false);
        }


        // Each wall is a vertical edge at a road border running from y 0 to 12.8 m, the screen
        // height, so the player cannot leave the road.
        leftWall = new mWall(road.getBorder()/PPM,0,road.getBorder()/PPM,12.8f);
        rightWall = new mWall((720 - road.getBorder())/PPM,0,(720 - road.getBorder())/PPM,12.8f);
        leftWall.addIn(world);
        rightWall.addIn(world);
        point.set(carSize.x / 2f / PPM, carSize.y / 2f / PPM);

        vel = new Vector2();

        // Picks which spawn index in each six-car group becomes a truck: one index for the lower
        // group and two distinct ones for the upper group, so three trucks get truck ids 1 to 3.
        int[] randomTruck = new int[3];
        randomTruck[0] = MathUtils.random(0,5);
        randomTruck[1] = MathUtils.random(0,5);
        do {
            randomTruck[2] = MathUtils.random(0,5);
        }while (randomTruck[1] == randomTruck[2]);


        cars = new Array<mCar>(12);

        // Traffic is created in a runnable that libGDX runs on the render thread at the start of a
        // later frame. Until then cars is empty, bottomLimit and topLimit are 0, and the traffic
        // loops skip work.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                BodyDef bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.DynamicBody;

                FixtureDef fixtureDef = new FixtureDef();
                fixtureDef.density = 2f;
                fixtureDef.friction = 1f;
                fixtureDef.restitution = 0.5f;
                // In debug mode traffic fixtures are sensors, so they report contacts but never
                // push the player.
                if(isDebug) {
                    fixtureDef.isSensor = true;
                }

                int truckId = 1;
                for (int i=0;i < 6;i++) {
                    // Lower group, behind the player: spawn y = -1500 - 1000 * i pixels, so the
                    // six cars sit from -15 m down to -65 m.
                    int start = -1500;
                    int lan = getRandomLan();
                    float lanPos =  getLanPos(lan);
                    float speed = getLanSpeed(lan);
                    boolean isTruck = false;

                    if(randomTruck[0] == i){
                        isTruck = true;
                    }
                    bodyDef.position.set(lanPos,(-gap * i + start)/PPM);

                    mCarModel carModel;
                    if(isTruck){
                        carModel = mModelGenerator.getTruckModel(truckId);
                    }else{
                        carModel = mModelGenerator.getRandomModel(player.getId(),false);
                    }
                    if(isTruck)
                        truckId++;

                    mCar car = new mCar(carModel,isTruck ? truckSize.x : carSize.x);
                    car.createBody(world,bodyDef,fixtureDef);
                    car.updatePos();
                    car.setSpeed(0,speed);
                    // The static position is set to the spawn point so that
                    // transformToStaticPosition holds the car there rather than pulling it
                    // elsewhere.
                    car.setStaticPosition(bodyDef.position.x,bodyDef.position.y);
                    car.setLan(lan);
                    // Keeps the lowest spawn y in pixels, which ends at -6500 for i = 5.
                    bottomLimit = bottomLimit > car.getBody().getPosition().y * PPM?car.getBody().getPosition().y * PPM:bottomLimit;
                    cars.add(car);
                }

                for (int i=0;i < 6;i++) {
                    // Upper group, ahead of the player: spawn y = 1500 + 1000 * i pixels, from 15
                    // m to 65 m, which makes topLimit 6500.
                    int start = 1500;
                    int lan = getRandomLan();
                    float lanPos =  getLanPos(lan);
                    float speed = getLanSpeed(lan);
                    boolean isTruck = false;

                    if(randomTruck[1] == i || randomTruck[2] == i){
                        isTruck = true;
                    }

                    mCarModel carModel;
                    if(isTruck){
                        carModel = mModelGenerator.getTruckModel(truckId);
                    }else{
                        carModel = mModelGenerator.getRandomModel(player.getId(),false);
                    }
                    if(isTruck)
                        truckId++;

                    bodyDef.position.set(lanPos,(gap * i + start)/PPM);
                    mCar car = new mCar(carModel,isTruck ? truckSize.x : carSize.x);
                    car.createBody(world,bodyDef,fixtureDef);
                    car.updatePos();
                    car.setSpeed(0,speed);
                    car.setStaticPosition(bodyDef.position.x,bodyDef.position.y);
                    car.setLan(lan);
                    topLimit = topLimit < car.getBody().getPosition().y * PPM?car.getBody().getPosition().y * PPM:topLimit;
                    cars.add(car);

                }

                // The minimap squeezes the span from -topLimit to topLimit into 780 pixels. With
                // topLimit 6500 the scale is 780 / 13000 = 0.06, giving a width of 720 * 0.06 =
                // 43.2.
                if(drawMinimap){
                    carDebugger =  new mCarDebugger();
                    float imageHeight = 780f;
                    float scale = imageHeight / (topLimit * 2);
                    carDebugger.setSize(720 * scale,imageHeight);
                    carDebugger.setPos(0,250);
                    carDebugger.setTotalHeigh(topLimit * 2);
                    carDebugger.setTotalWidth(road.getLanWidth() * road.getNumOfLans());
                    carDebugger.setBorder(road.getBorder());
                    carDebugger.setStart(720f * (16/9f));
                    carDebugger.setEnd(720f * (16/9f));
                    carDebugger.prepare();
                }
            }
        });
        // The turn controller gets the lane count, lane positions, widths and speeds so it can
        // move cars, and the player in swipe mode, between lanes.
        turnController = new mTurnController(player,cars);
        turnController.setLans(road.getNumOfLans());
        turnController.setLanPos(road.getLanPos());
        turnController.setLanSpeed(lanSpeed);
        turnController.setLanWidth(road.getLanWidth());
        turnController.setRunning(true);



        // Each wall contact starts the fire effect once, at the contact point converted to pixels,
        // and onContactEnd clears inContact and stops it. In swipe mode, hitting a wall also snaps
        // the target back to the centre of the edge lane.
        hitDetecter = new mHitDetecter(player,cars,leftWall,rightWall){
            @Override
            public void playerHitOnRightWall(float x, float y) {
                super.playerHitOnRightWall(x, y);
                if(!inContact){
                    fireEffect.start(x * PPM, y * PPM);
                    inContact = true;
                }

                if(isSwipe){
                    player.setStaticPosition(getLanPos(road.getNumOfLans()-1),player.getPosition().y);
                }
            }

            @Override
            public void playerHitOnLeftWall(float x, float y) {
                super.playerHitOnLeftWall(x, y);
                if(!inContact){
                    fireEffect.start(x * PPM, y * PPM);
                    inContact = true;
                }

                if(isSwipe){
                    player.setStaticPosition(getLanPos(0),player.getPosition().y);
                }
            }

            // Hits are ignored while the player is hidden, which gives the grace period after each
            // hit. With lives left, a hit spends one, restarts health pickups if below the car's
            // maximum, hides the player and records the time. With none left, it turns the
            // detector off, builds the score and shows the game-over dialog.
            @Override
            public void playerHitOnCar() {
                super.playerHitOnCar();

                if(!player.isHide()) {
                    if(!isDebug)
                        stopCar();
                    mSoundManager.stopCarSound();
                    mSoundManager.playCarCrash();

                    if(life > 0){
                        life -= 1;
                        if(life < mCarData.getHealth(carId)){
                            health.setStarted(true);
                        }
                        gameHoods.setHealth(life);
                        player.setHide(true);
                        outTime.add(playedTime);
                    }else{
                        setActive(false);
                        outTime.add(playedTime);
                        mScoreData scoreData = generateScore();
                        for(float t : outTime){
                            System.out.println("Out Time: " + t);
                        }
                        // Revival by coins is refused once the player has already been revived
                        // three times.
                        gameOverDialog.setChanceOver(playerOut == 3);
                        gameOverDialog.setNeededCoin(needCoin);
                        gameOverDialog.setCoin(coinCollected);
                        gameOverDialog.setScoreData(scoreData);
                        gameOverDialog.show(pauseUi.getStage());
                        isGameEnd = true;
                    }
                }

            }

            @Override
            public void onContactEnd() {
                super.onContactEnd();
                inContact = false;
                fireEffect.stop();
            }
        };

        // Drives the traffic cars, given the player and the turn controller. update runs it only
        // after the start ramp and never in debug mode.
        trafficController = new mTrafficController(player,cars,turnController);

        if(isDebug) {
            Label.LabelStyle style = new Label.LabelStyle(new BitmapFont(), Color.WHITE);
            fpsLab = new mLabel("FPS: ", style);
            speedLab = new mLabel("Speed: ", style);
            distanceLab = new mLabel("Distance: ", style);

            fpsLab.setFontScale(2);

            Table t = new Table();
            t.setSize(720, 100);
            t.setPosition(0, 0);
            t.add(fpsLab).row();
            t.add(speedLab).row();
            t.add(distanceLab).row();
            stage.addActor(t);
        }

        worldProjection = viewport.getCamera().combined.cpy().scale(PPM,PPM,0);
        tempRect = new Rectangle();
        fireEffect = new mFireEffect();
        // The traffic light sits just below the ad strip and the HUD.
        trafficLight = new mTrafficLight(road.getRoad(),(int)adHeight + gameHoods.getHeight());

        // Starting lives come from the car's health value, and outTime gets room for that many hit
        // times.
        life = mCarData.getHealth(player.getId());
        outTime = new Array<Float>(life);
        gameHoods.setHealth(life);

        speedAndLevel = new mSpeedAndLevel(stage,adHeight + gameHoods.getHeight(),road.getBorder());

        shadeBg = mTextureGenerator.getTexture(1,1,new Color(0,0,0,0.8f));

        // On resume, the qualified call clears this screen's pause flag and restarts the engine
        // sound. The unqualified setPause resolves to the pause UI's own method. The menu action
        // leaves for the ad screen with null instead of this screen, unlike the watch-ad action.
        pauseUi = new mPauseUi(viewport){
            @Override
            public void onResume() {
                super.onResume();
                mPlay.this.setPause(false);
                setPause(false);
            }

            @Override
            public void onMenu() {
                super.onMenu();
                setSelfDisposable(false);
                game.setScreen(new mAdScreen(game,null));
            }
        };

        System.out.println("Play Load Time: " + (System.currentTimeMillis() - time) / 1000f);
        // A multiplexer passes each event to its processors in order until one handles it. In
        // swipe mode the swipe controller and its gesture detector come before the HUD stage and
        // the pause stage.
        if(isSwipe){
            swipeController = new mSwipeController(){
                @Override
                public void onSwipeLeft(float velocity) {
                    super.onSwipeLeft(velocity);
                    if(!isPaused()) {
                        breakPressedInTouch = false;
                        // Swipe left moves to the previous lane when one exists. From the leftmost
                        // lane it shifts the target one lane width further left, into the wall,
                        // whose hit handler then snaps it back to lane 0. Swipe right mirrors
                        // this.
                        if(turnController.hasPreviousLan(player))
                            turnController.turnPreviousLan(player);
                        else
                            player.setStaticPosition(player.getPosition().x - (road.getLanWidth()/PPM), player.getPosition().y);
                    }
                }

                @Override
                public void onSwipeRight(float velocity) {
                    super.onSwipeRight(velocity);
                    if(!isPaused()) {
                        breakPressedInTouch = false;
                        if(turnController.hasNextLan(player))
                            turnController.turnNextLan(player);
                        else
                            player.setStaticPosition(player.getPosition().x + (road.getLanWidth()/PPM), player.getPosition().y);
                    }
                }

                @Override
                public void onTouch() {
                    super.onTouch();
                }

                @Override
                public void onTouchReleased() {
                    super.onTouchReleased();
                }
            };
            GestureDetector gestureDetector = new GestureDetector(swipeController);

            inputMultiplexer = new InputMultiplexer(swipeController,gestureDetector, stage, pauseUi.getStage());
        }else {
            inputMultiplexer = new InputMultiplexer(stage, pauseUi.getStage());
        }

        // The "Break!" banner is 65% of the screen width, centred horizontally at y 896, and shown
        // only while the brake is held.
        breakTab = new Table();
        breakTab.setSize(720 * 0.65f,120);
        breakTab.setPosition(mMath.getCenterX(breakTab.getWidth()),896);

        // A 5 x 1 texture with the three middle pixels drawn half-transparent black and the end
        // pixels left undrawn. Stretched with linear filtering it shades the middle of the banner
        // and blends toward its edges. The texture holds the uploaded pixels, so the pixmap is
        // disposed at once.
        Pixmap pixmap = new Pixmap(5, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0,0,0,0.5f);
        pixmap.drawPixel(1,0);
        pixmap.drawPixel(2,0);
        pixmap.drawPixel(3,0);
        Texture breakTabBg = new Texture(pixmap);
        breakTabBg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pixmap.dispose();

        breakTab.setBackground(mConverter.getDrawable(breakTabBg));
        breakTab.add(new Label("Break!",new Label.LabelStyle(mFontManager.getFont(mPath.curveFont,35),Color.WHITE)));
        breakTab.setVisible(false);
        stage.addActor(breakTab);


        // Picking up a health kit adds a life only while below the car's maximum, and stops
        // further pickups from spawning once the maximum is reached.
        health = new mHealthHandler(new mHealth(),road.getRoad()) {
            @Override
            public void onHit(Rectangle r) {
                super.onHit(r);
                if(life < mCarData.getHealth(carId)) {
                    swapToLast(r);
                    life++;
                    gameHoods.setHealth(life);
                    if(life >= mCarData.getHealth(carId)){
                        setStarted(false);
                    }
                }

            }
        };

        // One health object, first appearing at 15000 and repeating every 15000 in the handler's
        // own units, with its speed capped at the player's top speed.
        health.setDistance(15000);
        health.setObjSize(100,100);
        health.setStartAt(15000);
        health.generateObjects(1);
        health.setMaximumSpeed(speedLimit + accelLimit);

        playerRect = new Rectangle();

        tempCloseCalls = new Array<mCar>(12);

        playMessage = new mPlayMessage(stage);

        gameOverDialog = new mGameOverDialog(){

            // Leaving from the game-over dialog submits the score, adds this run's coins to the
            // saved balance and sends the play summary before moving to the ad screen.
            @Override
            public void onMenuPressed() {
                super.onMenuPressed();
                setSelfDisposable(false);
                mScoreData scoreData = generateScore();
                game.getAndroidInterface().setScore(scoreData);
                saveCoins();

                mPlayData playData = new mPlayData();
                playData.setPlayTime(scoreData.getPlayedTime());
                playData.setCoinCollected(coinCollected);
                playData.setCarId(carId);
                playData.setTotalCoins(game.getAndroidInterface().getCoin());
                game.getAndroidInterface().sendPlayData(playData);


                game.setScreen(new mAdScreen(game,null));
            }

            // A revival costs needCoin from this run's coins and then doubles the price, so
            // revivals cost 50, 100, 200. Without enough coins, only the shown price is refreshed.
            @Override
            public void onUseCoinPressed() {
                super.onUseCoinPressed();

                if(coinCollected >= needCoin){
                    coinCollected -= needCoin;
                    updateCoin();
                    playerOut++;
                    needCoin *= 2;
                    giveLife();
                }else{
                    setNeededCoin(needCoin);
                }
            }

            // Switches to the ad screen, passing this screen, only when an ad can load. Otherwise
            // a toast is shown.
            @Override
            public void onWatchAd() {
                super.onWatchAd();
                if(adsController.adCanLoad()) {
                    setSelfDisposable(true);
                    game.setScreen(new mAdScreen(game, mPlay.this));
                }else{
                    anInterface.showToast("Can't Connect To Network!",1);
                }
            }
        };

        adBg = mTextureGenerator.getTexture(1,1,Color.valueOf("#ac0b30"));
    }

    /**
     * Revives the player. The added life is spent right away by calling the hit handler: the
     * player is not hidden at game over, so its life > 0 branch runs. Life drops back to 0, the
     * player is hidden for the grace period, health pickups restart and another time goes into
     * outTime. Then the detector is turned back on.
     */
    public void giveLife() {
        if(gameOverDialog.isVisible())
            gameOverDialog.hide();
        life++;
        gameHoods.setHealth(life);
        isGameEnd = false;
        hitDetecter.playerHitOnCar();
        hitDetecter.setActive(true);
    }

    /**
     * Distance is divided by 1000 and average speed is the float mean of the per-frame display
     * speeds. If no frame has run, totalSpeed / speedCount is 0 / 0, which is NaN.
     */
    private mScoreData generateScore() {
        mScoreData scoreData = new mScoreData();
        scoreData.setName(game.getAndroidInterface().getCurrentPlayer());
        scoreData.setDistance(distance/1000f);
        scoreData.setCoin(coinCollected);
        scoreData.setAvgSpeed(totalSpeed/speedCount);
        scoreData.setPlayedTime(playedTime);
        scoreData.setLevel(level);
        scoreData.setCarId(player.getId());
        return scoreData;
    }

    private void stopCar() {
        accel = 0f;
    }

    /**
     * Eases accel toward zero through mMath.lerp with factor alpha: 0.005 while coasting and 0.08
     * while braking.
     */
    private void slowDown(float alpha) {
        accel = mMath.lerp(accel,0,alpha);
    }

    private void updateCoin() {
        gameHoods.setCoins(String.valueOf(coinCollected));
    }

    /**
     * The "Go!" message and engine sound play only when showing neither the game-over dialog nor
     * the paused state, as when returning from an ad. Input goes to the multiplexer, which is
     * always built by the constructor, so the stage-only branch is a fallback.
     */
    @Override
    public void show() {
        super.show();
        if (!gameOverDialog.isVisible() && !isPaused()) {
            playMessage.showMessage("Go!",0.5f,false);
            mSoundManager.playCarSound(false);
        }
        updateCoin();
        if(inputMultiplexer == null)
            Gdx.input.setInputProcessor(stage);
        else
            Gdx.input.setInputProcessor(inputMultiplexer);

        adsController.showTopBanner();
    }

    /**
     * Gameplay input is read only when not paused and no dialog is shown. The brake wins over
     * accelerating. In automatic mode accelerating starts only after the start ramp ends. With no
     * pedal, accel coasts down and both pressed flags clear.
     */
    @Override
    public void getInput() {
        if(!isPaused() && !gameOverDialog.isVisible()) {
            if (isDebug) {
                if (Gdx.input.isKeyPressed(Input.Keys.W)) {
                    camera.position.y += 1f;
                } else if (Gdx.input.isKeyPressed(Input.Keys.S)) {
                    camera.position.y -= 1f;
                }

                if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
                    // Debug steering: the left arrow first pulls a negative virtual tilt toward
                    // zero and then eases it toward +maxAccel. calculateSpeed negates tilt, so
                    // positive values steer left.
                    if (virtualAccelX < 0) {
                        virtualAccelX = mMath.lerp(virtualAccelX, 0, 0.01f);
                    }
                    virtualAccelX = mMath.lerp(virtualAccelX, maxAccel, 0.02f);
                } else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
                    if (virtualAccelX > 0) {
                        virtualAccelX = mMath.lerp(virtualAccelX, 0, 0.01f);
                    }
                    virtualAccelX = mMath.lerp(virtualAccelX, -maxAccel, 0.02f);
                } else {
                    virtualAccelX = 0;
                }
            }


            if (breakBtn.isPressed()) {
                doBreak();
            } else if (isAutomatic) {
                if (isStarted)
                    doAccel();
            } else if (!isAutomatic && accelBtn.isPressed()) {
                doAccel();
            } else {
                slowDown(0.005f);
                isAccelPressed = false;
                isBreakPressed = false;
            }

            breakTab.setVisible(isBreakPressed);

            // The engine sound follows the accelerator state only while the player is visible.
            if(!player.isHide()) {
                mSoundManager.playCarSound(isAccelPressed);
            }
        }
    }

    /**
     * Before the start ramp ends, holding the accelerator just pushes the ramp an extra step.
     * After that it eases accel toward accelLimit by the car's pick-up factor, and stops easing
     * once accel reaches accelLimit.
     */
    private void doAccel() {
        if(isStarted) {
            if(accel < accelLimit)
                accel = mMath.lerp(accel, accelLimit,pickUp);
        }else{
            updateStartSpeed();
        }
        isAccelPressed = true;
        isBreakPressed = false;
    }
    private void doBreak() {
        slowDown(0.08f);
        isBreakPressed = true;
        isAccelPressed = false;
    }

    /**
     * The level timer runs only while accelerating at 75% or more of top speed, and any frame
     * below that resets it. With top speed 20 the player needs 15 or more. After 30 s the level
     * goes up and the timer restarts.
     */
    private void updateLevel(float currentSpeed,float deltaTime) {
        if(isAccelPressed && currentSpeed >= (speedLimit + accelLimit) * 0.75f){
            playingTime += deltaTime;
        }else{
            playingTime = 0;
        }

        gameHoods.setProgress(playingTime);
        if(playingTime >= levelUpTime){
            mSoundManager.playCoinTick();
            level++;
            speedAndLevel.setLevel(String.valueOf(level));
            playMessage.showMessage("Level Up!",1f,true);
            upgradeSpeed();
            playingTime = 0;
        }

    }

    /**
     * Only accelLimit is recomputed for the new level. speedLimit keeps its level-1 value, so each
     * level raises top speed by one increase step. New lane speeds are pushed to the turn
     * controller, and every traffic car takes its lane's new speed.
     */
    private void upgradeSpeed() {
        accelLimit = mMath.convertSpeed(mCarData.getMinimumSpeed(player.getId())) + mMath.convertSpeed(mCarData.getIncreaseSpeed(player.getId()) * level);
        lanSpeed[0] = speedLimit + accelLimit * lanSpeedPercent[0];
        lanSpeed[1] = speedLimit + accelLimit * lanSpeedPercent[1];
        lanSpeed[2] = speedLimit + accelLimit * lanSpeedPercent[2];
        turnController.setLanSpeed(lanSpeed);
        for(int c =0;c < cars.size;c++){
            mCar car = cars.get(c);
            int lan = car.getLan();
            car.setSpeed(0,getLanSpeed(lan));
        }

        System.out.println("Speed Upgraded!");
    }

    /**
     * Each full second, the mean display speed is divided by 20 and rounded into coins, doubled
     * while accelerating. For example, 6000 over 60 frames gives 100, which pays 5 coins or 10
     * coins. The integer mean drops any fraction before the division.
     */
    private void updateScore(int currentSpeed,float deltaTime) {
        numOfScores++;
        scoreTime += deltaTime;
        averageSpeed += currentSpeed;

        if(scoreTime >= 1f){
            scoreTime = 0;
            coinCollected += Math.round((averageSpeed / numOfScores) / 20f * (isAccelPressed ? 2f : 1f));
            updateCoin();
            averageSpeed = 0;
            numOfScores = 0;
        }
    }

    /**
     * Eases speed toward speedLimit by 5% of the gap per call, and snaps to it once its ceiling
     * reaches the limit. With a limit of 10 the sequence is 0, 0.5, 0.975 and so on, until speed
     * passes 9 and becomes 10 with isStarted set.
     */
    private void updateStartSpeed() {
        if(!isStarted && speed < speedLimit){
            speed = mMath.lerp(speed,speedLimit,0.05f);
            if(Math.ceil(speed) >= speedLimit){
                speed = speedLimit;
                isStarted = true;
            }
        }
    }

    /**
     * Keeps the traffic on an endless loop. A car more than one screen below the lowest spawn is
     * moved just above the highest car, and one more than one screen above the highest spawn is
     * moved just below the lowest car. If that spot would be on screen, a random spot beyond the
     * matching edge is used instead. The car gets a random lane and that lane's speed.
     */
    private void updateCarModel(float deltaTime,float currentSpeed) {

        float pos = topLimit;

        playerRect.set(player.getSpriteRect());
        // The player's rectangle is widened by 20 pixels on each side, so passing a car that close
        // counts as a close call.
        playerRect.set(playerRect.x-20,playerRect.y,playerRect.width+40,playerRect.height);

        for (int i = 0;i < cars.size;i++){
            mCar car = cars.get(i);
            if(car.getPosition().y < (bottomLimit - 1280)/PPM){
                int lan = getRandomLan();
                float yPos = getFirstPos() + (car.getHeight() + gap)/PPM;
                if(car.getHeight()/2f + yPos < (1280/PPM) && car.getHeight()/2f + yPos > 0){
                    yPos = MathUtils.random((1280f + car.getHeight())/PPM, (1280f + car.getHeight() + gap)/PPM);
                }

                car.setPosition(getLanPos(lan),yPos);
                car.setLan(lan);
                car.setSpeed(0,getLanSpeed(lan));
                car.setStaticPosition(car.getPosition().x,car.getPosition().y);
                car.setRotation(0);
                car.indexChanged();
                tempCloseCalls.removeValue(car,false);
            }

            if(car.getPosition().y > (topLimit + 1280)/PPM){
                int lan = getRandomLan();
                float yPos = getLastPos() - (car.getHeight() + gap)/PPM;
                if(car.getHeight()/2f + yPos < (1280/PPM) && car.getHeight()/2f + yPos > 0){
                    yPos = MathUtils.random(-(car.getHeight()/PPM), -(car.getHeight() + gap)/PPM);
                }
                car.setPosition(getLanPos(lan),yPos);
                car.setLan(lan);
                car.setSpeed(0,getLanSpeed(lan));
                car.setStaticPosition(car.getPosition().x,car.getPosition().y);
                car.setRotation(0);
                car.indexChanged();
                tempCloseCalls.removeValue(car,false);
            }

            // Each frame every car drops its physics motion, takes a speed relative to the
            // player's, eases its rotation back to 0 and moves toward its static position before
            // updating its sprite.
            car.stop();
            car.setCurrentSpeed(0,currentSpeed);
            car.softRotate(0);
            car.transformToStaticPosition();
            car.update(deltaTime);

            // pos starts at topLimit and drops to the y of each car whose position is above the
            // top edge plus half its height. If pos changed, a car is coming, and upCommingCarLan
            // holds the lane of the car that last lowered it.
            if(car.getPosition().y * PPM > (1280f + car.getHeight()/2) && car.getPosition().y < pos){
                pos = car.getPosition().y;
                upCommingCarLan = car.getLan();
            }

            // Close calls count only while accelerating and visible.
            if(isAccelPressed && !player.isHide() && car.getSpriteRect().overlaps(playerRect)) {
                onCloseCallWith(car);
            }
        }

        isCarComming = pos != topLimit;
    }

    /**
     * After the physics step, sprites follow their bodies and each car's post-step y is copied
     * into its static position.
     */
    private void updateAfterWorldStep() {
        for (int c =0;c < cars.size;c++){
            mCar car = cars.get(c);
            car.updatePos();
            car.getStaticPosition().y = car.getPosition().y;
        }
    }

    float balance = 0;
    private Vector2 accelV2 = new Vector2();
    /**
     * Smoothing factor for tilt, lateral velocity and rotation. Each frame moves them 15% of the
     * way to their target.
     */
    private float rotateLerp = 0.15f;
    /**
     * Tilt below 0.3 is a dead zone, where velocity and rotation ease back toward zero (gravity is
     * the zero vector). Otherwise the smoothed tilt is negated and tripled into a lateral velocity
     * target and scaled by pi/45 for rotation. A tilt of 3 targets vel.x -9 and rotation about
     * 0.21.
     */
    private void calculateSpeed(float x) {
        if(Math.abs(x) > 0.3f) {
            accelV2.x = mMath.lerp(accelV2.x, x, rotateLerp);
            x = accelV2.x;
            accelX = -1 * x;
            accelX = accelX * 3;
            vel.x = mMath.lerp(vel.x, accelX, rotateLerp);
            rotation = (float) (x * Math.PI / 45f);
            rot.x = mMath.lerp(rot.x, rotation, rotateLerp);
        }else {
            vel.lerp(gravity, rotateLerp);
            rot.lerp(gravity, rotateLerp);
        }
    }


    private int lastLan = 0;
    /**
     * The pause UI and stage always act. Gameplay runs only when not paused and no dialog shows.
     * The order matters: speeds and player velocity are set, the turn controller runs, physics
     * steps and only then positions are synced. Distance, display speed, level, coins and effects
     * are then updated from the same speed + accel.
     */
    @Override
    public void update(float deltaTime) {
        pauseUi.update(deltaTime);
        stage.act(deltaTime);
        if(!isPaused() && !gameOverDialog.isVisible()) {
            playMessage.update(deltaTime);
            updateStartSpeed();
            // The road scrolls at 1.5 times the car speed. Health pickups use the same factor, so
            // they move with the road.
            road.setSpeed((speed + accel)*1.5f);
            road.update(deltaTime);
            player.setSpeed(0f, speed + accel);
            if (isStarted) {
                updateCarModel(deltaTime, speed + accel);
                if (!isDebug) {
                    trafficController.update(deltaTime);
                }
            }

            // On devices with an accelerometer, tilt steers unless swipe mode is on. Without one,
            // the debug virtual tilt is used.
            if (Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
                if (!isSwipe) {
                    calculateSpeed(Gdx.input.getAccelerometerX());
                }
            } else {
                calculateSpeed(virtualAccelX);
            }

            if (!isSwipe) {
                player.setRotation(rot.x);
            }

            // Pins the player's y to (110 + 160) / 100 = 2.7 m every frame, so collisions never
            // push it up or down the screen.
            if (player.getPosition().y != (carSize.y / 2f + 160) / PPM) {
                player.setPosition(player.getPosition().x, (carSize.y / 2f + 160) / PPM);
            }

            if (!isSwipe) {
                player.setVelocity(vel.x, vel.y);
                if (vel.x == 0) {
                    player.stop();
                }
            } else {
                player.transformToStaticPositionAtCarSpeed(deltaTime);
            }
            turnController.update(deltaTime);
            stepWorld(deltaTime);
            updateAfterWorldStep();

            player.updatePos();
            // Distance grows by the speed converted to metres times the car data's scale factor,
            // times the frame time.
            distance += (accel + speed) / PPM * mCarData.scaledSpeed * deltaTime;

            int tempSpeed = (int) Math.ceil(mMath.pixelToSpeed((accel + speed)));
            if (isDebug) {
                fpsLab.updateText("FPS: " + Gdx.graphics.getFramesPerSecond());
                speedLab.updateText("Speed: " + tempSpeed + "kmph");
                distanceLab.updateText("Distance: " + (int) (distance / 1000f) + "km");
            }
            trafficLight.setLight(isCarComming, upCommingCarLan);
            speedAndLevel.setSpeed(String.valueOf(tempSpeed));
            totalSpeed += tempSpeed;
            speedCount++;
            playedTime += deltaTime;

            updateLevel(speed + accel, deltaTime);
            updateScore(tempSpeed, deltaTime);
            fireEffect.update(deltaTime);

            // The grace timer advances only while the hidden player overlaps no traffic car and
            // pauses during any overlap. The player becomes hittable again after more than 1 s
            // clear of traffic.
            if (player.isHide()) {
                if (!isOverlaps(player)) {
                    hittedTime += deltaTime;
                    if (hittedTime > resetTime) {
                        hittedTime = 0;
                        player.setHide(false);
                    }
                }
            }

            if (health.isStarted()) {
                health.checkForHit(player.getSpriteRect());
                health.setSpeed((accel + speed)*1.5f);
                health.update(deltaTime);
            }
        }
    }

    private void updateUi() {

    }

    /**
     * Fixed-step physics: frame time is clamped to 0.25 s, which allows at most 15 steps per
     * frame, and any leftover carries to the next frame. A 0.04 s frame runs 2 steps and keeps
     * about 0.0067 s. Each step uses 6 velocity and 2 position iterations.
     */
    private void stepWorld(float deltaTime) {
        accumulator += Math.min(deltaTime, 0.25f);

        while(accumulator >= STEP_TIME) {
            accumulator -= STEP_TIME;
            world.step(STEP_TIME, 6, 2);
        }
    }

    /**
     * Draws in layers: road, health kits, on-screen traffic, the player, fire and messages in
     * world space. Then the debug bodies and the HUD stage. Then the ad strip and traffic light on
     * top of the stage, then the pause overlay and finally the optional minimap. In debug mode all
     * cars are drawn, including those off screen.
     */
    @Override
    public void render(SpriteBatch batch) {
        batch.setProjectionMatrix(viewport.getCamera().combined);
        batch.begin();
        road.render(batch);
        health.render(batch);
        for(int s =0;s < cars.size;s++) {
            mCar car = cars.get(s);
            if ((car.getSpriteRect().y <= 1280 && car.getSpriteRect().getY() + car.getSpriteRect().getHeight() > 0) || isDebug)
                cars.get(s).render(batch);
        }
        player.render(batch);
        fireEffect.draw(batch);
        playMessage.render(batch);
        batch.end();

        if(isDebug && drawBodies)
            debugRenderer.render(world,worldProjection);

        stage.draw();

        batch.begin();
        batch.draw(adBg,0,1280 - adHeight,720,adHeight);
        trafficLight.draw(batch);
        batch.end();

        pauseUi.render();

        if (drawMinimap && carDebugger != null) {
            if (!carDebugger.isHealthKitFound()) {
                carDebugger.setRepairKit(health.getHealths());
            }
            carDebugger.draw(batch, player, cars);
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

    }

    /**
     * When the application is paused, the game pause also turns on, so play stays frozen on
     * return.
     */
    @Override
    public void pause() {
        setPause(true);
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void hide() {
        super.hide();
        mSoundManager.stopCarSound();
        adsController.hideTopBanner();
    }

    /**
     * The contact listener is removed before the world is disposed, so no contact callback runs
     * during teardown. The brake banner's generated texture is freed through the table's
     * background drawable.
     */
    @Override
    public void dispose() {
        super.dispose();
        player.dispose();
        for(mCar car : cars){
            car.dispose();
        }
        cars.clear();
        world.setContactListener(null);
        world.dispose();

        if(isDebug && drawBodies)
            debugRenderer.dispose();

        leftWall.dispose();
        rightWall.dispose();

        if(isDebug) {
            fpsLab.getStyle().font.dispose();
        }
        fireEffect.dispose();
        trafficLight.dispose();
        speedAndLevel.dispose();
        shadeBg.dispose();
        ((TextureRegionDrawable) breakTab.getBackground()).getRegion().getTexture().dispose();
        pauseUi.dispose();
        health.dispose();
        if (drawMinimap && carDebugger != null)
            carDebugger.dispose();
        adBg.dispose();
    }

    /**
     * Back pauses the game unless the game-over dialog is showing or the game is already paused.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(!gameOverDialog.isVisible() && !isPaused()) {
            setPause(true);
        }
    }

    private int getRandomLan(){
        return random.nextInt(road.getNumOfLans());
    }
    /**
     * Centre of the lane in metres. For a lane starting at 150 pixels with width 140, this gives
     * (150 + 70) / 100 = 2.2.
     */
    private float getLanPos(int lan){
        return (road.getLanPos()[lan] + road.getLanWidth()/2f)/PPM;
    }
    private float getLanSpeed(int lan){
        return lanSpeed[lan];
    }

    /**
     * The highest traffic body y, in metres. It starts from 0, so the result is never below 0.
     * getLastPos mirrors this, giving the lowest y and never above 0.
     */
    private float getFirstPos(){
        float topPos = 0f;
        for (int c =0;c < cars.size;c++){
            mCar  car = cars.get(c);
            if(car.getBody().getPosition().y > topPos){
                topPos = car.getBody().getPosition().y;
            }
        }
        return topPos;
    }

    private float getLastPos(){
        float lastPos = 0f;
        for (int c =0;c < cars.size;c++){
            mCar  car = cars.get(c);
            if(car.getBody().getPosition().y < lastPos){
                lastPos = car.getBody().getPosition().y;
            }
        }
        return lastPos;
    }

    /**
     * True if the given car's sprite overlaps any traffic sprite. Setting c to cars.size ends the
     * loop at the first overlap.
     */
    private boolean isOverlaps(mCar car) {
        boolean overlap = false;
        for (int c = 0;c < cars.size;c++){
            if(car.getSpriteRect().overlaps(cars.get(c).getSpriteRect())){
                overlap = true;
                c = cars.size;
            }
        }
        return overlap;
    }


    /**
     * Pausing is refused while the game-over dialog is visible, and resuming is always allowed.
     * Nothing happens unless the state actually changes, so onPause and onResume run once per
     * transition.
     */
    private void setPause(boolean b ){
        if(!b || !gameOverDialog.isVisible()){
            if(b != isPaused) {
                isPaused = b;
                if(isPaused){
                    onPause();
                }else{
                    onResume();
                }
            }
        }
    }

    private boolean isPaused() {
        return isPaused;
    }

    private void updateSound(){
        mSoundManager.updateCarSound();
    }
    private void onPause(){
        pauseUi.setPause(true);
        mSoundManager.pauseCarSound();
    }

    private void onResume(){
        mSoundManager.playCarSound(false);
    }

    /**
     * Rewards each car once per pass: 30 coins for a car and 60 for a truck, with a tick sound, a
     * message and a higher close-call count.
     */
    private void onCloseCallWith(mCar car){
        if(!tempCloseCalls.contains(car,false)){
            mSoundManager.playCoinTick();
            tempCloseCalls.add(car);
            playMessage.showMessage("Close Call!\n+" + String.valueOf(car.isTruck()?60:30),0.75f,false);
            closeCalls ++;
            coinCollected += !car.isTruck()?30:60;
            updateCoin();
        }
    }

    /**
     * Adds this run's coins to the stored balance. It is called only when leaving through the
     * game-over menu.
     */
    private void saveCoins(){
        game.getAndroidInterface().setCoin(game.getAndroidInterface().getCoin() + coinCollected);
    }
}
