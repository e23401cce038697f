/*
 * Runs the main menu screen. The constructor lays out a half-transparent button panel, a
 * player-name row above it, a sound toggle and coin counter below it, and an unlock-cars button
 * only when billing reports the cars locked. One shared click listener tells the tappable actors
 * apart by identity and switches screens, opens dialogs, shares the app or starts a purchase. Each
 * show refreshes the sound icon and coin count, slides or fades the widgets in and gives input to
 * the stage; update drives the background and stage actions, and render draws the background under
 * the stage.
 */
package net.selneren.trafficracer2d.mScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.trafficracer2d.mBilling.mBillAction;
import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mData.mValues;
import net.selneren.trafficracer2d.mDialogs.mExitDialog;
import net.selneren.trafficracer2d.mDialogs.mPlayerNameDialog;
import net.selneren.trafficracer2d.mGame;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mScreenManager;
import net.selneren.trafficracer2d.mManagers.mSoundManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUiObjects.mLogo;
import net.selneren.trafficracer2d.mUiObjects.mMovingBackground;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mMath;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public class mMenu extends mScreen {

    private mMovingBackground background = null;
    private mLogo logo = null;

    private boolean isShownFirst = false;
    private boolean goPlay = false; // when set, the game starts once the player name dialog closes

    private Table table;
    private Drawable tableBg;
    private Drawable btnBg;
    private Drawable btnPrsdBg;
    private BitmapFont font;
    private ImageTextButton playNowBtn;
    private ImageTextButton scoreBtn;
    private ImageTextButton optionBtn;
    private ImageTextButton exitBtn;
    private Table btnTab;
    private ImageTextButton buyNowBtn; // buy button for unlock remained cars

    private Drawable soundOnImg;
    private Drawable soundOffImg;
    private ImageButton soundBtn;

    private Table playerTab;
    private Label.LabelStyle playerNameLabStyle;
    private Label playerName;
    private Image shareIcon; // shares the app
    private Label shareLab; // text for share icon
    private ImageButton editPlayer; // opens the player name dialog

    private ClickListener clickListener;

    private mPlayerNameDialog playerNameDialog;
    private mExitDialog exitDialog;

    private Table coinTab;
    private Image coinImage;
    private Label coinLab;

    public mMenu(mGame game) {
        super(game);
        // Used both as the sound button's height and to place the unlock button's center level
        // with the sound button's center.
        int soundBtnHeight = 93;
        background = new mMovingBackground("Backgrounds/square_bg.jpg");
        logo = new mLogo(0, stage);

        table = new Table();
        table.setSize(720, 576);
        // Centers a block 100 taller than the panel, because the 100-high player row sits on the
        // panel's top edge, so panel and row are centered together.
        table.setPosition(0, mMath.getCenterY(table.getHeight() + 100));

        // A 1x1 black texture at alpha 0.5, stretched over the panel, gives it a dark see-through
        // background.
        tableBg = mConverter.getDrawable(mTextureGenerator.getTexture(1, 1, new Color(0, 0, 0, 0.5f)));
        table.setBackground(tableBg);

        btnBg = mConverter.getDrawable(new Texture("Buttons/button_bg.png"));
        // The pressed drawable comes from a second Texture of the same image and its region is
        // flipped vertically, so pressing shows the background upside down while btnBg keeps its
        // own texture; the cast requires getDrawable to return a TextureRegionDrawable.
        btnPrsdBg = mConverter.getDrawable(new Texture("Buttons/button_bg.png"));
        ((TextureRegionDrawable) btnPrsdBg).getRegion().flip(false, true);
        font = mFontManager.getFont(mPath.curveFont, 30);
        // Up, down and checked drawables plus the font; all four menu buttons share this one
        // style.
        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle(btnBg, btnPrsdBg, btnBg, font);
        playNowBtn = new ImageTextButton("Play Now", style);
        scoreBtn = new ImageTextButton("Highscore", style);
        optionBtn = new ImageTextButton("Options", style);
        exitBtn = new ImageTextButton("Exit", style);

        btnTab = new Table();
        // Transform must be on for the scale action in show to scale the children; the origin is
        // taken from the preferred size after all rows are added, so the panel grows from its
        // middle.
        btnTab.setTransform(true);
        btnTab.add(playNowBtn).spaceBottom(25).row();
        btnTab.add(scoreBtn).spaceBottom(25).row();
        btnTab.add(optionBtn).spaceBottom(25).row();
        btnTab.add(exitBtn);
        btnTab.setOrigin(btnTab.getPrefWidth() / 2, btnTab.getPrefHeight() / 2);
        table.add(btnTab);

        stage.addActor(table);

        // Created only while cars are locked, so every later use of buyNowBtn checks it for null
        // first.
        if (!anInterface.getBilling().isUnlocked()) {
            Drawable blueBg = mConverter.getDrawable(mTextureManager.getTexture("Buttons/blue_btn.png"));
            ImageTextButton.ImageTextButtonStyle buttonStyle = new ImageTextButton.ImageTextButtonStyle(blueBg, blueBg, blueBg, font);
            buyNowBtn = new ImageTextButton("Unlock Cars!", buttonStyle);
            buyNowBtn.setTransform(true);
            float scale = 1.3f;
            buyNowBtn.setSize(buyNowBtn.getWidth() * scale, buyNowBtn.getHeight() * scale);
            buyNowBtn.setPosition(mMath.getCenterX(buyNowBtn.getWidth()),
                    table.getY() - 30 - soundBtnHeight / 2f - buyNowBtn.getHeight() / 2);
            stage.addActor(buyNowBtn);
        }

        soundOnImg = mConverter.getDrawable(new Texture("Buttons/music.png"));
        soundOffImg = mConverter.getDrawable(new Texture("Buttons/music_off.png"));

        int pad = 30;
        soundBtn = new ImageButton(game.getAndroidInterface().isSound() ? soundOnImg : soundOffImg);
        soundBtn.setSize(114, soundBtnHeight);
        // Sits pad below the panel's bottom edge, at the left margin.
        soundBtn.setPosition(pad, table.getY() - pad - soundBtn.getHeight());
        stage.addActor(soundBtn);

        // ============================== INITIALIZING Player name row ===========================================
        playerTab = new Table();
        playerTab.setWidth(720);
        playerTab.setHeight(100);
        // Starts at the panel's top edge; its height of 100 is the extra 100 used when centering
        // the panel.
        playerTab.setPosition(0, table.getY() + table.getHeight());
        playerTab.pad(pad);

        playerNameLabStyle = new Label.LabelStyle(font, Color.WHITE);
        playerName = new Label(game.getAndroidInterface().getCurrentPlayer(), playerNameLabStyle);

        shareIcon = new Image(mTextureManager.getTexture("Buttons/share.png"));
        shareLab = new Label("Share", playerNameLabStyle);

        editPlayer = new ImageButton(mConverter.getDrawable(mTextureManager.getTexture("Buttons/edit.png")));

        // Icons are sized to the label height so they line up with the text; the empty expanding
        // cell pushes share to the left and the name and edit button to the right.
        playerTab.add(shareIcon).pad(pad - 10).size(playerName.getHeight());
        playerTab.add(shareLab);
        playerTab.add().expandX();

        playerTab.add(playerName);
        playerTab.add(editPlayer).pad(pad - 10).size(playerName.getHeight());

        stage.addActor(playerTab);

        // getListenerActor returns the actor the listener is attached to, so identity checks work
        // even when a child of a button was hit.
        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Actor actor = event.getListenerActor();
                if (actor == playNowBtn) {
                    // When hint() is true and the name is still the default, the flag is set and
                    // the dialog's hide starts the game after the prompt; otherwise the car
                    // selection opens at once.
                    if (anInterface.hint()) { // ask for a name while the default one is still set
                        if (game.getAndroidInterface().getCurrentPlayer().equals(mValues.DEFAULT_NAME) &&
                                game.getAndroidInterface().getCurrentPlayer().equals(mValues.DEFAULT_NAME)) {
                            goPlay = true;
                            playerNameDialog.show(stage);
                        }
                        else goPlay();
                    } else {
                        goPlay();
                    }
                } else if (actor == scoreBtn) {
                    mSoundManager.click();
                    game.setScreen(mScreenManager.getHighScoreScreen(game));
                } else if (actor == optionBtn) {
                    mSoundManager.click();
                    game.setScreen(mScreenManager.getOptionScreen(game));
                } else if (actor == exitBtn) {
                    mSoundManager.click();
                    exitDialog.show(stage);
                } else if (actor == soundBtn) {
                    swapSound();
                } else if (actor == editPlayer || actor == playerName) {
                    playerNameDialog.show(stage);
                } else if (actor == shareIcon || actor == shareLab) {
                    game.getAndroidInterface().shareApp();
                } else if (buyNowBtn != null) {
                    if (actor == buyNowBtn) {
                        // On a successful purchase the button is only hidden, not removed, so show
                        // still moves it but nothing is drawn.
                        anInterface.getBilling().buyCar(new mBillAction() {
                            @Override
                            public void billingSuccess() {
                                buyNowBtn.setVisible(false);
                            }
                        });
                    }
                }
            }
        };

        playNowBtn.addListener(clickListener);
        scoreBtn.addListener(clickListener);
        optionBtn.addListener(clickListener);
        exitBtn.addListener(clickListener);
        soundBtn.addListener(clickListener);
        editPlayer.addListener(clickListener);
        playerName.addListener(clickListener);
        shareIcon.addListener(clickListener);
        shareLab.addListener(clickListener);

        if (buyNowBtn != null)
            buyNowBtn.addListener(clickListener);

        // The listener reads this field and exitDialog only when a click arrives, so assigning
        // them after the listener is built works once the constructor has finished.
        playerNameDialog = new mPlayerNameDialog(game) {
            @Override
            public void onNameSetted(String playerName) {
                super.onNameSetted(playerName);
                mMenu.this.playerName.setText(playerName);
            }

            @Override
            public void hide() {
                super.hide();
                // The flag is cleared after starting the game, so a later hide of the dialog from
                // the edit button does not open the car screen.
                if (goPlay) {
                    goPlay();
                    goPlay = false;
                }
            }
        };
        exitDialog = new mExitDialog() {
            @Override
            public void onYes() {
                super.onYes();
                // Confirming ends the whole application through Gdx.app.exit.
                exitGame();
            }

            @Override
            public void onNo() {
                super.onNo();
                // close the dialog and stay in the main menu
                hide();
            }
        };

        // ============================== Initializing Coin view tab ===========================================
        coinTab = new Table();
        coinTab.align(Align.right);
        coinTab.pad(pad);
        // Height is 93 + 60 = 153 and y is 30 below the sound button, so with 30 padding on each
        // side the 93-high content row spans exactly the sound button's vertical range.
        coinTab.setSize(720, soundBtn.getHeight() + 60);
        coinTab.setY(soundBtn.getY() - pad);

        coinImage = new Image(mConverter.getDrawable(mTextureManager.getTexture("Backgrounds/coin_image.png")));
        coinImage.addListener(clickListener);
        coinLab = new Label(String.valueOf(game.getAndroidInterface().getCoin()), playerNameLabStyle);

        coinTab.add(coinImage).size(soundBtn.getHeight()).spaceRight(10); // equal to sound button height
        coinTab.add(coinLab);
        stage.addActor(coinTab);
    }

    /**
     * Plays the click sound here, so Play Now callers do not play it themselves.
     */
    private void goPlay() {
        mSoundManager.click();
        game.setScreen(getSelectCarScreen());
    }

    /**
     * Run from show so a music setting or coin total changed on another screen appears when the
     * menu returns.
     */
    private void updateUI() {
        soundBtn.getStyle().imageUp = game.getAndroidInterface().isMusic() ? soundOnImg : soundOffImg;
        coinLab.setText(String.valueOf(game.getAndroidInterface().getCoin()));
    }

    @Override
    public void show() {
        super.show();
        updateUI();
        float animTime = .3f;

        // Every widget is first reset to its off-screen or hidden start, so the entrance animation
        // replays on each show rather than only the first.
        playerTab.setPosition(-720, playerTab.getY());
        playerTab.addAction(Actions.moveTo(0, playerTab.getY(), animTime));

        soundBtn.setPosition(720, soundBtn.getY());
        // Moves back to x = 30, the same margin used in the constructor.
        soundBtn.addAction(Actions.moveTo(30, soundBtn.getY(), animTime));

        // Scale 0 and alpha 0 are applied together and both go back to 1 over the same 0.3
        // seconds.
        btnTab.setScale(0);
        btnTab.getColor().a = 0;
        btnTab.addAction(Actions.parallel(Actions.scaleTo(1, 1, animTime), Actions.alpha(1, animTime)));

        coinTab.setX(720);
        coinTab.addAction(Actions.parallel(Actions.moveTo(0, coinTab.getY(), animTime)));

        if (buyNowBtn != null) {
            buyNowBtn.setX(720);
            buyNowBtn.addAction(Actions.moveTo(mMath.getCenterX(buyNowBtn.getWidth()), buyNowBtn.getY(), animTime));
        }
        // Input is handed back to the stage, so the menu buttons get touches again after another
        // screen had input.
        Gdx.input.setInputProcessor(stage);
        mSoundManager.playGameBg();
        adsController.showBottomBanner();
        logo.reset();
    }

    @Override
    public void getInput() {
        super.getInput();
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        background.update(deltaTime);
        // Advances the actions queued in show; without it the slide and fade animations would not
        // progress.
        stage.act(deltaTime);
    }

    @Override
    public void render(SpriteBatch batch) {
        super.render(batch);

        // The background is drawn in its own begin/end pass before stage.draw, so the menu widgets
        // always sit above it.
        batch.setProjectionMatrix(viewport.getCamera().combined);
        batch.begin();
        background.render(batch);
        batch.end();
        stage.draw();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void hide() {
        super.hide();
        // Undoes what show started: the background music and the bottom banner.
        mSoundManager.pauseGameBg();
        adsController.hideBottomBanner();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back closes whichever dialog is open, and with none open it opens the exit dialog, so
        // pressing back twice opens and then closes it.
        if (playerNameDialog.isShowing()) playerNameDialog.hide();
        else if (exitDialog.isShowing()) exitDialog.hide();
        else exitDialog.show(stage);
    }

    private void swapSound() {
        // Flips the stored music flag, picks the matching icon from the new value, then lets the
        // sound manager apply it to the playing background music.
        game.getAndroidInterface().setMusic(!game.getAndroidInterface().isMusic());
        soundBtn.getStyle().imageUp = game.getAndroidInterface().isMusic() ? soundOnImg : soundOffImg;
        mSoundManager.updateGameBg();
    }

    private mScreen getSelectCarScreen() {
        return mScreenManager.getSelectCarScreen(game);
    }

    public void exitGame() {
        Gdx.app.exit();
    }
}
