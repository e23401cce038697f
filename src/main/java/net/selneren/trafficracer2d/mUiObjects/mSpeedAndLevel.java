/*
 * Builds a status bar showing speed and level, placed across the full 720 width just below the
 * hood area at the top of the screen and added to the given stage when it is built. Callers push
 * new text through setSpeed and setLevel; the bar does no formatting itself.
 */
package net.selneren.trafficracer2d.mUiObjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.trafficracer2d.mData.mColor;
import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUtilities.mConverter;

public class mSpeedAndLevel
{
	private float height = 105f;
	private float hoodHeight;

	private Drawable tableBg;
	private Table table;

	private BitmapFont labFont;
	private BitmapFont smallFont;
	private Label speedLab;
	private Label speedUnit;
	private Label levelHeadLab;
	private Label levelLab;

	public mSpeedAndLevel(Stage stage,float hoodHeight,float roadBorder)
	{
		this.hoodHeight = hoodHeight;
		
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
		pixmap.setColor(mColor.black);
		pixmap.fill();
		pixmap.dispose();
		tableBg = mConverter.getDrawable(mTextureManager.getTexture("Backgrounds/speed_bg.png"));

		table = new Table();
		table.setBackground(tableBg);
		table.setSize(720f, height);
		// The bar's top edge meets the hood: with hoodHeight 100, its y is 1280 − 100 − 105 =
		// 1075.
		table.setPosition(0, 1280f - hoodHeight - table.getHeight());
		table.padBottom(5);

		labFont = mFontManager.getFont(mPath.curveFont, 35);
		smallFont = mFontManager.getFont(mPath.curveFont, 25);
		Label.LabelStyle labelStyle = new Label.LabelStyle(labFont, Color.WHITE);
		Label.LabelStyle smallLabStyle = new Label.LabelStyle(smallFont, Color.WHITE);

		speedLab = new Label("0", labelStyle);
		speedUnit = new Label("kmph", smallLabStyle);

		Table speedTab = new Table();
		speedTab.pad(5);
		speedTab.add(speedLab);
		// The empty expanding cell keeps the speed value at the left. The next row is a 5 px
		// spacer across both columns, then the unit, aligned left under the value.
		speedTab.add().expandX().row();
		speedTab.add().size(5).colspan(2).row();
		speedTab.add(speedUnit).align(Align.left);

		levelHeadLab = new Label("Level", smallLabStyle);
		levelLab = new Label("1", labelStyle);

		Table levelTab = new Table();
		levelTab.pad(5,5,5,7.5f);
		// The heading, a 5 px spacer and the value are stacked in a single column.
		levelTab.add(levelHeadLab).expandX().row();
		levelTab.add().size(5).row();
		levelTab.add(levelLab).expandX();

		table.add(speedTab).align(Align.top);
		// An expanding empty cell between the two groups pushes speed to the left edge and level
		// to the right, both aligned to the top.
		table.add().expandX();
		table.add(levelTab).align(Align.top).row();

		stage.addActor(table);
	}

	public void setSpeed(String speed)
	{
		speedLab.setText(speed);
	}

	public void setLevel(String level)
	{
		levelLab.setText(level);
	}

	public void dispose()
	{
	}
}
