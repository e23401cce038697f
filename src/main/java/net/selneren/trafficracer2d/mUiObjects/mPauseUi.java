/*
 * Builds a pause overlay on its own stage: a full-screen dark backdrop and a centred panel with a
 * heading and Resume and Menu buttons. setPause starts animations that fade the backdrop and scale
 * the panel in or out, and they only advance while update calls stage.act, followed by render.
 * Clicks on either button go through one listener to onResume or onMenu, which do nothing here
 * unless a subclass overrides them.
 */
package net.selneren.trafficracer2d.mUiObjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.viewport.Viewport;

import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mFontGenerator;
import net.selneren.trafficracer2d.mUtilities.mMath;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public class mPauseUi implements mPauseUiAction {
    private Table bgTab = new Table();
    private Table pauseTab;
    private ImageTextButton resumeBtn;
    private ImageTextButton menuBtn;
    private Label pausedLab;
    private ClickListener clickListener;
    private BitmapFont pausedFont;
    private BitmapFont resumeFont;
    private Stage stage;

    public mPauseUi(Viewport viewport) {
        // Backdrop covers the whole 720x1280 stage; starting alpha 0 keeps it hidden until
        // setPause(true) fades it in.
        bgTab.setSize(720, 1280);
        bgTab.setPosition(0, 0);
        bgTab.setBackground(mConverter.getDrawable(mTextureGenerator.getTexture(1, 1, new Color(0, 0, 0, 0.5f))));
        bgTab.setColor(1, 1, 1, 0);

        pauseTab = new Table();
        // Transform is needed for the table's scale to apply to its children.
        pauseTab.setTransform(true);
        pauseTab.setSize(540, 384);
        // Centred origin so scaling grows and shrinks from the panel's middle.
        pauseTab.setOrigin(pauseTab.getWidth() / 2, pauseTab.getHeight() / 2);
        pauseTab.setPosition(mMath.getCenterX(pauseTab.getWidth()), mMath.getCenterY(pauseTab.getHeight()));
        // Scale 0 keeps the panel invisible until the first pause.
        pauseTab.setScale(0);
        pauseTab.setBackground(mConverter.getDrawable(mTextureManager.getTexture("Backgrounds/pause_bg.png")));

        pausedFont = mFontManager.getFont(mPath.curveFont, 60);

        // A separately generated font, bordered light grey at size 35; this class disposes it,
        // unlike pausedFont from mFontManager.
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = mFontGenerator.getParameter();
        parameter.size = 35;
        parameter.borderColor = Color.LIGHT_GRAY;
        parameter.borderWidth = 1;
        resumeFont = mFontGenerator.getFont(mPath.curveFont, parameter);


        Label.LabelStyle pausedLabStyl = new Label.LabelStyle(pausedFont, Color.WHITE);

        pausedLab = new Label("Paused!", pausedLabStyl);

        Drawable resumeBtnImg = mConverter.getDrawable(mTextureGenerator.getCurveBg(200, 70, 10,
                Color.valueOf("#43A047")));
        ImageTextButton.ImageTextButtonStyle resumeBtnStyl =
                new ImageTextButton.ImageTextButtonStyle(resumeBtnImg, null, null, resumeFont);

        resumeBtn = new ImageTextButton("Resume", resumeBtnStyl);
        // Both buttons share one style and background.
        menuBtn = new ImageTextButton("Menu", resumeBtnStyl);

        pauseTab.add(pausedLab).spaceBottom(50).row();
        pauseTab.add(resumeBtn).spaceBottom(30).row();
        pauseTab.add(menuBtn);


        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Actor actor = event.getListenerActor();
                // getListenerActor is the button the listener was attached to, so one listener can
                // serve both.
                if (actor == resumeBtn)
                    onResume();
                else if (actor == menuBtn)
                    onMenu();
            }
        };

        resumeBtn.addListener(clickListener);
        menuBtn.addListener(clickListener);

        // Stage is built last with the caller's viewport and holds both tables.
        stage = new Stage(viewport);
        stage.addActor(bgTab);
        stage.addActor(pauseTab);
    }

    public Stage getStage() {
        return stage;
    }

    public void setPause(boolean isPaused) {
        float animTime = 0.3f;
        if (isPaused) {
            // Resetting scale and alpha first makes each pause animate from hidden.
            pauseTab.setScale(0);
            pauseTab.addAction(Actions.scaleTo(1, 1, animTime));

            bgTab.setColor(1, 1, 1, 0);
            bgTab.addAction(Actions.fadeIn(animTime));
        } else {
            // Closing scales the panel to 0 in 0.15 s while the backdrop fades over 0.3 s.
            pauseTab.addAction(Actions.scaleTo(0, 0, animTime / 2));

            bgTab.setColor(1, 1, 1, 1);
            bgTab.addAction(Actions.fadeOut(animTime));
        }
    }

    public void update(float deltaTime) {
        stage.act(deltaTime);
    }

    public void render() {
        stage.draw();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onMenu() {

    }

    /**
     * Frees the stage and the generated font; cancel resets the listener's pressed state.
     */
    public void dispose() {
        stage.dispose();
        clickListener.cancel();
        resumeFont.dispose();
    }
}
