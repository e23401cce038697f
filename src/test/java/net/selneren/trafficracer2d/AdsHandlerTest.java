/*
 * Checks the ad handler of a launched game. The bottom banner counts its demands, so a show while
 * it is already up needs two hides before it goes. An interstitial whose load failed while offline
 * is loaded again when a new listener is passed.
 */
package net.selneren.trafficracer2d;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.selneren.trafficracer2d.mAds.mInterstitialAdListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class AdsHandlerTest extends GameTest {

    @Test
    public void aBannerDemandedWhileShownStaysAfterTheHide() {
        launch();
        mAdsHandler ads = (mAdsHandler) app().getAds();
        assertTrue(ads.isBottomBannerIsShowing());

        // The banner is already up after launch, so this show adds a second demand; the first hide
        // only drops it back to one and the banner stays.
        ads.showBottomBanner();
        ads.hideBottomBanner();
        assertTrue(ads.isBottomBannerIsShowing());

        ads.hideBottomBanner();
        assertFalse(ads.isBottomBannerIsShowing());
    }

    @Test
    public void anInterstitialThatFailedToLoadIsLoadedAgainForTheNextListener() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the handler sees the device as offline, so the first load fails;
        // the saved info is put back later.
        shadowOf(network).setActiveNetworkInfo(null);
        launch();
        mAdsHandler ads = (mAdsHandler) app().getAds();
        assertFalse(ads.adCanLoad());
        ads.loadInterstitial();
        // Idling the main looper runs the posted load callbacks before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(ads.isInterstitialLoaded());

        shadowOf(network).setActiveNetworkInfo(online);
        final boolean[] loaded = {false};
        final boolean[] closed = {false};
        // With the network back, passing a listener starts a fresh load; the listener must hear
        // onLoaded but not onClosed.
        ads.loadInterstitial(new mInterstitialAdListener() {
            public void onLoaded() {
                loaded[0] = true;
            }

            public void onClicked() {
            }

            public void onShowed() {
            }

            public void onClosed() {
                closed[0] = true;
            }

            public void onLoadFailed() {
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(loaded[0]);
        assertFalse(closed[0]);
        assertTrue(ads.isInterstitialLoaded());
    }
}
