/*
 * Runs the game as a libGDX Game that owns the active screen. create initialises the texture, font
 * and sound managers before it builds the menu screen, then catches the back key. setScreen
 * records the outgoing and incoming screens and defers disposal of the outgoing one to a later
 * frame, skipping screens that mScreenManager caches or that dispose themselves. dispose frees the
 * last screen and every manager, and ends the process when isExit is set.
 */
package net.selneren.trafficracer2d;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mScreenManager;
import net.selneren.trafficracer2d.mManagers.mSoundManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mScreens.mScreen;
import net.selneren.trafficracer2d.mUtilities.mFontGenerator;
import net.selneren.trafficracer2d.mUtilities.mModelGenerator;

public class mGame extends Game {
	
	/**
	 * Fixed game dimensions, taller than they are wide (720 by 1280).
	 */
	public static final int Height = 1280;
	public static final int Width = 720;

	private boolean inTrans = false;
	private float transTime = 1.0f;
	private float currentTime = 0.0f;
	private float oldAlpha = 0.0f;
	private float newAlpha = 0.0f;
	private mScreen oldScreen = null;
	private mScreen newScreen = null;
	/**
	 * When true, dispose finishes by calling System.exit(0); clearing it leaves the process
	 * running after cleanup.
	 */
	public boolean isExit = true;
	
	float time = 0.0f;
	
	private mAndroidInterface androidInterface;
	
	public mGame(mAndroidInterface androidInterface) {
		this.androidInterface = androidInterface;
	}
	
	public mAndroidInterface getAndroidInterface() {
		return androidInterface;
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
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void create() {
		// The managers are initialised before the menu screen is built, so they are ready when
		// that screen is constructed.
		mTextureManager.init();
		mFontManager.init();
		mSoundManager.init(androidInterface);
		setScreen(mScreenManager.getMenuScreen(this));
		// With the back key caught, Android does not close the app on back by default, and the
		// screens receive it as input instead.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void render() {
		super.render();
	}

	@Override
	public void setScreen(Screen screen) {
		// The cast requires every screen set on this game to be an mScreen; any other Screen type
		// throws ClassCastException.
		oldScreen = (mScreen)getScreen();
		super.setScreen(screen);
		newScreen = (mScreen)getScreen();
		
		// dispose the previous screen later unless it is cached or disposes itself
		if(oldScreen != null) {
			final mScreen previousScreen = oldScreen;
			// postRunnable runs the disposal on the render thread at the start of a later frame,
			// after the switch has finished, instead of inside this call.
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					if(!mScreenManager.isScreenFound(previousScreen) && !previousScreen.isSelfDisposable()) {
						previousScreen.dispose();	
					}
				}
			});
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		
		// Game.dispose only hides the current screen, so it is disposed here unless mScreenManager
		// caches it; cached screens are released by mScreenManager.dispose below.
		if(newScreen != null && !mScreenManager.isScreenFound(newScreen)) {
			newScreen.dispose();
		}
		
		mScreenManager.dispose();
		mTextureManager.dispose();
		mFontManager.dispose();
		mFontGenerator.dispose();
		mSoundManager.dispose();		
		mModelGenerator.dispose();
		
		if(isExit) {
			System.exit(0);	
		}		
	}


}
