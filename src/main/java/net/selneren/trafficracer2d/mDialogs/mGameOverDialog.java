/*
 * Builds the game-over dialog: a title image, the player's coin count, a message, and a repair
 * offer laid over a crash picture. The offer (cost label plus a "Use coin" button) and the crash
 * picture sit in one Stack, and updateUI shows only one of them. It decides from coin, neededCoin,
 * isChanceOver and whether score data is set. Each setter calls updateUI straight away, so callers
 * can set values in any order. The three buttons go to one listener that calls the overridable
 * hooks onUseCoinPressed, onMenuPressed and onWatchAd.
 */
package net.selneren.trafficracer2d.mDialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mData.mScoreData;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public class mGameOverDialog{
    private Dialog dialog;
    private Drawable menuBtnBg;
    private ImageTextButton watchAdBtn, useCoinBtn, menuBtn;
    /**
     * neededCoin starts at 0 until setNeededCoin is called.
     */
    private int coin=0, neededCoin;
    private mScoreData scoreData;
    /**
     * When true, the crash picture is shown even if the player has enough coins.
     */
    private boolean isChanceOver=false;
    private ClickListener clickListener;
    private Label msgLab, coinLab, needCoinLab;
    /**
     * Dialog size, reused below to scale the title image to 75% of the width and 16% of the
     * height.
     */
    private float Width, Height;
    private Table bgTable=new Table(), msgTable, useCoinTab, carCrashTab;

    public mGameOverDialog() {
        bgTable.setSize(720, 1280);
        bgTable.setPosition(0, 0);
        bgTable.setBackground(mConverter.getDrawable(mTextureGenerator.getTexture(1, 1, new Color(0, 0, 0, 0.5f))));

        Width = 540;
        Height = 832;
        Drawable dialogBg = mConverter.getDrawable(mTextureGenerator.getCurveBg((int)Width, (int)Height, 25, Color.valueOf("EEEEEE")));
        // A fresh default font used only as the title font; the title is empty, and dispose frees
        // this font through the style.
        Window.WindowStyle ws = new Window.WindowStyle(new BitmapFont(), Color.BLACK, dialogBg);
        dialog = new Dialog("", ws);
        dialog.setVisible(false);
        Table contentTable = dialog.getContentTable();
        Table buttonTable = dialog.getButtonTable();
        contentTable.padTop(20);

        BitmapFont font35 = mFontManager.getFont(mPath.curveFont, 35);
        BitmapFont font25 = mFontManager.getFont(mPath.curveFont, 25);
        Label.LabelStyle labStyl = new Label.LabelStyle(font35, Color.BLACK);
        Label.LabelStyle miniLabStyl = new Label.LabelStyle(font25, Color.BLACK);
        msgLab = new Label("Need repair kit!", labStyl);
        coinLab = new Label("0", labStyl);

        // Textures from the texture manager are not disposed by this dialog.
        Drawable imgDraw = mConverter.getDrawable(mTextureManager.getTexture("Backgrounds/game_over_black.png"));
        Image msgTitle = new Image(imgDraw);
        contentTable.add(msgTitle).size(Width*0.75f, Height*0.16f).spaceBottom(20).row();
        Table coinTab = new Table();
        imgDraw = mConverter.getDrawable(mTextureManager.getTexture("Backgrounds/coin_image.png"));
        coinTab.add(new Image(imgDraw)).size(100);
        coinTab.add(coinLab);
        contentTable.add(coinTab).spaceBottom(20).row();
        contentTable.add(msgLab).row();

        needCoinLab = new Label("100 coins", miniLabStyl);
        Drawable settingIcon = mConverter.getDrawable(mTextureManager.getTexture("Backgrounds/settings.png"));

        // Stacked children occupy the same space, so msgTable and carCrashTab overlap; updateUI
        // makes one of them visible.
        Stack stack = new Stack();
        msgTable = new Table();
        msgTable.add(new Image(settingIcon)).size(60).spaceBottom(15).row();
        msgTable.add(needCoinLab).spaceBottom(40).row();
        contentTable.add(msgTable).row();
        // One generated background is shared by all three buttons through btnStyl, so dispose
        // frees it only once.
        menuBtnBg = mConverter.getDrawable(mTextureGenerator.getCurveBg(200, 70, 10, Color.valueOf("#43A047")));
        ImageTextButton.ImageTextButtonStyle btnStyl = new ImageTextButton.ImageTextButtonStyle(menuBtnBg, null, null, font35);
        btnStyl.fontColor = Color.WHITE;
        useCoinTab = new Table();
        useCoinBtn = new ImageTextButton("Use coin", btnStyl);
        useCoinTab.add(useCoinBtn).row();
        // The "Use coin" button sits inside msgTable, so hiding msgTable also hides the button.
        msgTable.add(useCoinTab);
        stack.add(msgTable);
        carCrashTab = new Table();
        Texture dis = mTextureManager.getTexture("Backgrounds/car_crash.png");
        carCrashTab.add(new Image(dis));
        stack.add(carCrashTab);
        contentTable.add(stack).row();

        watchAdBtn = new ImageTextButton("Free Kit", btnStyl);
        menuBtn = new ImageTextButton("Menu", btnStyl);
        buttonTable.padBottom(30);
        buttonTable.add(watchAdBtn).spaceBottom(30).row();
        buttonTable.add(menuBtn);
        clickListener = new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Actor actor = event.getListenerActor();
                if(actor == useCoinBtn){
                    onUseCoinPressed();
                }else if(actor == menuBtn){
                    onMenuPressed();
                }else if(actor == watchAdBtn){
                    onWatchAd();
                }
            }
        };
        useCoinBtn.addListener(clickListener);
        menuBtn.addListener(clickListener);
        watchAdBtn.addListener(clickListener);
    }

    public void setChanceOver(boolean chanceOver) {
        isChanceOver = chanceOver;
    }

    /**
     * Until score data is set, the coin label and which panel is visible stay as they are; only
     * the cost text changes. Example: coin 80 and neededCoin 100 show the crash picture, while
     * coin 150 with the chance not used shows the repair offer.
     */
    private void updateUI(){
        if(scoreData!=null){
            coinLab.setText(String.valueOf(coin));
        }
        needCoinLab.setText(String.valueOf(neededCoin)+" coins");
        if(scoreData!=null) {
            if(coin<neededCoin || isChanceOver){
                msgTable.setVisible(false);
                carCrashTab.setVisible(true);
            }else{
                msgTable.setVisible(true);
                carCrashTab.setVisible(false);
            }
        }
    }

    /**
     * Empty hooks for callers to override; none of them hides the dialog.
     */
    public void onWatchAd() {}

    public void onUseCoinPressed() {}

    public void onMenuPressed() {}

    /**
     * Fonts from the font manager and textures from the texture manager are left alone.
     */
    public void dispose() {
        ((TextureRegionDrawable) bgTable.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) dialog.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) menuBtnBg).getRegion().getTexture().dispose();
        dialog.getStyle().titleFont.dispose();
    }

    public boolean isVisible(){
        return dialog.isVisible();
    }

    /**
     * Unlike the exit dialog, the backdrop appears and disappears at once, with no fade.
     */
    public void show(Stage stage) {
        if(!dialog.isVisible()){
            stage.addActor(bgTable);
            dialog.setVisible(true);
            dialog.show(stage);
        }
    }

    public void hide() {
        if(dialog.isVisible()){
            dialog.hide();
            dialog.setVisible(false);
            bgTable.remove();
        }
    }

    public mScoreData getScoreData() {
        return scoreData;
    }

    /**
     * Each of these setters refreshes the UI at once, so values set before show are already on
     * screen when it opens.
     */
    public void setCoin(int coin){
        this.coin = coin;
        updateUI();
    }

    public void setScoreData(mScoreData scoreData) {
        this.scoreData = scoreData;
        updateUI();
    }

    public void setNeededCoin(int neededCoin) {
        this.neededCoin = neededCoin;
        updateUI();
    }
}
