// Stand-in for Google Mobile Ads' entry point: hands out the rewarded video stand-in.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(final Context context) {
        return new RewardedVideoAd() {
            private RewardedVideoAdListener listener;
            private boolean loaded = false;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
            }

            @Override
            public boolean isLoaded() {
                return loaded;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest request) {
                // No ad is fetched, unlike the real SDK: loading succeeds just when a connected
                // network is reported.
                final boolean online = AdService.isOnline(context);
                AdService.post("rewarded video " + adUnitId + " load", new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        loaded = online;
                        if (online) listener.onRewardedVideoAdLoaded();
                        else listener.onRewardedVideoAdFailedToLoad(AdService.ERROR_CODE_NETWORK_ERROR);
                    }
                });
            }

            @Override
            public void show() {
                if (!loaded) return;
                loaded = false;
                // No video plays here: each show rewards at once, while a real one rewards only a
                // watched video.
                AdService.post("rewarded video show", new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        listener.onRewardedVideoAdOpened();
                        listener.onRewardedVideoStarted();
                        listener.onRewarded(new RewardItem() {});
                        listener.onRewardedVideoAdClosed();
                    }
                });
            }

            @Override
            public void destroy(Context context) {
                listener = null;
                loaded = false;
            }
        };
    }
}
