/*
 * Holds the game's music and sound effects in static fields. It plays them only when the platform
 * interface reports music or sound as enabled. init loads each asset not yet loaded and records
 * the interface. It must run once with a non-null interface before any play method, since isMusic
 * and isSound read that interface. check calls init again whenever its argument is null, so most
 * methods reload assets after dispose. The car sound methods skip check and need those loops
 * already loaded.
 */
package net.selneren.trafficracer2d.mManagers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

import net.selneren.trafficracer2d.mAndroidInterface;

public class mSoundManager {
	private static mAndroidInterface androidInterface = null;
	
	private static Music gamebg = null;
	private static Music scoreBg = null;
	private static Music carSound = null;
	private static Music carAccelSound = null;
	private static Sound carCrash = null;
	private static Sound coinTick = null;
	private static Sound[] carHorn = null;
	private static Sound truckHorn = null;
	private static Sound click = null;
	
	public static void init(mAndroidInterface ai){
		androidInterface = ai;

		if (gamebg == null) {
			gamebg = Gdx.audio.newMusic(Gdx.files.internal("Sounds/game_background_new.mp3"));
			// Starts the background track 0.05 seconds in.
			gamebg.setPosition(0.05f);
		}
		
		if (scoreBg == null) {
			scoreBg = Gdx.audio.newMusic(Gdx.files.internal("Sounds/game_over.mp3"));
		}
		
		if (carCrash == null){
			carCrash = Gdx.audio.newSound(Gdx.files.internal("Sounds/car_crash.mp3"));
		}
		
		if (carHorn == null){
			carHorn = new Sound[]{
					Gdx.audio.newSound(Gdx.files.internal("Sounds/Horn/car_horn1.mp3")),
					Gdx.audio.newSound(Gdx.files.internal("Sounds/Horn/car_horn2.mp3")),
					Gdx.audio.newSound(Gdx.files.internal("Sounds/Horn/car_horn3.mp3"))
			};
		}
		
		if (carSound == null){
			carSound = Gdx.audio.newMusic(Gdx.files.internal("Sounds/car_sound.mp3"));
		}
		
		if (carAccelSound == null) {
			carAccelSound = Gdx.audio.newMusic(Gdx.files.internal("Sounds/carsoundlite.mp3"));
		}
		
		if (coinTick == null) {
			coinTick = Gdx.audio.newSound(Gdx.files.internal("Sounds/coin.mp3"));
		}
		
		if (truckHorn == null){
			truckHorn = Gdx.audio.newSound(Gdx.files.internal("Sounds/Horn/truck_horn.mp3"));
		}
		
		if (click == null){
			click = Gdx.audio.newSound(Gdx.files.internal("Sounds/click.mp3"));
		}
	}
	
	/**
	 * Reloads every missing asset, not only the one passed, using the interface stored by the last
	 * init.
	 */
	public static void check(Object o){
		if(o == null){
			init(androidInterface);
		}
	}
	
	public static boolean isMusic(){
		return androidInterface.isMusic();
	}
	
	public static boolean isSound() {
		return androidInterface.isSound();
	}
	
	/**
	 * Brings the background music in line with the music setting: starts it if enabled and silent,
	 * pauses it if disabled and playing.
	 */
	public static void updateGameBg(){
		check(gamebg);
		if(isMusic()){
			if(isPlaying(gamebg)) return;
			
			playGameBg();
		} else {
			if(!isPlaying(gamebg)) return;
			
			pauseGameBg();
		}
	}

	public static void click(){
		check(click);
		if(isSound()) click.play();
	}
	
	public static void playGameBg(){
		check(gamebg);
		if(isMusic() && !isPlaying(gamebg)){
			gamebg.setLooping(true);
			gamebg.play();
		}
	}
	
	public static void pauseGameBg(){
		check(gamebg);
		if(isPlaying(gamebg)) gamebg.pause();
	}
	
	public static void playScoreBg(){
		check(scoreBg);
		if(isMusic() && !isPlaying(scoreBg)){
			scoreBg.setLooping(true);
			scoreBg.play();
		}
	}
	
	public static void pauseScoreBg(){
		check(scoreBg);
		if(isPlaying(scoreBg)) scoreBg.pause();
	}
	
	public static void playCarCrash(){
		check(carCrash);
		if(isSound()) carCrash.play();
	}
	
	public static void playCoinTick(){
		check(coinTick);
		
		if(isSound()){
			coinTick.play();
		}
	}
	
	public static void playRandomHorn(){
		check(carHorn);
		
		if(isSound()){
			// MathUtils.random(int, int) includes both ends, so with three horns this picks index
			// 0, 1 or 2.
			carHorn[MathUtils.random(0, carHorn.length - 1)].play();
		}
	}
	
	public static void playTruckHorn(){
		check(truckHorn);
		
		if(isSound()) {
			truckHorn.play();
		}
	}
	
	/**
	 * Keeps the two engine loops exclusive. With accel true, carSound is paused and carAccelSound
	 * starts looping if sound is on. With sound off, this only pauses the other loop.
	 */
	public static void playCarSound(boolean accel){
		if(accel){
			if(carSound.isPlaying()) carSound.pause();
		} else {
			if(carAccelSound.isPlaying()) carAccelSound.pause();
		}

		if(isSound()){
			if(accel){
				if(!carAccelSound.isPlaying()){
					carAccelSound.setLooping(true);
					carAccelSound.play();
				}
			} else {
				if(!carSound.isPlaying()){
					carSound.setLooping(true);
					carSound.play();
				}
			}
		}
	}
	
	/**
	 * Pause keeps each loop's position; stopCarSound below rewinds instead.
	 */
	public static void pauseCarSound(){
		if(carSound.isPlaying()) carSound.pause();
		if(carAccelSound.isPlaying()) carAccelSound.pause();
	}
	
	public static void stopCarSound(){
		if(carSound.isPlaying()) carSound.stop();
		if(carAccelSound.isPlaying()) carAccelSound.stop();
	}
	
	public static void updateCarSound(){
		if(!isSound()) pauseCarSound();
	}

	/**
	 * Also triggers reloading through check when the given music is null.
	 */
	private static boolean isPlaying(Music music){
		check(music);
		return music.isPlaying();
	}
	
	/**
	 * Nulls every field after freeing it, so a later check reloads the assets.
	 */
	public static void dispose(){
		if(gamebg != null) gamebg.dispose();
		if(scoreBg != null) scoreBg.dispose();
		
		if(carSound != null) carSound.dispose();
		if(carAccelSound != null) carAccelSound.dispose();
		
		if(carCrash != null) carCrash.dispose();
		
		if(carHorn != null) for(Sound hn: carHorn) hn.dispose();
		if(coinTick != null) coinTick.dispose();
		
		if(truckHorn != null) truckHorn.dispose();
		if(click != null) click.dispose();
		gamebg = scoreBg = carSound = carAccelSound = null;
		carCrash = coinTick = truckHorn = click = null;
		carHorn = null;
	}
}
