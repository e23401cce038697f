/*
 * Shows a short-lived centred message that grows from half to full size while it fades out, with
 * an optional particle burst at the screen centre. showMessage starts the stage actions and a
 * countdown. update must be called every frame to remove the table when the countdown ends and to
 * advance the particles. render draws the particles with the caller's batch.
 */
package net.selneren.trafficracer2d.mUiObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mManagers.mFontManager;

public class mPlayMessage
{
	private Stage stage;
	private Label msgLab;
	private Table centerTab;
	private BitmapFont messageFont;

	private float viewTime = 0.0f;
	private ParticleEffect sparkleEffect = null;
	private boolean effect = false;

	public mPlayMessage(Stage stage)
	{
		this.stage = stage;

		centerTab = new Table();
		centerTab.setSize(720f, 1280f);
		centerTab.setPosition(0, 0);
		centerTab.setTransform(true);
		centerTab.setOrigin(centerTab.getWidth() / 2f, centerTab.getHeight() / 2f);

		messageFont = mFontManager.getFont(mPath.curveFont, 50);
		Label.LabelStyle labelStyle = new Label.LabelStyle(messageFont, Color.WHITE);
		msgLab = new Label("Message!", labelStyle);
		msgLab.setAlignment(Align.center);

		sparkleEffect = new ParticleEffect();
		FileHandle effect = Gdx.files.internal("Effects/splash.p");
		FileHandle empty  = Gdx.files.internal("");
		sparkleEffect.load(effect,empty);
		// 360, 640 is the centre of the 720 by 1280 table.
		sparkleEffect.setPosition(360, 640);
		
		centerTab.add(msgLab);
	}

	public void update(float deltaTime)
	{
		// Zero means no message is pending, so the countdown only runs after showMessage.
		if (viewTime != 0)
		{
			viewTime -= deltaTime;
			if (viewTime <= 0)
			{
				// The table is removed once the time runs out; the fade-out action set in
				// showMessage lasts the same time.
				centerTab.remove();
				viewTime = 0.0f;
			}
		}
		
		if (effect)
		{
			sparkleEffect.update(deltaTime);
			if (sparkleEffect.isComplete())
			{
				effect = false;
			}
		}
	}

	public void render(SpriteBatch batch)
	{
		if (effect)
			sparkleEffect.draw(batch);
	}

	public void showMessage(String message,float time,boolean effect)
	{
		msgLab.setText(message);
		centerTab.setScale(0.5f);
		centerTab.setColor(1f, 1f, 1f, 1f);

		// Scale goes from 0.5 to 1 around the centre origin while alpha drops from 1 to 0, both
		// over the same time.
		centerTab.addAction(Actions.parallel(Actions.fadeOut(time),Actions.scaleTo(1f, 1f, time)));
		stage.addActor(centerTab);
		viewTime = time;
		this.effect = effect;
		// Resetting starts the particle effect again from the beginning for each new message.
		if (effect)
			sparkleEffect.reset();
	}

	public void dispose()
	{
		sparkleEffect.dispose();
	}
}
