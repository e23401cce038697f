/*
 * Shows a black "Please wait..." screen while an ad loads and plays, then leaves for the menu or
 * for the given play screen. The constructor picks the path. With no play screen it shows an
 * interstitial and returns to the menu. With a play screen it shows a reward video, whose reward
 * calls giveLife on that play screen before goPlay returns to it. Skipped ads and load failures go
 * through networkFailed. The listener callbacks set isShowed and route through goMenu or goPlay,
 * which post the screen change to the render thread only while this screen is visible.
 */
package net.selneren.trafficracer2d.mScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import net.selneren.trafficracer2d.mAds.mInterstitialAdListener;
import net.selneren.trafficracer2d.mAds.mRewardVideoAdListener;
import net.selneren.trafficracer2d.mData.mColor;
import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mGame;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mScreenManager;
import net.selneren.trafficracer2d.mUtilities.mConverter;

public class mAdScreen extends mScreen {
	private Table table;
	private Texture texture;
	private boolean isMenu = true,isShowed=false;
	private mPlay play;
	public mAdScreen(final mGame game,mPlay play){
		super(game);
		init();
		this.play=play;
		// Every later branch depends on this flag, so a null play screen always means the
		// interstitial-and-menu path.
		isMenu=(this.play==null);

		// On the menu path, unlocked billing skips the interstitial entirely; the reward path
		// still runs when unlocked, since a reward is still earned there.
		if(isMenu&&anInterface.getBilling().isUnlocked())
			networkFailed();
		else
		if(!adsController.adCanLoad())
			networkFailed();
		else {
			if(isMenu){
				mInterstitialAdListener onAdListener=new mInterstitialAdListener() {
					@Override
					public void onLoadFailed() {
						networkFailed();
					}
					@Override
					public void onLoaded() {
						// A load that finishes after the player has left, or after an ad is
						// already up, is ignored, so no ad pops up over another screen.
						if(!isShowed&&isScreenVisible())
							adsController.showInterstitial(this);
					}
					@Override
					public void onShowed() {
						isShowed=true;
					}
					@Override
					public void onClosed() {
						goMenu();
					}
					@Override
					public void onClicked() {
						goMenu();
					}
				};

				// An interstitial that is already cached is shown at once; otherwise it is loaded
				// and onLoaded shows it.
				if(game.getAndroidInterface().getAds().isInterstitialLoaded())
					adsController.showInterstitial(onAdListener);
				else
					adsController.loadInterstitial(onAdListener);
			}
			else{
				mRewardVideoAdListener onRewardVideoAdListener=new mRewardVideoAdListener() {
					@Override
					public void onLoaded() {
						if(!isShowed&&isScreenVisible())
							adsController.showRewardVideo(this);
					}

					@Override
					public void onLoadFailed() {
						networkFailed();
					}

					@Override
					public void onOpened() {
						isShowed=true;
					}

					@Override
					public void onClosed() {
						goPlay();
					}

					@Override
					public void onRewarded() {
						// onRewarded only grants the life; the return to the game happens
						// separately when onClosed calls goPlay.
						giveLife();
					}
				};
				if(adsController.isRewardLoaded())
					adsController.showRewardVideo(onRewardVideoAdListener);
				else
					adsController.loadRewardVideo(onRewardVideoAdListener);
			}
		}
	}
	/**
	 * Posted to the render thread because ad callbacks may arrive on another thread. On the menu
	 * path the toast is suppressed for unlocked users, since they reach here by skipping the ad,
	 * not through a failure.
	 */
	private void networkFailed(){
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if(isMenu){
					goMenu();
					if(!game.getAndroidInterface().getBilling().isUnlocked())
						game.getAndroidInterface().showToast("Can't Connect To Network!",0);
				}
				else{
					goPlay();
					game.getAndroidInterface().showToast("Can't Connect To Network!",0);
				}
			}
		});
	}
	private void giveLife(){
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if(play!=null){
					game.getAndroidInterface().showToast("Repair Kit Initialized!",0);
					play.giveLife();
				}
			}
		});
	}
	private void goPlay(){
		// Checking visibility at call time keeps a callback that arrives after this screen was
		// replaced from switching screens again.
		if(this.isScreenVisible()){
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					if(play!=null)
						game.setScreen(play);
					else
						goMenu();
				}
			});
		}
	}
	private void goMenu(){
		if(this.isScreenVisible()){
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					game.setScreen(mScreenManager.getMenuScreen(game));
				}
			});
		}
	}
	@Override
	public void show() {
		super.show();
	}
	@Override
	public void getInput() {
		super.getInput();
	}
	@Override
	public void update(float delta) {
		super.update(delta);
		stage.act(delta);
	}
	@Override
	public void render(SpriteBatch batch) {
		super.render(batch);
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
	}
	@Override
	public void dispose() {
		super.dispose();
		if(texture!=null)
			texture.dispose();
	}
	@Override
	public void onBackPressed() {
		// While an ad is up and ads can load, back is swallowed; otherwise it leaves exactly as
		// the ad listeners would.
		if(isShowed&&adsController.adCanLoad());
		else
			if(isMenu)
				goMenu();
			else
				goPlay();
	}
	/**
	 * Replaces the stage made by the superclass with a fresh one on the same viewport. The
	 * 720x1280 table covers the whole virtual screen.
	 */
	public void init(){
		stage.dispose();
		stage=new Stage(viewport);
		table=new Table();
		table.setPosition(0,0);
		table.setSize(720,1280);
		Label.LabelStyle labelStyle=new Label.LabelStyle(mFontManager.getFont(mPath.curveFont,40),Color.WHITE);
		Label loadingLab=new Label("Please wait...",labelStyle);

		table.align(Align.center);
		table.add(loadingLab);

		// A 1x1 black pixmap is turned into a texture that the table stretches as its background.
		// The pixmap is freed right away, while the texture is kept so dispose can free it.
		Pixmap pixmap =new Pixmap(1, 1, Pixmap.Format.RGBA4444);
		pixmap.setColor(mColor.black);
		pixmap.fill();
		texture=new Texture(pixmap);
		table.setBackground(mConverter.getDrawable(texture));
		pixmap.dispose();

		stage.addActor(table);
	}
}
