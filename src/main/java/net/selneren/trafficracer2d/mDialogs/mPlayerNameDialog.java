/*
 * Asks for the player's name in a text field whose initial text is the stored current player, left
 * blank when that is the default name so the hint shows instead. On OK, one fixed text toggles
 * cheat mode instead of being saved. Empty text shows a toast and keeps the dialog open. Any other
 * text is stored through the Android interface, passed to onNameSetted, and then the dialog hides.
 * show gives the field keyboard focus and opens the on-screen keyboard; hide closes the keyboard
 * and fades the backdrop out before removing it.
 */
package net.selneren.trafficracer2d.mDialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import net.selneren.trafficracer2d.mGame;
import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mData.mValues;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public class mPlayerNameDialog {
    private Dialog dialog = null;
    private TextField textField = null;
    private TextButton okBtn;
    private Table bgTable = null;
    private ClickListener clickListener = null;
    private mGame game;
    private Label.LabelStyle labelStyle =  null;

    public mPlayerNameDialog(mGame game) {
        this.game = game;
        bgTable = new Table();
        bgTable.setSize(720, 1280);
        bgTable.setBackground(mConverter.getDrawable(mTextureGenerator.getTexture(1, 1, new Color(0, 0, 0, 0.6f))));
        bgTable.setPosition(0, 0);
        // Transparent at first so the fade-in in show is visible.
        bgTable.setColor(1, 1, 1, 0);

        BitmapFont font = mFontManager.getFont(mPath.curveFont, 30);
        Drawable dialogBg = mConverter.getDrawable(mTextureGenerator.getCurveBg(540, 256, 10, Color.valueOf("EEEEEE")));

        Window.WindowStyle ws = new Window.WindowStyle(font, Color.valueOf("#2962FF"), dialogBg);
        dialog = new Dialog("Player", ws);
        dialog.setVisible(false);

        Table titleTable = dialog.getTitleTable();
        titleTable.padLeft(30);
        dialog.padTop(80);
        Table contentTab = dialog.getContentTable();

        Drawable textfieldBackground = mConverter.getDrawable(mTextureGenerator.getTexture(1, 1, Color.valueOf("#BDBDBD")));
        Drawable cursorImage = mConverter.getDrawable(mTextureGenerator.getTexture(1,1,Color.RED));
        Drawable selectionImage = mConverter.getDrawable(mTextureGenerator.getTexture(1,1,Color.BLUE));
        TextField.TextFieldStyle tfs = new TextField.TextFieldStyle(font, Color.BLACK, cursorImage, selectionImage, textfieldBackground);
        tfs.messageFontColor = Color.valueOf("#616161");
        String curName = game.getAndroidInterface().getCurrentPlayer();
        // Clearing the default name lets the grey message text act as the hint instead of
        // appearing as real input.
        if (curName.equals(mValues.DEFAULT_NAME)){
            curName = "";
        }
        textField = new TextField(curName, tfs);
        textField.setMessageText(mValues.DEFAULT_NAME);
        // Width is the dialog background's minimum width less 60, leaving a margin inside the
        // dialog.
        contentTab.add(textField).size(dialogBg.getMinWidth()-60, 80);
        labelStyle = new Label.LabelStyle(font, Color.DARK_GRAY);

        clickListener = new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Actor actor = event.getListenerActor();
                if(actor == okBtn){
                    // entering the cheat code as the name toggles cheat mode
                    if(textField.getText().equals("example.dev.04")){
                        game.getAndroidInterface().setCheat(!game.getAndroidInterface().isCheat());
                        // Puts the stored name back so the cheat text is never left in the field
                        // or saved.
                        textField.setText(game.getAndroidInterface().getCurrentPlayer());
                        hide();
                        game.getAndroidInterface().showToast("Cheat "+ (game.getAndroidInterface().isCheat() ? "Activated!" : "Deactivated!"), 0);
                        // Returning here skips the empty check and the name saving below.
                        return;
                    }
                    // The dialog stays open so the player can type a name.
                    if(textField.getText().isEmpty()){
                        game.getAndroidInterface().showToast("Enter your Name!", 0);
                    }else{
                        // The name is stored before the hook runs, so onNameSetted sees it already
                        // saved.
                        game.getAndroidInterface().setCurrentPlayer(textField.getText());
                        onNameSetted(textField.getText());
                        hide();
                    }
                }
            }
        };

        TextButton.TextButtonStyle bs = new TextButton.TextButtonStyle(null, null, null, font);
        bs.fontColor = Color.RED;
        okBtn = new TextButton("OK", bs);
        okBtn.pad(20);
        Table buttonTab = dialog.getButtonTable();
        buttonTab.add(okBtn);
        okBtn.addListener(clickListener);

    }

    private void initPlayerList() {
    }
    /**
     * Only changes the field text; nothing is stored until OK is pressed.
     */
    public void setPlayer(String name) {
        textField.setText(name);
    }
    public void onNameSetted(String curPlayerName) {}
    public void show(Stage stage){
        if(!isShowing()){
            initPlayerList();
            dialog.setVisible(true);
            stage.addActor(bgTable);
            dialog.show(stage);
            // Focus must be on the field before the keyboard opens, or typing would not reach it.
            stage.setKeyboardFocus(textField);
            textField.getOnscreenKeyboard().show(true);
            bgTable.addAction(Actions.fadeIn(0.3f));
        }
    }
    public boolean isShowing(){
        return dialog.isVisible();
    }
    public void hide(){
        if(isShowing()){
            dialog.hide();
            dialog.setVisible(false);
            // The on-screen keyboard opened in show is closed here, because hiding the dialog does
            // not close it.
            game.getAndroidInterface().hideKeyboard();
            bgTable.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action() {
                @Override
                public boolean act(float delta) {
                    // Removes the backdrop only after the 0.3 s fade-out has finished.
                    bgTable.remove();
                    return true;
                }
            }));
        }
    }
}
