/*
 * Shows the saved high scores in a scroll list between a title bar and a Back button. The
 * constructor builds the label styles, the medal images and the fixed actors once. show slides the
 * actors in and posts initList, which asks the Android interface for scores with a count of 5 and
 * rebuilds the rows, so each visit reflects current data. render draws the moving background and a
 * translucent strip behind the top ad banner before drawing the stage. hide pauses the score music
 * and hides the banner that show turned on.
 */
package net.selneren.trafficracer2d.mScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mData.mScoreData;
import net.selneren.trafficracer2d.mGame;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mScreenManager;
import net.selneren.trafficracer2d.mManagers.mSoundManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUiObjects.mMovingBackground;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mMath;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public class mHighScore extends mScreen {
	private Label.LabelStyle nameLabStyl,scoreLabStyl,norLabStyl;
	private Drawable tabBg,coinImage;
	private Image gold,silver,bronze;

	private mMovingBackground background;
	private Label highScoreLab;
	/**
	 * Vertical gap in virtual units, used between the Back button, the screen bottom and the
	 * scroll area.
	 */
	private float space;
	private Table highScoreTab,mainTab;

	private ImageTextButton backBtn;
	private ScrollPane scrollPane;
	private Table scrollPanTab;

	private ClickListener clickListener;

	public mHighScore(mGame game) {
		super(game);

		BitmapFont nameFont=mFontManager.getFont(mPath.curveFont, 30);
		nameLabStyl =new Label.LabelStyle(nameFont, Color.WHITE);

		BitmapFont scoreFont=mFontManager.getFont(mPath.curveFont,35);
		scoreLabStyl=new Label.LabelStyle(scoreFont, Color.WHITE);

		BitmapFont norLabFont=mFontManager.getFont(mPath.curveFont,20);
		norLabStyl =new Label.LabelStyle(norLabFont, Color.WHITE);

		tabBg= mConverter.getDrawable(mTextureGenerator.getTexture(1, 1, new Color(0.0f,0.0f,0.0f,0.7f)));
		coinImage= mConverter.getDrawable(mTextureManager.getTexture("Backgrounds/coin_image.png"));

		gold=new Image(mTextureManager.getTexture("Medals/gold.png"));
		silver=new Image(mTextureManager.getTexture("Medals/silver.png"));
		bronze=new Image(mTextureManager.getTexture("Medals/bronze.png"));

		background=new mMovingBackground("Backgrounds/redBg.png");
		BitmapFont highScoreFont=mFontManager.getFont(mPath.curveFont,45);
		highScoreLab=new Label("HIGHSCORE",new Label.LabelStyle(highScoreFont,Color.WHITE));

		space=30f;
		highScoreTab=new Table();
		highScoreTab.setSize(720, 110);
		// Sits just below the top ad strip; for example, with adHeight 100 the y is 1280-110-100 =
		// 1070.
		highScoreTab.setPosition(0,1280-highScoreTab.getHeight()-adHeight);
		highScoreTab.setBackground(tabBg);
		highScoreTab.setTransform(true);
		highScoreTab.setOrigin(highScoreTab.getWidth()/2, highScoreTab.getHeight()/2);
		highScoreTab.add(highScoreLab);
		stage.addActor(highScoreTab);

		mainTab=new Table();
		mainTab.setWidth(720);
		mainTab.pad(0, 30, 0, 30);
		mainTab.align(Align.top);

		Drawable btnBg= mConverter.getDrawable(mTextureManager.getTexture("Buttons/button_bg.png"));
		// Both drawables use the button texture but flip their regions differently: normal is
		// mirrored horizontally, pressed is mirrored both ways.
		Drawable btnBgPrsd= mConverter.getDrawable(mTextureManager.getTexture("Buttons/button_bg.png"));
		((TextureRegionDrawable)btnBg).getRegion().flip(true, false);
		((TextureRegionDrawable)btnBgPrsd).getRegion().flip(true, true);

		ImageTextButton.ImageTextButtonStyle buttonStyle=new ImageTextButton.ImageTextButtonStyle(btnBg, btnBgPrsd, btnBg, scoreFont);
		backBtn=new ImageTextButton("Back", buttonStyle);
		// Shrinks the button to 75% of its preferred size before centring it horizontally.
		backBtn.setSize(backBtn.getWidth()*0.75f, backBtn.getHeight()*0.75f);
		backBtn.setPosition(mMath.getCenterX(backBtn.getWidth()), space);
		stage.addActor(backBtn);

		scrollPane=new ScrollPane(mainTab);
		scrollPanTab=new Table();
		scrollPanTab.setTransform(true);
		// Fills the gap between the button and the title with a space-sized margin on each side.
		// With the title at y 1070, button height h and space 30: y = h+60, height = 980-h, so the
		// top is at 1040, 30 below the title.
		scrollPanTab.setSize(720, highScoreTab.getY()-backBtn.getHeight()-space*3);
		scrollPanTab.setPosition(0, backBtn.getHeight()+ space*2);
		scrollPanTab.setOrigin(scrollPanTab.getWidth()/2,scrollPanTab.getHeight()/2);
		// expandY with top alignment keeps a short list pinned under the title instead of centred.
		scrollPanTab.add(scrollPane).expandY().align(Align.top);

		stage.addActor(scrollPanTab);

		// A single shared listener tells actors apart by the listener actor; only backBtn is
		// handled.
		clickListener=new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Actor actor=event.getListenerActor();
				
				if(actor==backBtn){
					mSoundManager.click();
					onBackPressed();
				}
			}
		};
		backBtn.addListener(clickListener);

	}
	@Override
	public void show() {
		super.show();
		Gdx.input.setInputProcessor(stage);

		// Deferring initList to the next frame lets the slide-in start before the rows are built.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				initList();
			}
		});

		float animTime=0.3f;
		highScoreTab.setY(1280);
		highScoreTab.addAction(Actions.moveTo(highScoreTab.getX(), 1280-adHeight-highScoreTab.getHeight(), animTime));

		// Scaling from 0 only shows because transform was turned on for this table in the
		// constructor; alpha fades in over the same 0.3 s.
		scrollPanTab.setScale(0);
		scrollPanTab.getColor().a=0;
		scrollPanTab.addAction(Actions.parallel(Actions.scaleTo(1, 1, animTime),Actions.alpha(1, animTime)));


		// The button starts just below the screen and rises to its resting y of space.
		backBtn.setY(-backBtn.getHeight());
		backBtn.addAction(Actions.moveTo(backBtn.getX(), space,animTime));

		mSoundManager.playScoreBg();
		adsController.showTopBanner();
	}
	@Override
	public void getInput() {
		super.getInput();
	}
	@Override
	public void update(float delta) {
		super.update(delta);
		background.update(delta);
		stage.act(delta);
	}
	@Override
	public void render(SpriteBatch batch) {
		super.render(batch);

		batch.setProjectionMatrix(viewport.getCamera().combined);
		batch.begin();
			background.render(batch);
			// Fills the strip above the title, adHeight tall, with the same 70% black drawable, so
			// the banner area matches the title bar.
			highScoreTab.getBackground().draw(batch, 0, 1280-adHeight, 720, adHeight);
		batch.end();

		stage.draw();
	}
	@Override
	public void pause() {
		super.pause();
	}
	@Override
	public void resume() {
		super.resume();
	}
	@Override
	public void hide() {
		super.hide();
		mSoundManager.pauseScoreBg();
		adsController.hideTopBanner();
	}
	@Override
	public void dispose() {
		super.dispose();
		((TextureRegionDrawable)gold.getDrawable()).getRegion().getTexture().dispose();
		((TextureRegionDrawable)silver.getDrawable()).getRegion().getTexture().dispose();
		((TextureRegionDrawable)bronze.getDrawable()).getRegion().getTexture().dispose();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		game.setScreen(mScreenManager.getMenuScreen(game));
	}

	public void initList(){
		// Clearing first stops rows from piling up when the screen is shown again.
		mScoreData[] scores=game.getAndroidInterface().getScores(5);

		mainTab.clear();
		if(scores!=null&&scores.length>0){
			for(int s=0;s<scores.length;s++){
				// Rows are 660 wide, which is 720 minus mainTab's 30 padding on each side, with a
				// 20 gap under every row except the last.
				mainTab.add(getScoreTab(scores[s], s+1)).align(Align.top)
													.spaceBottom(s!=scores.length-1?20:0)
													.width(660).row();
			}
		}
		else
			mainTab.add(getNoScoreTab()).width(660);

	}
	public Table getNoScoreTab(){
		Table table=new Table();
		table.pad(50);
		table.setBackground(tabBg);
		table.add(new Label("No Records!", scoreLabStyl)).align(Align.center);
		return table;
	}
	/**
	 * prize is a 1-based rank. Ranks 1 to 3 get the shared medal image, and other ranks get an
	 * empty 60-unit cell so the names stay aligned. A scene2d actor has only one parent, so each
	 * medal can sit in just one row at a time.
	 */
	public Table getScoreTab(mScoreData scoreData, int prize){

		Table table=new Table();
		table.align(Align.left);
		table.pad(15, 10, 15, 15);
		table.setBackground(tabBg);

		int size=60;
		int spaceRight=10;
		if(prize==1)
			table.add(gold).size(size).spaceRight(spaceRight);
		else if(prize==2)
			table.add(silver).size(size).spaceRight(spaceRight);
		else if(prize==3)
			table.add(bronze).size(size).spaceRight(spaceRight);
		else
			table.add().size(size).spaceRight(spaceRight);

		table.add(getNameLab(scoreData)).expandX().align(Align.left);
		Label scoreLab=getScoreLab(scoreData);
		// The coin icon is sized to the score label's height, so it scales with the score font.
		table.add(new Image(coinImage)).size(scoreLab.getHeight()).spaceRight(10);
		table.add(scoreLab);

		return table;
	}
	/**
	 * Distances under 1 become whole metres (0.456 gives "456m"); others are truncated to
	 * kilometres (2.9 gives "2km").
	 */
	private String getDistance(mScoreData data){
		float dis=data.getDistance();
		return (dis<1)?(int)(dis*1000)+"m":String.format("%dkm",(int)dis);
	}
	/**
	 * Above 60 seconds, whole minutes are shown (125 gives "2min"); exactly 60 still gives
	 * "60secs".
	 */
	private String getTime(mScoreData data){
		float sec=data.getPlayedTime();
		return (sec>60)?((int)sec)/60+"min":(int)sec+"secs";
	}
	private Label getNameLab(mScoreData data) {
		return new Label(data.getName(), nameLabStyl);
	}
	private Label getScoreLab(mScoreData data) {
		return new Label(String.valueOf(data.getCoin()), scoreLabStyl);
	}
	/**
	 * Uses the smallest (size 20) style, unlike the name and score labels.
	 */
	public Label getNorLab(String txt) {
		return new Label(txt, norLabStyl);
	}
}
