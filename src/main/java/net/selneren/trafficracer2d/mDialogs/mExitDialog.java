/*
 * Builds a yes/no exit confirmation dialog that sits on a full-screen, half-transparent 720x1280
 * backdrop table. show adds the backdrop to the stage and fades it in with the dialog. hide closes
 * the dialog and fades the backdrop out before removing it. The dialog's visibility flag is the
 * single "showing" state that show, hide and isShowing share. Callers override onYes and onNo,
 * which the shared click listener calls.
 */
package net.selneren.trafficracer2d.mDialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mFontGenerator;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public class mExitDialog {
    private Table table = null;
    private Dialog dialog = null;
    private BitmapFont btnFont = null;

    public mExitDialog() {
        // A generated texture owned by this dialog; dispose frees it through the dialog
        // background.
        Drawable dialogBg = mConverter.getDrawable(mTextureGenerator.getCurveBg(504, 320, 25, Color.valueOf("EEEEEE")));
        table = new Table();
        table.setSize(720, 1280);
        table.setPosition(0, 0);
        table.setBackground(mConverter.getDrawable(mTextureGenerator.getTexture(1, 1, new Color(0, 0, 0, 0.5f))));
        // Starts fully transparent so the fade-in in show has something to animate from.
        table.setColor(1, 1, 1, 0);

        // Taken from the font manager and never disposed here; dispose frees only btnFont.
        BitmapFont font = mFontManager.getFont(mPath.curveFont, 40);
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = mFontGenerator.getParameter();
        parameter.size = 40;
        parameter.borderColor = Color.LIGHT_GRAY;
        parameter.borderWidth = 0.5f;
        // Generated separately with a light border, so this dialog owns the font and must free it
        // in dispose.
        btnFont = mFontGenerator.getFont(mPath.curveFont, parameter);

        Window.WindowStyle ws = new Window.WindowStyle(font, Color.BLACK, dialogBg);
        dialog = new Dialog("Exit", ws);
        // Kept hidden until show; isShowing reads this flag, so it must be set on every show and
        // hide.
        dialog.setVisible(false);

        Table titleTab = dialog.getTitleTable();
        titleTab.pad(120, 30, 30, 30);

        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.DARK_GRAY);
        dialog.text("Are you sure?", labelStyle);

        TextButton.TextButtonStyle bs1 = new TextButton.TextButtonStyle(null, null, null, btnFont);
        bs1.fontColor = Color.RED;
        TextButton.TextButtonStyle bs2 = new TextButton.TextButtonStyle(null, null, null, btnFont);
        bs2.fontColor = Color.valueOf("#4CAF50");
        TextButton yesBtn = new TextButton("Yes", bs1);
        TextButton noBtn = new TextButton("No", bs2);
        Table btnTable = dialog.getButtonTable();
        btnTable.pad(30);
        btnTable.add(yesBtn).spaceRight(100);
        btnTable.add(noBtn);

        // One listener serves both buttons and tells them apart by the actor it is attached to.
        ClickListener cl = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Actor actor = event.getListenerActor();
                if(actor == yesBtn){
                    onYes();
                }else if (actor == noBtn){
                    onNo();
                }
            }
        };
        yesBtn.addListener(cl);
        noBtn.addListener(cl);

        Table cTab = dialog.getContentTable();
        cTab.padTop(50);
    }

    /**
     * Empty hooks, meant to be overridden; the dialog does not hide itself on either button.
     */
    public void onYes(){}
    public void onNo(){}

    public void show(Stage stage) {
        // The guard stops a repeated call from adding the backdrop twice or restarting the fade.
        if(!isShowing()){
            stage.addActor(table);
            dialog.setVisible(true);
            dialog.show(stage);
            // Cancels any fade-out and remove still pending from a recent hide; without this, that
            // pending action could pull the backdrop off the stage right after it reappears.
            table.clearActions();
            table.addAction(Actions.fadeIn(0.3f));
        }
    }
    public void hide(){
        if(isShowing()){
            dialog.hide();
            dialog.setVisible(false);
            // Removal runs only after the 0.3 s fade, so the backdrop stays on the stage until
            // then.
            table.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action() {
                @Override
                public boolean act(float delta) {
                    table.remove();
                    // Returning true ends the action after one call.
                    return true;
                }
            }));
        }
    }
    public boolean isShowing(){
        return dialog.isVisible();
    }
    /**
     * Relies on both backgrounds being TextureRegionDrawable, which is what mConverter supplied in
     * the constructor. The dialog cannot be shown again after this.
     */
    public void dispose(){
        ((TextureRegionDrawable)dialog.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable)table.getBackground()).getRegion().getTexture().dispose();
        btnFont.dispose();
    }
}
