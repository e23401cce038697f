/*
 * Lets the player page through every car in a horizontal paged scroll pane, showing the selected
 * car's fitness image, its bhp, the coin balance, and either a Play button or an unlock-cost panel
 * depending on whether that car is unlocked. The scroll pane callbacks turn the one-based page
 * into currentCar, then refreshCarId and updateUI bring the labels and lock overlays in line with
 * it. Each update spins the selected car image through updateRot, and render draws the background
 * and an octagon turned by that same angle before the stage. show animates the widgets in and may
 * open a rating dialog, at most once per screen object.
 */
package net.selneren.trafficracer2d.mScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import net.selneren.trafficracer2d.mData.mCarData;
import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mDialogs.mRateDialog;
import net.selneren.trafficracer2d.mGame;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mScreenManager;
import net.selneren.trafficracer2d.mManagers.mSoundManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUiObjects.mFitness;
import net.selneren.trafficracer2d.mUiObjects.mMovingBackground;
import net.selneren.trafficracer2d.mUtilities.PagedScrollPane;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mFontGenerator;
import net.selneren.trafficracer2d.mUtilities.mMath;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public class mSelectCar extends mScreen
{
    /**
     * Set by onScroll and onPan and cleared by onPageChanged; while it is true, updateRot holds
     * the selected car's rotation where it is.
     */
    private boolean isScrolling = false;

    /**
     * False while a newly selected car eases toward one full turn; once it reaches 360 it switches
     * to a steady spin of 0.5 degrees per update.
     */
    private boolean isRotated = false;

    /**
     * Zero-based index into mCarData.carIds, images and lockImages; the pane's pages are
     * one-based, so it always holds page - 1.
     */
    private int currentCar = 0;
    private int currentCarId = mCarData.carIds[currentCar];

    /**
     * Margin on each side between the 720x720 rectangle and the octagon drawn inside it.
     */
    private float octSpace = 50;
    private float octSize = 0;
    /**
     * Copy of the selected car's rotation, used by render so the octagon turns with the car; reset
     * to 0 whenever the page changes.
     */
    private float currentRot = 0;

    private int carFitness = 0;
    private int currentFitness = 0;

    private float fitTime = 0;
    private float fitUpdateTime = 0.3f;

    private mRateDialog rateDialog;

    /**
     * Only set to false, so the rate dialog appears at most on the first show of this screen
     * object.
     */
    private boolean showRate = true;

    float startTime = 0;

    private mMovingBackground background;
    private Texture octagonTex;

    /**
     * One lock overlay per car, in the same order as mCarData.carIds, so index l matches carIds[l]
     * in updateUI.
     */
    private Array<Image> lockImages;

    private BitmapFont normalFont;
    private BitmapFont unlockFont;

    private Table titleTab;
    private Drawable titleBg;

    private BitmapFont titleFont;
    private Label titleLab;

    private Image coinIcon;
    private Label coinLab;

    private Label healthLab;
    private Label topSpeedLab;

    private mFitness fitness;
    private Image fitnessImg;

    private Label speedLab;

    private Table fitTab;
    private Table speedTab;

    /**
     * A 720x720 area centred vertically and shifted down by adHeight; the scroll pane, paneTab,
     * buttons and octagon are all placed from it.
     */
    private Rectangle rectangle;

    private Array<Image> images;
    private Image lockImage;

    private PagedScrollPane scrollPane;
    private Table paneTab;

    private ImageTextButton playBtn;

    private ClickListener clickListener;

    private Table lockTable;
    private Label unlockLab;
    private Image coinImage;

    public mSelectCar(mGame game)
    {
        super(game);

        normalFont = mFontManager.getFont(mPath.curveFont, 50);
        Label.LabelStyle textLabStyl = new Label.LabelStyle(normalFont, Color.WHITE);

        // This font is generated here rather than taken from mFontManager, with a half-transparent
        // shadow 3 units right and 3 down; the screen owns it and releases it in dispose.
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = mFontGenerator.getParameter();
        parameter.size = 38;
        parameter.shadowOffsetX = 3;
        parameter.shadowOffsetY = -3;
        parameter.shadowColor = new Color(0, 0, 0, 0.5f);
        unlockFont = mFontGenerator.getFont(mPath.curveFont, parameter);

        Label.LabelStyle unlkLabStyl = new Label.LabelStyle(unlockFont, Color.WHITE);

        background = new mMovingBackground("Backgrounds/redBg.png");
        octagonTex = new Texture("Backgrounds/octagon.png");

        titleTab = new Table();
        // A 1x1 half-transparent black texture stretched as a background; titleTab, lockTable and
        // the strip drawn over the ad area in render all share it.
        titleBg = mConverter.getDrawable(mTextureGenerator.getTexture(1, 1, new Color(0, 0, 0, 0.5f)));
        titleTab.setBackground(titleBg);
        titleTab.setSize(720, 120);
        // Puts the 120-high title directly under the ad banner at the top of the 1280-high world.
        titleTab.setPosition(0, 1280 - adHeight - titleTab.getHeight());

        titleFont = mFontManager.getFont(mPath.curveFont, 60);
        Label.LabelStyle labelStyle = new Label.LabelStyle(titleFont, Color.WHITE);
        titleLab = new Label("Select Car", labelStyle);
        titleLab.setAlignment(Align.center);

        titleTab.pad(30);
        titleTab.add(titleLab).expandX().align(Align.left);

        coinIcon = new Image(mConverter.getDrawable(mTextureManager.getTexture("Backgrounds/coin_image.png")));
        coinIcon.setSize(titleLab.getHeight(), titleLab.getHeight());
        coinLab = new Label("", unlkLabStyl);
        // The coin icon takes the title label's height so it matches the text line.
        titleTab.add(coinIcon).size(titleLab.getHeight()).spaceRight(5);
        titleTab.add(coinLab);

        stage.addActor(titleTab);

        lockImages = new Array<Image>();

        healthLab = new Label("Fitness", textLabStyl);
        topSpeedLab = new Label("Max Power", textLabStyl);

        fitness = new mFitness();
        fitnessImg = new Image(fitness.getTexture(mCarData.getHealth(currentCarId)));

        speedLab = new Label(mCarData.getBhp(currentCarId) + "bhp", textLabStyl);

        fitTab = new Table();
        fitTab.setSize(720, 170);
        // fitTab and speedTab fill the same 720x170 band under the title, one holding its content
        // on the left and the other on the right, so together they read as two columns.
        fitTab.setPosition(0, titleTab.getY() - fitTab.getHeight());
        fitTab.pad(10);
        // Spacers keep the fitness image vertically in line with the speed label
        float gap = speedLab.getHeight() - fitnessImg.getHeight();
        fitTab.add(healthLab).align(Align.left).expandX().row();
        // The extra 15 matches the 15-unit spacer in speedTab, which keeps the two columns' rows
        // level.
        fitTab.add().height((gap / 2) + 15).row();
        fitTab.add(fitnessImg).align(Align.left).expandX().row();
        fitTab.add().height(gap / 2);

        speedTab = new Table();
        speedTab.setSize(720, 170);
        speedTab.setPosition(0, titleTab.getY() - speedTab.getHeight());
        speedTab.pad(10);
        speedTab.add(topSpeedLab).align(Align.right).expandX().row();
        speedTab.add().height(15).row();
        speedTab.add(speedLab).align(Align.right).expandX();

        stage.addActor(fitTab);
        stage.addActor(speedTab);

        float rectWidth = 720;
        float rectHeight = 720;

        rectangle = new Rectangle(0, mMath.getCenterY(rectHeight) - adHeight, rectWidth, rectHeight);

        // With rectWidth 720 and octSpace 50, octSize is 720 - 100 = 620.
        octSize = rectWidth - (octSpace * 2);

        images = new Array<Image>(mCarData.numOfCars);

        lockImage = new Image(mConverter.getDrawable(mTextureManager.getTexture("Backgrounds/unlocked.png")));
        lockImage.setVisible(false);
        lockImage.setPosition(mMath.getCenterX(lockImage.getWidth()), mMath.getCenterY(lockImage.getHeight()));

        scrollPane = new PagedScrollPane()
        {
            @Override
            public void onScroll()
            {
                super.onScroll();

                isScrolling = true;

                int page = getCurrentPage();

                // Pages are treated as one-based; only a real change of page resets the spin,
                // plays the click and refreshes the UI.
                if (page - 1 != currentCar)
                {
                    isRotated = false;
                    currentRot = 0;

                    refreshCarId(page);
                    updateUI();
                }
            }

            @Override
            public void onPan()
            {
                super.onPan();

                isScrolling = true;

                int page = getCurrentPage();

                if (page - 1 != currentCar)
                {
                    isRotated = false;
                    currentRot = 0;

                    refreshCarId(page);
                    updateUI();
                }
            }

            // Unlike onScroll and onPan, this leaves isScrolling as it is.
            @Override
            public void onDrag()
            {
                super.onDrag();

                int page = getCurrentPage();

                if (page - 1 != currentCar)
                {
                    isRotated = false;
                    currentRot = 0;

                    refreshCarId(page);
                    updateUI();
                }
            }

            @Override
            public void onPageChanged(int page)
            {
                super.onPageChanged(page);

                // Clearing the flag lets updateRot start spinning the newly settled car.
                isScrolling = false;

                if (page - 1 != currentCar)
                {
                    isRotated = false;
                    currentRot = 0;

                    refreshCarId(page);
                    updateUI();
                }
            }

            @Override
            public void onPageSetted(int page)
            {
                super.onPageSetted(page);
            }
        };
        scrollPane.setSize(720, rectangle.getHeight());
        scrollPane.setPosition(0, rectangle.y);
        scrollPane.setPageSpacing(100);
        scrollPane.setFlingTime(0.5f);

        paneTab = new Table();
        // Transform must be on for the scale action in show to affect the table's children; the
        // centred origin makes the zoom grow from the middle.
        paneTab.setTransform(true);
        paneTab.setSize(720, 720);
        paneTab.setOrigin(720 / 2, 720 / 2);
        paneTab.setPosition(0, rectangle.getY());
        paneTab.add(scrollPane);
        stage.addActor(paneTab);

        for(int c = 0; c < mCarData.numOfCars; c++)
        {
            Table table = new Table();
            table.setSize(720, rectHeight);
            table.align(Align.center);
            // Each car texture is created here and owned by this screen; dispose releases it
            // through the images array.
            Drawable drawable = mConverter.getDrawable(new Texture(mCarData.getImagePath(mCarData.carIds[c])));
            Image image = new Image(drawable);
            // Scales the car so its height is octSize - 150 = 470; for example a 235-high image
            // gets scale 2, and its width is scaled by the same factor to keep its shape.
            float scale = (octSize - 150) / image.getHeight();
            image.setWidth(image.getWidth() * scale);
            image.setHeight(image.getHeight() * scale);

            // Padding that centres the car on its 720-wide page; a 470-high image gets (720 - 470)
            // / 2 = 125 above and below.
            float top = (table.getHeight() - image.getHeight()) / 2;
            float left = (table.getWidth() - image.getWidth()) / 2;

            // Each car gets its own Image sharing the template drawable, so the lock can be shown
            // or hidden per car.
            Image lock = new Image(lockImage.getDrawable());
            lockImages.add(lock);
            // A table the size of the car centres the lock inside it, and the Stack lays that
            // table over the car image.
            Table tab = new Table();
            tab.setSize(image.getWidth(), image.getHeight());
            tab.add(lock).size(lockImage.getWidth(), lockImage.getHeight());

            // Car image with its lock overlay on top
            Stack stack = new Stack();
            stack.add(image);
            stack.add(tab);
            table.add(stack).size(image.getWidth(), image.getHeight());
            table.pad(top, left, top, left);

            scrollPane.addPage(table);
            // A centred origin makes updateRot spin the car about its middle.
            image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
            images.add(image);
        }

        // Two separate textures of the same file, so that flipping the pressed region vertically
        // leaves the up state untouched; dispose frees both.
        Drawable btnImg = mConverter.getDrawable(new Texture("Buttons/button_bg.png"));
        Drawable btnImgPrsd = mConverter.getDrawable(new Texture("Buttons/button_bg.png"));
        ((TextureRegionDrawable) btnImgPrsd).getRegion().flip(false, true);

        ImageTextButton.ImageTextButtonStyle playBtnStyl = new ImageTextButton.ImageTextButtonStyle(btnImg, btnImgPrsd, btnImg, normalFont);

        playBtn = new ImageTextButton("   Play Now", playBtnStyl);
        playBtn.setSize(450, 130);
        // Centres the button vertically in the space below the scroll pane.
        playBtn.setPosition(mMath.getCenterX(playBtn.getWidth()) , scrollPane.getY() / 2 - playBtn.getHeight() / 2);
        stage.addActor(playBtn);

        clickListener = new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                Actor actor = event.getListenerActor();

                if(actor == playBtn)
                {
                    mSoundManager.click();
                    // Whichever screen opens, mHint or mPlay, it receives the selected car's id.
                    if(game.getAndroidInterface().hint())
                        game.setScreen(new mHint(game, currentCarId));
                    else
                        game.setScreen(new mPlay(game, currentCarId));
                }
            }
        };
        playBtn.addListener(clickListener);

        lockTable = new Table();
        lockTable.setSize(720, 150);
        // Takes the same centred spot below the pane as playBtn; updateUI keeps just one of the
        // two visible.
        lockTable.setPosition(0, (scrollPane.getY() - lockTable.getHeight()) / 2);
        lockTable.setBackground(titleBg);

        unlockLab = new Label("", unlkLabStyl);

        coinImage = new Image(mConverter.getDrawable(mTextureManager.getTexture("Backgrounds/coin_image.png")));
        ((TextureRegionDrawable) coinImage.getDrawable()).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        lockTable.add(coinImage).size(120);
        lockTable.add(unlockLab);
        lockTable.setVisible(false);

        stage.addActor(lockTable);

        checkRateDialog();
    }

    // Creates the rate dialog once, on every fifth play
    private void checkRateDialog()
    {
        if(rateDialog == null)
        {
            // The play count must be nonzero and a multiple of 5; a count of 10 creates the
            // dialog, while 0 or 7 do not. Once created it is kept and reused by later shows.
            if(game.getAndroidInterface().getPlay() != 0 && game.getAndroidInterface().getPlay() % 5 == 0)
            {
                rateDialog = new mRateDialog()
                {
                    @Override
                    public void onYes()
                    {
                        super.onYes();

                        mSelectCar.this.game.getAndroidInterface().rateApp();

                        hide();
                    }

                    @Override
                    public void onNo()
                    {
                        super.onNo();

                        hide();
                    }
                };
            }
        }
    }

    /**
     * Expects a one-based page, so page 1 selects carIds[0]; it also plays the click sound on each
     * page change.
     */
    private void refreshCarId(int page)
    {
        mSoundManager.click();

        currentCar = page - 1;
        currentCarId = mCarData.carIds[currentCar];
    }

    /**
     * Lock state depends on the current coin balance, so it is worked out again on every call,
     * both for the selected car and for every lock overlay.
     */
    private void updateUI()
    {
        fitnessImg.setDrawable(fitness.getDrawable(mCarData.getHealth(currentCarId)));
        speedLab.setText(mCarData.getBhp(currentCarId) + "bhp");

        coinLab.setText(String.valueOf(game.getAndroidInterface().getCoin()));

        if(mCarData.isUnlocked(game.getAndroidInterface(), currentCarId, game.getAndroidInterface().getCoin()))
        {
            playBtn.setVisible(true);

            lockTable.setVisible(false);
            lockImage.setVisible(false);
        }
        else
        {
            // The unlocking score is shown beside the coin image in lockTable.
            unlockLab.setText(String.valueOf(mCarData.getUnlockScore(currentCarId)));

            playBtn.setVisible(false);
            lockTable.setVisible(true);
            lockImage.setVisible(true);
        }

        for(int l = 0; l < lockImages.size; l++)
        {
            Image image = lockImages.get(l);
            image.setVisible(!mCarData.isUnlocked(game.getAndroidInterface(), mCarData.carIds[l], game.getAndroidInterface().getCoin()));
        }
    }

    @Override
    public void show()
    {
        super.show();

        Gdx.input.setInputProcessor(stage);

        mSoundManager.playGameBg();

        // Must run before the visibility checks below, since it decides whether playBtn or
        // lockTable is visible and therefore which one animates in.
        updateUI();

        float animTime = 0.3f;

        // The title starts just above the top edge and slides down to its resting y over 0.3
        // seconds.
        titleTab.setY(1280);
        titleTab.addAction(Actions.moveTo(0, 1280 - adHeight - titleTab.getHeight(), animTime));

        if(playBtn.isVisible())
        {
            playBtn.setY(-playBtn.getHeight());
            // The target y equals the one set in the constructor, because the scroll pane sits at
            // rectangle.y.
            playBtn.addAction(Actions.moveTo(playBtn.getX(), rectangle.getY() / 2 - playBtn.getHeight() / 2, animTime));
        }

        if(lockTable.isVisible())
        {
            lockTable.setY(-lockTable.getHeight());
            lockTable.addAction(Actions.moveTo(lockTable.getX(), rectangle.getY() / 2 - lockTable.getHeight() / 2, animTime));
        }

        // The two stat panels slide in from opposite sides toward x = 0.
        fitTab.setX(-720);
        fitTab.addAction(Actions.moveTo(0, fitTab.getY(), animTime));
        speedTab.setX(720);
        speedTab.addAction(Actions.moveTo(0, speedTab.getY(), animTime));

        // The pane zooms from scale 0 while fading in from alpha 0, so the car view grows out of
        // its centre.
        paneTab.setScale(0);
        paneTab.setRotation(0);
        paneTab.getColor().a = 0;
        paneTab.addAction(Actions.parallel(
                Actions.scaleTo(1, 1, animTime),
                Actions.moveTo(0, rectangle.getY(), animTime),
                Actions.alpha(1, animTime)
        ));

        checkRateDialog();

        // Opens only when the dialog was created and this screen object has not shown it yet.
        if(rateDialog != null && showRate)
        {
            rateDialog.show(stage);
            showRate = false;
        }

        adsController.showTopBanner();
    }

    @Override
    public void getInput()
    {
        super.getInput();
    }

    @Override
    public void update(float deltaTime)
    {
        super.update(deltaTime);

        background.update(deltaTime);

        // Rotation is set before stage.act so the stage acts on this frame's angle.
        updateRot();

        stage.act(deltaTime);
    }

    /**
     * Only the selected image turns; every other image is set back to 0, so a car always starts
     * from zero when it becomes selected. It first eases toward 360 through mMath.lerp with factor
     * 0.02; when the rounded angle reaches 360 it resets to 0 and then gains 0.5 degrees per call,
     * wrapping at 360. Since the step is per call, the spin speed follows the frame rate. While
     * scrolling, the angle and currentRot stay as they are.
     */
    private void updateRot()
    {
        for(int i = 0; i < images.size; i++)
        {
            Image image = images.get(i);
            if(i == currentCar)
            {
                if(!isScrolling)
                {
                    float rot = image.getRotation();

                    if(!isRotated)
                    {
                        if(Math.round(rot) == 360)
                        {
                            isRotated = true;
                            image.setRotation(0);
                        }
                        else
                            image.setRotation(mMath.lerp(rot, 360f, 0.02f));
                    }
                    else
                    {
                        if(rot >= 360)
                            rot = 0;

                        image.setRotation(rot + 0.5f);
                    }

                    currentRot = image.getRotation();
                }
            }
            else
                image.setRotation(0);
        }
    }

    @Override
    public void render(SpriteBatch batch)
    {
        super.render(batch);

        batch.setProjectionMatrix(viewport.getCamera().combined);
        batch.begin();
        background.render(batch);

        // Fills the ad banner area at the top with the same half-transparent strip, so the title
        // band reaches up under the banner.
        titleTab.getBackground().draw(batch, 0, 1280 - adHeight, 720, adHeight);

        // Octagon behind the cars, rotated around its center
        batch.draw(octagonTex, rectangle.x + octSpace, rectangle.y + octSpace
                , octSize / 2, octSize / 2
                , octSize, octSize
                , 1, 1
                , currentRot
                ,0, 0, octagonTex.getWidth(), octagonTex.getHeight()
                , false, false);

        // The octagon spans 50 to 670 inside the rectangle and pivots on its centre at octSize /
        // 2; it is drawn before the stage so the cars appear on top of it.
        batch.end();

        stage.draw();
    }

    @Override
    public void resize(int width, int height)
    {
        super.resize(width, height);
    }

    @Override
    public void pause()
    {
        super.pause();
    }

    @Override
    public void resume()
    {
        super.resume();
    }

    @Override
    public void hide()
    {
        super.hide();
        // Undoes what show started, pausing the menu music and hiding the top banner.
        mSoundManager.pauseGameBg();
        adsController.hideTopBanner();
    }

    @Override
    public void dispose()
    {
        // Frees only the textures this screen created with new Texture and the font it generated;
        // textures and fonts from mTextureManager and mFontManager are left to those managers.
        super.dispose();
        octagonTex.dispose();
        for(Image img : images)
            ((TextureRegionDrawable) img.getDrawable()).getRegion().getTexture().dispose();

        images.clear();
        ((TextureRegionDrawable) playBtn.getStyle().up).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) playBtn.getStyle().down).getRegion().getTexture().dispose();
        unlockFont.dispose();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Back closes the rate dialog when it is showing; otherwise it returns to the menu screen.
        if(rateDialog == null || rateDialog != null && !rateDialog.isShowing())
            game.setScreen(mScreenManager.getMenuScreen(game));
        else
            rateDialog.hide();
    }
}
