/*
 * Callbacks for one interstitial ad's load, click, show and close events.
 */
package net.selneren.trafficracer2d.mAds;

public interface mInterstitialAdListener {

    void onLoaded();

    void onClicked();

    void onShowed();

    void onClosed();

    void onLoadFailed();

}
