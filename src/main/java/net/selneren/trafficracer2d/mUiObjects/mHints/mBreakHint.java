/*
 * Shows the brake hint: a 2.5x brake button image at mid-height and a caption under it, both put
 * directly on the stage after the base table. In run, the caption's font scale bounces between
 * 1.00 and 1.10 in steps of 0.005 every 0.05 s. The image alternates between its released and
 * pressed textures every 2 s. update copies the table's colour onto both actors only while a base
 * fade is running, because they sit outside the table and would not fade with it otherwise.
 */
package net.selneren.trafficracer2d.mUiObjects.mHints;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mMath;

public class mBreakHint extends mHintObject
{
	// scale
	private float curScale = 1,maxScale = 1.10f,minScale = 1.00f;
	private boolean scaleAdd = true;
	private float scaleTime = 0.05f,currentScaleTime = 0;
	private float scaleGap = maxScale - minScale;

	private float animTime = 2.0f;
	private float curTime = 0;

	private boolean isBrkPrsd = false;

	private Image image;
	private Drawable breakImg, brkPrsd;

	private Label msgLab;

	public mBreakHint()
	{
		float imgScl = 2.5f;

		breakImg = mConverter.getDrawable(mTextureManager.getTexture("Buttons/breaks.png"));
		brkPrsd = mConverter.getDrawable(mTextureManager.getTexture("Buttons/breaks_pressed.png"));

		image = new Image(breakImg);
		image.setSize(image.getWidth() * imgScl, image.getHeight() * imgScl);
		// With Height 1280, the image's bottom edge is at y 640; the caption goes lower, at 0.32
		// of the height, which is about 410.
		image.setPosition(mMath.getCenterX(image.getWidth()), Height * 0.5f);
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);

		msgLab = new Label("Break to slow down\n the car!", labelStyle);
		msgLab.setAlignment(Align.center);
		msgLab.setPosition(mMath.getCenterX(msgLab.getWidth()), Height * 0.32f);
	}

	public void show(Stage stage)
	{
		super.show(stage);
		// The table is already on the stage from super.show, so the caption and image are drawn
		// over it.
		stage.addActor(msgLab);
		stage.addActor(image);
	}

	public void onHide()
	{
		super.onHide();
		image.remove();
		msgLab.remove();
	}

	public void update(float deltaTime)
	{
		super.update(deltaTime);
		if (isTrans)
		{
			image.setColor(table.getColor());
			msgLab.setColor(table.getColor());
		}
	}

	public void run(float deltaTime)
	{
		super.run(deltaTime);

		currentScaleTime += deltaTime;
		if (currentScaleTime >= scaleTime)
		{
			float scale = 0.005f;

			if (scaleAdd)
			{
				// When stepping up, a step that would pass 1.10 is reversed instead and the
				// direction flips. When stepping down, the same happens at 1.00, so the scale
				// never goes above maxScale.
				if ((msgLab.getFontScaleX() + scale) <= maxScale)
					msgLab.setFontScale(msgLab.getFontScaleX() + scale);
				else
				{
					msgLab.setFontScale(msgLab.getFontScaleX() - scale);
					scaleAdd = false;
				}
			}
			else
			{
				if ((msgLab.getFontScaleX() - scale) > minScale)
					msgLab.setFontScale(msgLab.getFontScaleX() - scale);
				else
				{
					msgLab.setFontScale(msgLab.getFontScaleX() + scale);
					scaleAdd = true;
				}
			}

			currentScaleTime = 0;
		}

		curTime += deltaTime;
		if (curTime >= animTime)
		{
			curTime = 0;
			// The state flips before swap is called; the drawable chosen inside swap reads it only
			// when its action runs.
			isBrkPrsd = (isBrkPrsd) ? false : true;
			swap();
		}

	}

	private void swap()
	{
		float animTime = 0.3f;

		// This fades out over 0.3 s, changes the drawable in a one-shot action (returning true
		// ends it), then fades in over 0.3 s. This local animTime is separate from the 2 s field.
		image.addAction(Actions.sequence(Actions.fadeOut(animTime), new Action()
			{
				@Override
				public boolean act(float delta)
				{
					image.setDrawable((isBrkPrsd) ? brkPrsd : breakImg);
					return true;
				}
			}, Actions.fadeIn(animTime)));
	}

}
