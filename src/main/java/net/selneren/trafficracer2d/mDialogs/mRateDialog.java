/*
 * Builds a rating prompt out of a scene2d Dialog placed over a full-screen dimming overlay. The
 * dialog has a title, a message and two text buttons. show adds the overlay and the dialog to a
 * stage and fades the overlay in. hide closes the dialog and fades the overlay out before removing
 * it. The dialog's visible flag is the shared state both methods check, so repeated calls do
 * nothing. Button clicks go to onYes and onNo, which do nothing here and can be overridden;
 * dispose frees the textures and font this class generated.
 */
package net.selneren.trafficracer2d.mDialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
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

public class mRateDialog {
	
	/**
	 * Its visibility flag is the only record of whether the prompt is showing; isShowing reads it.
	 */
	private Dialog dialog;
	/**
	 * Full-screen overlay drawn behind the dialog to dim the game.
	 */
	private Table table;
	/**
	 * Generated here rather than taken from mFontManager, so this class owns it and frees it in
	 * dispose.
	 */
	private BitmapFont btnFont;
	
	public mRateDialog() {
		dialog = null;
		table = null;
		btnFont = null;
		
		// Window background texture is generated here, which is why dispose releases it.
		Drawable d = mConverter.getDrawable(mTextureGenerator.getCurveBg(504, 320, 25, Color.valueOf("EEEEEE")));
		
		table = new Table();
		table.setSize(720, 1280);
		table.setPosition(0, 0);
		// A 1x1 half-transparent black texture stretched over the 720x1280 table darkens
		// everything beneath it.
		table.setBackground(mConverter.getDrawable(mTextureGenerator.getTexture(1, 1, new Color(0,0,0,0.5f))));
		// Alpha starts at 0 so the fadeIn in show animates from fully transparent.
		table.setColor(1, 1, 1, 0);
		
		BitmapFont labelFont = mFontManager.getFont(mPath.curveFont, 40);
		BitmapFont textFont =  mFontManager.getFont(mPath.curveFont, 25);
		
		FreeTypeFontGenerator.FreeTypeFontParameter p = mFontGenerator.getParameter();
		p.size = 40;
		p.borderColor = Color.LIGHT_GRAY;
		p.borderWidth = 0.5f;
		btnFont = mFontGenerator.getFont(mPath.curveFont, p);
		
		Window.WindowStyle dialogStyle = new Window.WindowStyle(labelFont, Color.BLACK, d);
		
		dialog = new Dialog("Rate", dialogStyle);
		// Starts hidden so isShowing is false until show is called.
		dialog.setVisible(false);
		
		Table dT = dialog.getTitleTable();
		dT.pad(120, 30, 30, 30);

		Label.LabelStyle lstyle = new Label.LabelStyle(textFont, Color.DARK_GRAY);
		dialog.text("Are you enjoying, Traffic Racer 2D\nGive your rating, Support us.", lstyle);
		
		// No up, down or checked drawables, so each button draws only its text and is told apart
		// by font colour.
		TextButton.TextButtonStyle okStyle = new TextButton.TextButtonStyle(null, null, null, btnFont);
		okStyle.fontColor = Color.valueOf("#4CAF50");
		
		TextButton.TextButtonStyle cancelStyle = new TextButton.TextButtonStyle(null, null, null, btnFont);
		cancelStyle.fontColor = Color.RED;
		
		final TextButton okBtn = new TextButton("Rate now", okStyle);
		final TextButton cancelBtn = new TextButton("Later", cancelStyle);
		
		// This local shadows the overlay field; it is the dialog's own button table.
		Table table = dialog.getButtonTable();
		table.pad(30);
		
		table.add(okBtn).spaceRight(100);
		table.add(cancelBtn);
		
		// A single listener serves both buttons and tells them apart by comparing the listener
		// actor to each one; any other actor is ignored.
		ClickListener cl = new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Actor button = event.getListenerActor();
				if (button == okBtn) {
					onYes();
				} else if (button == cancelBtn) {
					onNo();
				}
			}
			
		};
		okBtn.addListener(cl);
		cancelBtn.addListener(cl);
		
		Table ct = dialog.getContentTable();
		ct.padTop(50);
		
	}

	/**
	 * The overlay is added before dialog.show adds the dialog, so it sits underneath it in draw
	 * order. clearActions drops a pending fade-out and removal left by an earlier hide, so a quick
	 * re-show keeps the overlay.
	 */
	public void show(Stage stage) {
		if (!isShowing()) {
			stage.addActor(table);
			dialog.setVisible(true);
			dialog.show(stage);
			table.clearActions();
			table.addAction(Actions.fadeIn(0.3f));
		}
	}
	
	/**
	 * Making the dialog invisible right away makes isShowing false at once, while the overlay
	 * still fades for 0.3 s.
	 */
	public void hide() {
		if (isShowing()) {
			dialog.hide();
			dialog.setVisible(false);
			// The custom action runs after the fade and returns true, so it removes the overlay
			// once and then finishes.
			table.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action() {
				
				@Override
				public boolean act(float delta) {
					table.remove();
					return true;
				}
			}));
		}
	}
	
	public boolean isShowing() {
		return dialog.isVisible();
	}
	
	/**
	 * Called on "Rate now"; it does not hide the dialog, so an override must call hide if needed.
	 */
	public void onYes(){
		
	}
	
	public void onNo(){
		
	}
	
	/**
	 * The casts require both backgrounds to be TextureRegionDrawable, otherwise a
	 * ClassCastException is thrown. Fonts obtained from mFontManager are not freed here.
	 */
	public void dispose() {
		Texture t = ((TextureRegionDrawable)dialog.getBackground()).getRegion().getTexture();
		t.dispose();
		((TextureRegionDrawable)table.getBackground()).getRegion().getTexture().dispose();
		btnFont.dispose();
	}
	
}
