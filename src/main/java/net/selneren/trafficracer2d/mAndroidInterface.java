/*
 * Declares the services that game code calls on the host side: the ads controller and billing
 * objects, paired getters and setters for settings flags, player score queries, a coin balance,
 * and one-off actions such as rating, sharing, hiding the keyboard and sending play data or a
 * screen name.
 */
package net.selneren.trafficracer2d;

import net.selneren.trafficracer2d.mAds.mAdsController;
import net.selneren.trafficracer2d.mBilling.mBillingInterface;
import net.selneren.trafficracer2d.mData.mPlayData;
import net.selneren.trafficracer2d.mData.mScoreData;

public interface mAndroidInterface
{
    /**
     * mAdsHandler implements the returned mAdsController type, and most of its calls post their
     * work to the UI thread.
     */
    public mAdsController getAds();

    public mBillingInterface getBilling();

    public void showToast(String text, int length);

    public int getPlay();

    public void addPlay();

    public boolean isTablet();

    public boolean isSound();

    public void setSound(boolean sound);

    public boolean isMusic();

    public void setMusic(boolean music);

    public boolean isSwipe();

    public void setSwipe(boolean swipe);

    public boolean isCheat();

    public void setCheat(boolean cheat);

    public boolean isAutomatic();

    public void setAutomatic(boolean automatic);

    public boolean isLeft();

    public void setLeft(boolean left);

    /**
     * The getScores and getScore overloads differ in whether a player name and a size are passed;
     * the ordering and the meaning of size are left to the implementation.
     */
    public mScoreData[] getScores(int size);

    public mScoreData getScore(String name);

    public boolean hasScore(String name);

    public String getCurrentPlayer();

    public void setCurrentPlayer(String currentPlayer);

    public mScoreData getHightScore();

    public int getNumOfScores(String name);

    public mScoreData[] getScores();

    public mScoreData[] getScore(String name, int size);

    public void rateApp();

    public void shareApp();

    public void setScore(mScoreData scoreData);

    public void hideKeyboard();

    public void sendPlayData(mPlayData playData);

    public void setCoin(int coin);

    public void addCoin(int coin);

    public int getCoin();

    public boolean hint();

    public void setHint(boolean hint);

    public void sendScreen(String screenName);
}
