/*
 * Declares the ad operations the game calls. Banners are shown at the top or bottom and reported
 * as showing. Interstitials and reward videos are loaded and shown, with listeners reporting load,
 * show and close events.
 */
package net.selneren.trafficracer2d.mAds;

public interface mAdsController {

    void showBottomBanner();

    void hideBottomBanner();

    void loadInterstitial(mInterstitialAdListener listener);

    void showInterstitial(mInterstitialAdListener listener);

    boolean isInterstitialLoaded();

    boolean isBottomBannerIsShowing();

    boolean adCanLoad();

    void showTopBanner();

    void hideTopBanner();

    int getAdHeight();

    boolean isTopBannerIsShowing();

    void loadRewardVideo(mRewardVideoAdListener listener);

    void showRewardVideo(mRewardVideoAdListener listener);

    boolean isRewardLoaded();

}
