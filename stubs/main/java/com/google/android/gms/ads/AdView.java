// Stand-in for Google Mobile Ads' banner view: a real, empty android View of the banner's height
// whose loads answer through its AdListener (loaded, or failed without a network).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener = new AdListener() {};
    private boolean loading = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * No ad is fetched in this stub; the result depends only on AdService.isOnline, while Mobile
     * Ads requests one over the network.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        final boolean online = AdService.isOnline(getContext());
        AdService.post("banner " + adUnitId + " load", new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (online) adListener.onAdLoaded();
                else adListener.onAdFailedToLoad(AdService.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(adSize.getHeight() * density));
    }
}
