// Stand-in for Google Mobile Ads' full-screen ad: a load answers loaded (or failed without a network),
// a show of a loaded ad answers opened, then closed, through its AdListener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading = false;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        final boolean online = AdService.isOnline(context);
        AdService.post("interstitial " + adUnitId + " load", new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = online;
                if (online) adListener.onAdLoaded();
                else adListener.onAdFailedToLoad(AdService.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    /**
     * Shows nothing in this stub: opened and closed are reported back to back, while the real ad
     * closes only when the user dismisses it.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        AdService.post("interstitial " + adUnitId + " show", new Runnable() {
            @Override
            public void run() {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
