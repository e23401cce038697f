/*
 * Builds the in-game top bar, a 720x100 table at the top of the 1280-high stage, with three
 * columns: score text, a health image above a power bar, and sound and pause buttons. The side
 * columns each take half of the width the health image leaves, so the middle column stays centred.
 * Setters update the shown values, and one click listener routes button clicks to onPausePressed
 * and onSoundPressed, which do nothing here unless a subclass overrides them.
 */
package net.selneren.trafficracer2d.mUiObjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public class mGameHoods implements mGameHoodsAction {
    private final int width = 720;
    private final int height = 100;
    private Stage stage;
    private Table table;
    private Texture tableBg;
    private Label scoreLab;
    private Label scoreHeadLab;
    private BitmapFont textFont;
    private BitmapFont numFont;
    private mFitness fitness;
    private Drawable soundOn;
    private Drawable soundOff;
    private Image fitnessImg;
    private ImageButton soundBtn;
    private ImageButton pauseBtn;
    private ProgressBar bar = null;
    private float progress = 0;

    private ClickListener clickListener;

    /**
     * The table is added to the given stage at once; the caller acts and draws that stage.
     */
    public mGameHoods(Stage stage) {
        this.stage = stage;

        tableBg = mTextureManager.getTexture("Backgrounds/menu.png");
        tableBg.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        tableBg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        table = new Table();
        table.setBackground(mConverter.getDrawable(tableBg));
        table.setSize(width, height);
        // y = 1280 - 100 = 1180, so the bar's top meets the top of the stage.
        table.setPosition(0, 1280 - table.getHeight());
        table.pad(10);

        textFont = mFontManager.getFont(mPath.curveFont, 30);
        // Numbers share the text font, so both labels use one font at size 30.
        numFont = textFont;

        Label.LabelStyle textlabStyl = new Label.LabelStyle(textFont, Color.WHITE);
        Label.LabelStyle numLabStyl = new Label.LabelStyle(numFont, Color.WHITE);

        scoreHeadLab = new Label("Score", textlabStyl);
        scoreLab = new Label("0", numLabStyl);
        scoreLab.setAlignment(Align.left);

        Table scoreTab = new Table();
        // Row one holds the heading plus an empty expanding cell; row two the score, spanning both
        // columns and left-aligned.
        scoreTab.add(scoreHeadLab).space(0, 0, 5, 0);
        scoreTab.add().expandX().row();
        scoreTab.add(scoreLab).colspan(2).align(Align.left);


        fitness = new mFitness();
        // The level-0 image also sets the sizes used below for the bar and the column widths.
        fitnessImg = new Image(fitness.getDrawable(0));

        // Bar background matches the health image size; the knob is 5 wide.
        Drawable pbbg = mConverter.getDrawable(mTextureGenerator.getTexture((int) fitnessImg.getWidth(), (int) fitnessImg.getHeight(),
                Color.valueOf("#424242")));
        Drawable pbkb = mConverter.getDrawable(mTextureGenerator.getTexture(5, (int) fitnessImg.getHeight(),
                Color.valueOf("#F5F5F5")));

        ProgressBar.ProgressBarStyle barStyle = new ProgressBar.ProgressBarStyle(pbbg, pbkb);
        // Using the knob drawable for knobBefore fills the bar up to the current value in the
        // light colour.
        barStyle.knobBefore = pbkb;

        // Range 0 to 30 in steps of 0.5; values from setProgress are clamped to it.
        bar = new ProgressBar(0, 30, 0.5f, false, barStyle);

        Table fitnessTab = new Table();
        fitnessTab.add(fitnessImg).colspan(2).space(0, 0, 7, 0).row();

        Table powerTab = new Table();
        powerTab.align(Align.center);
        powerTab.setSize(fitnessImg.getWidth(), fitnessImg.getHeight());
        powerTab.add(new Image(mTextureManager.getTexture("Buttons/power.png"))).size(fitnessImg.getHeight()).spaceRight(7);
        powerTab.add(bar);

        fitnessTab.add(powerTab);

        // These three textures are created here rather than through mTextureManager, and dispose
        // frees exactly these.
        soundOn = mConverter.getDrawable(new Texture("Buttons/sound.png"));
        soundOff = mConverter.getDrawable(new Texture("Buttons/sound_off.png"));

        soundBtn = new ImageButton(soundOn);
        pauseBtn = new ImageButton(mConverter.getDrawable(new Texture("Buttons/pause.png")));

        Table btnTable = new Table();
        btnTable.setSize((width - fitnessImg.getWidth()) / 2, height);
        btnTable.add().expandX();
        btnTable.add(soundBtn).size(80);
        btnTable.add(pauseBtn).size(80);

        table.add(scoreTab).size((width - fitnessImg.getWidth()) / 2, 80);
        table.add(fitnessTab);
        table.add(btnTable).size((width - fitnessImg.getWidth()) / 2, 80);

        stage.addActor(table);

        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Actor actor = event.getListenerActor();
                // One listener serves both buttons; getListenerActor tells which one was clicked.
                if (actor == pauseBtn)
                    onPausePressed();
                else if (actor == soundBtn)
                    onSoundPressed();
            }
        };

        pauseBtn.addListener(clickListener);
        soundBtn.addListener(clickListener);
    }

    public float getX() {
        return table.getX();
    }

    public float getY() {
        return table.getY();
    }

    public void setPos(float x, float y) {
        table.setPosition(x, y);
    }

    public void setSound(boolean sound) {
        // Swaps the up image in the button's style.
        soundBtn.getStyle().imageUp = (sound) ? soundOn : soundOff;
    }

    public void setCoins(String score) {
        scoreLab.setText(score);
    }

    public void setHealth(int health) {
        // health indexes mFitness; 7 or more yields a null drawable.
        fitnessImg.setDrawable(fitness.getDrawable(health));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        bar.setValue(progress);
    }

    public void dispose() {
        // Empties the table; textures from mTextureManager are not disposed here.
        table.clear();
        clickListener.cancel();
        ((TextureRegionDrawable) soundOn).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) soundOff).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) pauseBtn.getStyle().imageUp).getRegion().getTexture().dispose();
    }

    @Override
    public void onPausePressed() {

    }

    @Override
    public void onSoundPressed() {

    }

    /**
     * Fixed bar height of 100, matching the table size.
     */
    public int getHeight() {
        return height;
    }
}
