/*
 * Callbacks for a reward video's load, open, reward and close events.
 */
package net.selneren.trafficracer2d.mAds;

public interface mRewardVideoAdListener {

    void onLoaded();

    void onOpened();

    void onClosed();

    void onRewarded();

    void onLoadFailed();

}
