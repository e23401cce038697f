/*
 * Base for tutorial hints: a table holding a title label and a thin translucent underline, faded
 * onto a stage by show and off by hide. Subclasses add their own actors in show, remove them in
 * onHide, and put per-frame animation in run. update calls run only between show and the end of
 * the hide fade. isTrans is true only while a fade is running, which lets subclasses copy the
 * table's alpha to actors placed outside it.
 */
package net.selneren.trafficracer2d.mUiObjects.mHints;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public abstract class mHintObject
{
	protected int Width = 720,Height = 1280;
	private String title = "";
	
	protected Table table = null;
	protected Label.LabelStyle labelStyle;
	private Image underline;
	
	protected boolean visible = false,doUpdate = false;
	protected float showTime = 0.3f,hideTime = 0.15f;
	
	protected Label titleLab;
	protected boolean isTrans = false;
	
	public mHintObject()
	{
		table = new Table();
		// The table starts fully transparent, so the fade-in in show begins from invisible.
		table.setColor(1f, 1f, 1f, 0f);
		
		table.setSize(720, 720);
		table.setTransform(true);
		table.setOrigin(table.getWidth()/2, table.getHeight()/2);
		
		labelStyle = new Label.LabelStyle(mFontManager.getFont(mPath.curveFont, 45),Color.WHITE);
		titleLab = new Label(title,new Label.LabelStyle(mFontManager.getFont(mPath.curveFont, 60),Color.WHITE));
		titleLab.setSize(Width, 200);
		// The title takes the top 200 px: with Height 1280 its y is 1080, and the 5 px underline
		// sits just below it at 1075.
		titleLab.setPosition(0, Height-titleLab.getHeight());
		titleLab.setAlignment(Align.center);
		
		underline = new Image(mConverter.getDrawable(mTextureGenerator.getTexture(1, 1, new Color(1f,1f,1f,0.5f))));
		underline.setSize(Width-100, 5);
		underline.setPosition(50, titleLab.getY()-underline.getHeight());
		
		table.addActor(titleLab);
		table.addActor(underline);
	}
	
	public Table getTable()
	{
		return this.table;
	}
	
	public void setPosition(float x,float y)
	{
		table.setPosition(x, y);
	}
	
	public boolean isVisible()
	{
		return this.visible;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
		titleLab.setText(title);
	}
	
	public void show(Stage stage)
	{
		if (!visible)
		{
			isTrans = true;
			doUpdate = true;
			stage.addActor(table);
			// The custom action runs once after the fade, because returning true ends it; it
			// clears isTrans and then calls onShow.
			table.addAction(Actions.sequence(Actions.fadeIn(showTime),new Action(){
			   @Override
			   public boolean act(float delta)
				 {
					 isTrans = false;
					 onShow();
					 return true;
				 }
			}));
			// This is set at once, not after the fade, so another show during the fade-in is
			// ignored.
			visible = true;
		}
	}
	
	public void hide()
	{
		if (visible)
		{
			isTrans = true;
			table.addAction(Actions.sequence(Actions.fadeOut(hideTime),new Action(){
			   @Override
			   public boolean act(float delta)
				 {
					 // This runs after the fade-out: it stops the run calls, detaches the table,
					 // then calls stop and onHide in that order.
					 doUpdate = false;
					 isTrans = false;
					 table.remove();
					 stop();
					 onHide();
					 return true;
				}
			}));
			visible = false;
		}
	}
	
	public void onHide()
	{
		
	}
	
	public void onShow()
	{
		
	}
	
	public void update(float deltaTime)
	{
		if (doUpdate)run(deltaTime);
	}
	
	public void run(float deltaTime)
	{
		
	}
	
	public void stop()
	{
		
	}
	
	
}
