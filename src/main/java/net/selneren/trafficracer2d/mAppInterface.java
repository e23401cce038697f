/*
 * Implements the Android side of mAndroidInterface, which the game core calls for settings,
 * scores, analytics, ads, billing, rating and sharing. Settings and counters are kept as keyed
 * values in one private SharedPreferences file. Score calls are forwarded to a single
 * mScoreRecorder SQLite helper. Toasts, keyboard hiding and tracker hits are posted to the UI
 * thread with runOnUiThread. The ads controller is not a constructor argument: it is supplied
 * later through setAdsController, and getAds returns null until that call has been made.
 */
package net.selneren.trafficracer2d;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.selneren.trafficracer2d.mAds.mAdsController;
import net.selneren.trafficracer2d.mBilling.mBillingInterface;
import net.selneren.trafficracer2d.mData.mPlayData;
import net.selneren.trafficracer2d.mData.mScoreData;
import net.selneren.trafficracer2d.mData.mValues;

public class mAppInterface {

	/**
	 * Name of the SharedPreferences file that holds every setting and counter written by the
	 * interface below.
	 */
	private final String NAME = "tr2d";
	private SharedPreferences preference = null;
	private AndroidApplication application = null;
	/**
	 * Holds null until setAdsController runs, and getAds returns whatever this field holds at the
	 * moment it is called.
	 */
	private mAdsController adsController;
	private Tracker tracker = null;
	private mAndroidInterface androidInterface = null;
	private mScoreRecorder scoreRecorder = null;

	public mAppInterface(AndroidApplication application, Tracker tracker,
			final mBillingInterface billingInterface, AndroidApplicationConfiguration cfg) {

		//init
		this.application = application;
		this.tracker = tracker;
		// MODE_PRIVATE limits the preference file to this app; all keys below ("Name", "Coin",
		// "Play", the flags) live in this one file.
		preference = application.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		scoreRecorder = new mScoreRecorder(application);
		
		// The anonymous class reads the outer fields (preference, scoreRecorder, tracker,
		// application) and the billingInterface parameter, which is why that parameter is declared
		// final.
		androidInterface = new mAndroidInterface() {

			@Override
			public void rateApp() {
				// Hands off to launchMarket, which shows a toast instead of propagating
				// ActivityNotFoundException when no store app can open the link.
				launchMarket();
			}

			@Override
			public boolean isTablet() {
				// Qualified with mAppInterface.this because an unqualified isTablet() would
				// resolve to this anonymous method and call itself forever.
				return mAppInterface.this.isTablet();
			}

			@Override
			public mScoreData[] getScores() {
				return scoreRecorder.getAllScores();
			}

			@Override
			public mScoreData[] getScores(int numOfTopScore) {
				return scoreRecorder.getAllScores(numOfTopScore);
			}

			@Override
			public mScoreData getScore(String name) {
				return scoreRecorder.getScore(name);
			}

			@Override
			public mScoreData[] getScore(String name, int numOfTopScore) {
				return scoreRecorder.getScore(name, numOfTopScore);
			}

			@Override
			public int getNumOfScores(String name) {
				return 0;
			}

			@Override
			public boolean hasScore(String name) {
				return scoreRecorder.isScoreFound(name);
			}

			@Override
			public void setScore(mScoreData scoreData) {
				scoreRecorder.setScore(scoreData);
			}

			@Override
			public void setCurrentPlayer(String name) {
				// apply() updates the in-memory preferences at once and writes to disk in the
				// background, so a following getCurrentPlayer already sees the new name.
				preference.edit().putString("Name", name).apply();
			}

			@Override
			public String getCurrentPlayer() {
				// Falls back to mValues.DEFAULT_NAME when no player name has been stored yet.
				return preference.getString("Name", mValues.DEFAULT_NAME);
			}

			@Override
			public mScoreData getHightScore() {
				return scoreRecorder.getHighScore();
			}

			@Override
			public void setSwipe(boolean swipe) {
				preference.edit().putBoolean("Swipe", swipe).apply();
			}

			@Override
			public boolean isSwipe() {
				// Defaults differ per key: Swipe, Cheat and Left read as false until set, while
				// Automatic, Sound, Music and Hint read as true.
				return preference.getBoolean("Swipe", false);
			}

			@Override
			public void setAutomatic(boolean auto) {
				preference.edit().putBoolean("Automatic", auto).apply();
			}

			@Override
			public boolean isAutomatic() {
				return preference.getBoolean("Automatic", true);
			}

			@Override
			public void setSound(boolean sound) {
				preference.edit().putBoolean("Sound", sound).apply();
			}

			@Override
			public boolean isSound() {
				return preference.getBoolean("Sound", true);
			}

			@Override
			public void setMusic(boolean music) {
				preference.edit().putBoolean("Music", music).apply();
			}

			@Override
			public boolean isMusic() {
				return preference.getBoolean("Music", true);
			}

			@Override
			public void showToast(final String message, final int length) {
				application.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Only a length of exactly 0 keeps LENGTH_SHORT; any other value, such as
						// 1 or -1, selects LENGTH_LONG.
						int duration = Toast.LENGTH_SHORT;
						if (length != 0) {
							duration = Toast.LENGTH_LONG;
						}
						Toast.makeText(application, message, duration).show();
					}
				});
			}

			@Override
			public void setCheat(boolean cheat) {
				preference.edit().putBoolean("Cheat", cheat).apply();
			}

			@Override
			public boolean isCheat() {
				return preference.getBoolean("Cheat", false);
			}

			@Override
			public void hideKeyboard() {
				application.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// getCurrentFocus returns null when no view has focus, and in that case
						// nothing is hidden.
						View view = application.getCurrentFocus();
						if (view != null) {
							InputMethodManager imm = (InputMethodManager) application
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(view.getWindowToken(),
									0);
						}
					}
				});
			}

			@Override
			public void addCoin(int coin) {
				// Read-modify-write through getCoin: with 40 stored, addCoin(15) writes 55. A
				// negative argument lowers the total the same way.
				preference.edit().putInt("Coin", getCoin() + coin).apply();
			}

			@Override
			public void setCoin(int coin) {
				preference.edit().putInt("Coin", coin).apply();
			}

			@Override
			public int getCoin() {
				return preference.getInt("Coin", 0);
			}

			@Override
			public boolean hint() {
				return preference.getBoolean("Hint", true);
			}

			@Override
			public void setHint(boolean hint) {
				preference.edit().putBoolean("Hint", hint).apply();
			}

			@Override
			public boolean isLeft() {
				return preference.getBoolean("Left", false);
			}

			@Override
			public void setLeft(boolean left) {
				preference.edit().putBoolean("Left", left).apply();
			}

			@Override
			public int getPlay() {
				return preference.getInt("Play", 0);
			}

			@Override
			public void addPlay() {
				// Same read-then-write pattern as addCoin, raising the stored play count by one (0
				// becomes 1 on the first call).
				preference.edit().putInt("Play", getPlay() + 1).apply();
			}

			@Override
			public void sendScreen(final String s) {
				application.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The screen name is set on the tracker before the hit is built, so the
						// screen view is attributed to s, and later hits from this tracker keep
						// that name.
						tracker.setScreenName(s);
						tracker.send(new HitBuilders.ScreenViewBuilder()
								.build());
					}
				});
			}

			@Override
			public void sendPlayData(final mPlayData data) {
				application.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Maps a run onto event fields: car id becomes the category, play time the
						// action and coins collected the label, each as a string, while total
						// coins is the numeric value; car id 3 is sent as category "3".
						HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
								.setCategory(String.valueOf(data.getCarId()))
								.setAction(String.valueOf(data.getPlayTime()))
								.setLabel(
										String.valueOf(data.getCoinCollected()))
								.setValue(data.getTotalCoins());
						tracker.send(builder.build());
					}
				});
			}

			@Override
			public mAdsController getAds() {
				// Returns null if setAdsController has not been called yet.
				return adsController;
			}

			@Override
			public mBillingInterface getBilling() {
				return billingInterface;
			}

			@Override
			public void shareApp() {
				try {
		              // Builds a plain-text ACTION_SEND intent and shows it through a chooser; any
		              // exception while starting it is caught, so no error reaches the caller.
		              Intent i = new Intent(android.content.Intent.ACTION_SEND);
		              i.setType("text/plain");
		              i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
		              String sAux = "\nRace on Hyper Speed!\n\n";
		              sAux = sAux + "https://play.google.com/store/apps/details?id=net.selneren.trafficracer2d\n\n";
		              i.putExtra(Intent.EXTRA_TEXT, sAux);
		              application.startActivity(Intent.createChooser(i, "choose one"));
		          } catch(Exception e) {
		          }
			}
		};
	}

	public mAndroidInterface getAndroidInterface() {
		return androidInterface;
	}
	
	public void setAdsController(mAdsController adsController) {
		this.adsController = adsController;
	}

	public boolean isTablet() {
		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size class; 4 is the value
		// of SCREENLAYOUT_SIZE_XLARGE, so both large and xlarge screens count as tablets.
		boolean xlarge = ((application.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((application.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	private void launchMarket() {
		// The market: scheme is handled only by an installed store app; if none can resolve it,
		// startActivity throws ActivityNotFoundException and the catch below handles it.
		Uri uri = Uri.parse("market://details?id=net.selneren.trafficracer2d");
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
		    application.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			// The failure toast is posted with runOnUiThread, as showToast does, so it is shown on
			// the UI thread.
			application.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					 Toast.makeText(application, "Unable to find market App!",
						        Toast.LENGTH_LONG).show();			
				}
			});
		}
	}
	
}
