/*
 * Wraps Google Mobile Ads for one game screen: two banner AdViews laid over the game view in a
 * RelativeLayout, one interstitial and one rewarded video, all created once in the constructor.
 * Game code drives it through the mAdsController calls, and most of them post their work to the UI
 * thread with runOnUiThread. The SDK callbacks then update the loaded flags and forward events to
 * whichever game listener was registered last. Banners are never removed: they are only switched
 * between VISIBLE and INVISIBLE and paused or resumed. The banner show calls, showInterstitial and
 * loadInterstitial(listener) do nothing once billing reports the game unlocked, and closing an
 * interstitial or a reward starts loading the next one.
 */
package net.selneren.trafficracer2d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import net.selneren.trafficracer2d.mAds.mAdsController;
import net.selneren.trafficracer2d.mAds.mInterstitialAdListener;
import net.selneren.trafficracer2d.mAds.mRewardVideoAdListener;
import net.selneren.trafficracer2d.mBilling.mBillingInterface;

public class mAdsHandler implements mAdsController
{
    /**
     * Checked on each banner show, interstitial show and loadInterstitial(listener) call; when
     * isUnlocked() is true those calls return without touching any ad.
     */
    private final mBillingInterface billingInterface;

    /**
     * showTop, showBottom, showInterstitial and showReward are set when a show call goes out. They
     * are cleared on hide, or on the close, failure, open or leave events of that ad.
     */
    private boolean showTop;
    private boolean showBottom;
    private boolean showInterstitial;
    /**
     * Both demand flags start true. A show call made while the banner is already visible sets the
     * flag, and a show that actually makes the banner visible clears it. Example: show, then show
     * again, then hide leaves the top banner visible, because the hide runnable finds the flag set
     * and shows the banner again.
     */
    private boolean demandBottomBanner = true;
    private boolean demandTopBanner = true;
    private boolean showReward;

    /**
     * Gates showToast; it is not changed within this class, so every event message is logged.
     */
    private boolean showToasts = true;

    private AndroidApplication application;

    private RewardedVideoAd rewardedVideoAd;
    private AdView topBannerAd;
    private AdView bottomBannerAd;
    private InterstitialAd interstitialAd;

    /**
     * Set when an interstitial load fails while no game listener is registered, so the next
     * loadInterstitial(listener) retries instead of waiting on a load that has already ended.
     */
    private boolean isLoadFailed = false;
    /**
     * isRewardLoaded and isInterstitialLoaded come from the SDK callbacks rather than from the ad
     * objects. Each is set on its loaded event and cleared on open, failure and close; the reward
     * flag is also cleared on onRewarded.
     */
    private boolean isRewardLoaded;
    private boolean isInterstitialLoaded;
    /**
     * Becomes true once the first load request for that banner has been issued, not when the
     * request succeeds, so every later show resumes the same AdView instead of requesting a new
     * ad.
     */
    private boolean isTopBannerLoaded = false;
    private boolean isBottomBannerLoaded = false;

    /**
     * Record which banners onPause paused, so that onResume resumes only those.
     */
    private boolean topBannerPaused = false;
    private boolean bottomBannerPaused = false;

    /**
     * One listener slot per ad type. Each load or show call replaces it, so only the most recent
     * caller hears later events, and each close callback clears it.
     */
    private mRewardVideoAdListener rewardVideoAdListener;
    private mInterstitialAdListener interstitialAdListener;

    private RelativeLayout mainLayout;

    /**
     * initAds has to run before setListeners and the addView calls, because both use the AdViews
     * it creates. The game view is added first so that the banners, added after it, draw on top of
     * it.
     */
    public mAdsHandler(AndroidApplication application, View gameView, mBillingInterface billingInterface)
    {
        this.application = application;
        this.billingInterface = billingInterface;

        initAds();
        setListeners();

        mainLayout = new RelativeLayout(application);

        RelativeLayout.LayoutParams gameViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mainLayout.addView(gameView, gameViewParams);

        RelativeLayout.LayoutParams topBannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topBannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mainLayout.addView(topBannerAd, topBannerParams);

        RelativeLayout.LayoutParams bottomBannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomBannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addView(bottomBannerAd, bottomBannerParams);
    }

    /**
     * Both banners use the same banner unit id and start INVISIBLE. No request is made here:
     * loading starts on the first show or load call.
     */
    private void initAds()
    {
        topBannerAd = new AdView(application);
        topBannerAd.setVisibility(View.INVISIBLE);
        topBannerAd.setAdUnitId(application.getString(R.string.banner));
        topBannerAd.setAdSize(AdSize.BANNER);

        bottomBannerAd = new AdView(application);
        bottomBannerAd.setVisibility(View.INVISIBLE);
        bottomBannerAd.setAdUnitId(application.getString(R.string.banner));
        bottomBannerAd.setAdSize(AdSize.BANNER);

        interstitialAd = new InterstitialAd(application);
        interstitialAd.setAdUnitId(application.getString(R.string.interstitial));

        // The rewarded instance is obtained for this context; its unit id is not set on the object
        // but passed with each loadAd call.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(application);
    }

    /**
     * Every callback logs through showToast first and then updates the flags and the registered
     * game listener.
     */
    private void setListeners()
    {
        if (isNotNull(topBannerAd))
        {
            // Close, failure and open clear showTop only. Visibility and isTopBannerLoaded are
            // left as they are, so the next show resumes this AdView.
            topBannerAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();

                    showToast("Top Banner Ad Closed!");
                    showTop = false;
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);

                    showToast("Top Banner Ad Failed To Load!");
                    showTop = false;
                }

                @Override
                public void onAdLeftApplication()
                {
                    super.onAdLeftApplication();

                    showToast("Top Banner Ad Left Application!");
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();

                    showToast("Top Banner Ad Opened!");
                    showTop = false;
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();

                    showToast("Top Banner Ad Loaded");
                }

                @Override
                public void onAdClicked()
                {
                    super.onAdClicked();

                    showToast("Top Banner Ad Clicked!");
                }

                @Override
                public void onAdImpression()
                {
                    super.onAdImpression();

                    showToast("Top Banner Ad Impression!");
                }
            });
        }
        if (isNotNull(bottomBannerAd))
        {
            // Same handling as the top banner, applied to the bottom banner's fields.
            bottomBannerAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();

                    showToast("Bottom Banner Ad Closed!");
                    showBottom = false;
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);

                    showToast("Bottom Banner Ad Failed To Load!");
                    showBottom = false;
                }

                @Override
                public void onAdLeftApplication()
                {
                    super.onAdLeftApplication();

                    showToast("Bottom Banner Ad Left Application!");
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();

                    showToast("Bottom Banner Ad Opened!");
                    showBottom = false;
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();

                    showToast("Bottom Banner Ad Loaded");
                }

                @Override
                public void onAdClicked()
                {
                    super.onAdClicked();

                    showToast("Bottom Banner Ad Clicked!");
                }

                @Override
                public void onAdImpression()
                {
                    super.onAdImpression();

                    showToast("Bottom Banner Ad Impression!");
                }
            });
        }
        if (isNotNull(interstitialAd))
        {
            interstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();

                    showToast("Interstitial Ad Closed!");
                    showInterstitial = false;

                    if (interstitialAdListener != null)
                    {
                        interstitialAdListener.onClosed();
                    }
                    // The listener is dropped after onClosed, so events of the next ad reach no
                    // game code until a caller registers again. loadInterstitial() then requests
                    // that ad unless one is already loaded or loading.
                    interstitialAdListener = null;

                    loadInterstitial();
                    isLoadFailed = false;
                    isInterstitialLoaded = false;
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);

                    showToast("Interstitial Ad Failed To Load!");
                    showInterstitial = false;

                    // With no listener the failure would go unheard, so it is recorded in
                    // isLoadFailed for the next loadInterstitial(listener). When a listener
                    // exists, the flag is left unchanged.
                    if (interstitialAdListener != null)
                    {
                        interstitialAdListener.onLoadFailed();
                    }
                    else
                    {
                        isLoadFailed = true;
                    }
                    isInterstitialLoaded = false;
                }

                @Override
                public void onAdLeftApplication()
                {
                    super.onAdLeftApplication();

                    showToast("Interstitial Ad Left Application!");
                    showInterstitial = false;
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();

                    showToast("Interstitial Ad Opened!");
                    showInterstitial = false;

                    if (interstitialAdListener != null)
                    {
                        interstitialAdListener.onShowed();
                    }
                    isInterstitialLoaded = false;
                }

                // Also called directly by loadInterstitial(listener) when an ad is already loaded,
                // which replays this event to a newly registered listener.
                @Override
                public void onAdLoaded()
                {
                    showToast("Interstitial Ad Loaded");

                    if (interstitialAdListener != null)
                    {
                        interstitialAdListener.onLoaded();
                    }
                    isInterstitialLoaded = true;

                    super.onAdLoaded();
                }

                @Override
                public void onAdClicked()
                {
                    super.onAdClicked();

                    showToast("Interstitial Ad Clicked!");
                    showInterstitial = false;

                    if (interstitialAdListener != null)
                    {
                        interstitialAdListener.onClicked();
                    }
                }

                @Override
                public void onAdImpression()
                {
                    super.onAdImpression();

                    showToast("Interstitial Ad Impression!");
                }
            });
        }
        if (isNotNull(rewardedVideoAd))
        {
            // onRewarded and onRewardedVideoAdClosed are separate events. A close alone does not
            // mean a reward was earned, so a listener should grant the reward only in onRewarded.
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener()
            {
                @Override
                public void onRewardedVideoAdLoaded()
                {
                    showToast("Reward Video Loaded!");

                    if (rewardVideoAdListener != null)
                    {
                        rewardVideoAdListener.onLoaded();
                    }
                    isRewardLoaded = true;
                }

                @Override
                public void onRewardedVideoAdOpened()
                {
                    showToast("Reward Video Opened!");

                    if (rewardVideoAdListener != null)
                    {
                        rewardVideoAdListener.onOpened();
                    }
                    isRewardLoaded = false;
                }

                @Override
                public void onRewardedVideoStarted()
                {
                    showToast("Reward Video Started!");
                }

                @Override
                public void onRewardedVideoAdClosed()
                {
                    showToast("Reward Video Closed!");

                    if (rewardVideoAdListener != null)
                    {
                        rewardVideoAdListener.onClosed();
                    }
                    // The listener is cleared after onClosed. The next video is then requested
                    // through loadReward, which skips the request only when a video is already
                    // loaded.
                    rewardVideoAdListener = null;

                    loadReward();
                    isRewardLoaded = false;
                }

                @Override
                public void onRewarded(RewardItem rewardItem)
                {
                    showToast("Reward Video Completed!");

                    if (rewardVideoAdListener != null)
                    {
                        rewardVideoAdListener.onRewarded();
                    }
                    isRewardLoaded = false;
                }

                @Override
                public void onRewardedVideoAdLeftApplication()
                {
                    showToast("Reward Video Left Application!");

                    showReward = false;
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode)
                {
                    showToast("Reward Video Failed!");

                    showReward = false;

                    if (rewardVideoAdListener != null)
                    {
                        rewardVideoAdListener.onLoadFailed();
                    }
                    isRewardLoaded = false;
                }
            });
        }
    }

    /**
     * Refill path used after an interstitial closes. It registers no listener and does not check
     * billing. It requests only when no ad is loaded or loading, so repeated calls do not stack
     * requests.
     */
    public void loadInterstitial()
    {
        if (interstitialAd != null)
        {
            if (!interstitialAd.isLoaded() && !interstitialAd.isLoading())
            {
                interstitialAd.loadAd(getAdRequest());
            }
        }
    }

    /**
     * Only isLoaded is checked, so a call made while a load is still running issues another
     * request. The unit id is read from resources on each call.
     */
    public void loadReward()
    {
        if (rewardedVideoAd != null)
        {
            if (!rewardedVideoAd.isLoaded())
            {
                rewardedVideoAd.loadAd(application.getString(R.string.reward), getAdRequest());
            }
        }
    }

    /**
     * When the banner is hidden, the posted runnable makes it visible and either issues its first
     * load or resumes the paused AdView. When it is already visible, the call only sets
     * demandTopBanner.
     */
    @Override
    public void showTopBanner()
    {
        if (!billingInterface.isUnlocked() && isNotNull(topBannerAd))
        {
            if (!isVisible(topBannerAd))
            {
                application.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showTop = true;

                        demandTopBanner = false;
                        topBannerAd.setVisibility(View.GONE);
                        topBannerAd.setVisibility(View.VISIBLE);
                        if (!isTopBannerLoaded)
                        {
                            topBannerAd.loadAd(getAdRequest());
                            isTopBannerLoaded = true;
                        }
                        else
                        {
                            topBannerAd.resume();
                        }
                        showToast("Showing Top Banner!");
                    }
                });
            }
            else
            {
                demandTopBanner = true;
                showToast("Demanding Top Banner!");
            }
        }
    }

    /**
     * showTop is cleared at once on the calling thread, while pause and INVISIBLE happen in the
     * runnable and only when the banner is currently visible.
     */
    @Override
    public void hideTopBanner()
    {
        if (isNotNull(topBannerAd))
        {
            showTop = false;
            if (isVisible(topBannerAd))
            {
                application.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        topBannerAd.pause();
                        topBannerAd.setVisibility(View.INVISIBLE);
                        showToast("Hiding Top Ad");

                        // A show that arrived while the banner was up is honoured here.
                        // showTopBanner runs again from the UI thread, finds the banner hidden and
                        // makes it visible, unless billing is now unlocked.
                        if (demandTopBanner)
                        {
                            showTopBanner();
                        }
                    }
                });
            }
        }
    }

    /**
     * Same flow as showTopBanner, using the bottom banner's fields.
     */
    @Override
    public void showBottomBanner()
    {
        if (!billingInterface.isUnlocked() && isNotNull(bottomBannerAd))
        {
            if (!isVisible(bottomBannerAd))
            {
                application.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showBottom = true;

                        demandBottomBanner = false;
                        bottomBannerAd.setVisibility(View.GONE);
                        bottomBannerAd.setVisibility(View.VISIBLE);
                        if (!isBottomBannerLoaded)
                        {
                            bottomBannerAd.loadAd(getAdRequest());
                            isBottomBannerLoaded = true;
                        }
                        else
                        {
                            bottomBannerAd.resume();
                        }
                        showToast("Showing Bottom Banner!");
                    }
                });
            }
            else
            {
                demandBottomBanner = true;
                showToast("Demanding Bottom Banner!");
            }
        }
    }

    /**
     * Same flow as hideTopBanner; a pending demandBottomBanner makes the bottom banner reappear
     * straight after it is hidden.
     */
    @Override
    public void hideBottomBanner()
    {
        if (isNotNull(bottomBannerAd))
        {
            showBottom = false;
            if (isVisible(bottomBannerAd))
            {
                application.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        bottomBannerAd.pause();
                        bottomBannerAd.setVisibility(View.INVISIBLE);
                        showToast("Hiding Bottom Ad");

                        if (demandBottomBanner)
                        {
                            showBottomBanner();
                        }
                    }
                });
            }
        }
    }

    /**
     * The listener is registered before the UI-thread work, which takes one of three paths. It
     * retries after an unheard failure, starts a load when no ad is loaded or loading, or replays
     * onAdLoaded when an ad is already waiting. If a load is already running, nothing new is
     * requested and the listener hears that load's outcome.
     */
    @Override
    public void loadInterstitial(mInterstitialAdListener listener)
    {
        if (!billingInterface.isUnlocked())
        {
            interstitialAdListener = listener;
            if (isNotNull(interstitialAd))
            {
                application.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (isLoadFailed)
                        {
                            // an earlier load failed with no listener attached; retry, so that this listener hears the result
                            isLoadFailed = false;
                            loadInterstitial();
                        }
                        else if (!interstitialAd.isLoaded())
                        {
                            if (!interstitialAd.isLoading())
                            {
                                interstitialAd.loadAd(getAdRequest());
                                showToast("Loading Interstitial!");
                            }
                        }
                        else
                        {
                            // This reaches the listener installed in setListeners, which forwards
                            // onLoaded to the new game listener and sets isInterstitialLoaded.
                            if (interstitialAd.getAdListener() != null)
                            {
                                interstitialAd.getAdListener().onAdLoaded();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * show() is called without checking whether an ad is loaded, so callers can check
     * isInterstitialLoaded() first. The listener is registered before the show so that onShowed,
     * onClicked and onClosed reach it.
     */
    @Override
    public void showInterstitial(mInterstitialAdListener listener)
    {
        if (!billingInterface.isUnlocked())
        {
            interstitialAdListener = listener;
            if (isNotNull(interstitialAd))
            {
                showInterstitial = true;
                application.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        interstitialAd.show();
                        showToast("Showing Interstitial!");
                    }
                });
            }
        }
    }

    /**
     * Unlike loadReward, this requests a video on every call, even when one is already loaded;
     * neither reward call consults billing.
     */
    @Override
    public void loadRewardVideo(mRewardVideoAdListener listener)
    {
        rewardVideoAdListener = listener;
        if (isNotNull(rewardedVideoAd))
        {
            application.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    rewardedVideoAd.loadAd(application.getString(R.string.reward), getAdRequest());
                    showToast("Loading Reward!");
                }
            });
        }
    }

    /**
     * showReward is set on the calling thread, and show() then runs on the UI thread; later reward
     * events go to the listener passed here.
     */
    @Override
    public void showRewardVideo(mRewardVideoAdListener listener)
    {
        rewardVideoAdListener = listener;
        if (isNotNull(rewardedVideoAd))
        {
            showReward = true;
            application.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    rewardedVideoAd.show();
                    showToast("Showing Reward!");
                }
            });
        }
    }

    /**
     * Reflects only network state. It does not consider billing or whether an ad is already
     * loaded.
     */
    @Override
    public boolean adCanLoad()
    {
        return isDataConnected();
    }

    @Override
    public boolean isTopBannerIsShowing()
    {
        return (isNotNull(topBannerAd) && isVisible(topBannerAd));
    }

    @Override
    public boolean isBottomBannerIsShowing()
    {
        return (isNotNull(bottomBannerAd) && isVisible(bottomBannerAd));
    }

    /**
     * Height in pixels of the top banner only. It is 0 when the game is unlocked and before the
     * banner's first layout pass. INVISIBLE views keep their layout space, so a hidden banner can
     * still report its height.
     */
    @Override
    public int getAdHeight()
    {
        return !billingInterface.isUnlocked() && topBannerAd != null ? topBannerAd.getHeight() : 0;
    }

    /**
     * Returns the flag kept by the callbacks, not interstitialAd.isLoaded().
     */
    @Override
    public boolean isInterstitialLoaded()
    {
        return interstitialAd != null ? isInterstitialLoaded : false;
    }

    @Override
    public boolean isRewardLoaded()
    {
        return rewardedVideoAd != null ? isRewardLoaded : false;
    }

    /**
     * A network that is still connecting counts as connected. No active network, or a null
     * application, gives false.
     */
    private boolean isDataConnected()
    {
        boolean isDataConnected = false;
        if (application != null)
        {
            ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            isDataConnected = netInfo != null && netInfo.isConnectedOrConnecting();
        }
        return isDataConnected;
    }

    private boolean isNotNull(Object object)
    {
        return object != null;
    }

    /**
     * Only VISIBLE counts, so both INVISIBLE and GONE read as hidden.
     */
    private boolean isVisible(View view)
    {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Logs the message under a fixed tag and asks the main layout to re-measure on the UI thread;
     * nothing is shown on screen.
     */
    private void showToast(String message)
    {
        if (showToasts)
        {
            Log.i("Traffic Racer 2D Ads", message);
            if (application != null)
            {
                application.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mainLayout.requestLayout();
                    }
                });
            }
        }
    }


    /**
     * Builds a fresh default request for each load, with no extra settings.
     */
    private AdRequest getAdRequest()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        return adRequest;
    }

    /**
     * The game view was added as a child of this container, so this container, not the bare game
     * view, is what carries the banners.
     */
    public RelativeLayout getMainLayout()
    {
        return mainLayout;
    }

    /**
     * A banner is paused only when it is visible and still loading, and that is recorded in its
     * paused flag. A visible banner that has finished loading keeps running, and a banner that was
     * shown and then hidden was already paused by its hide call.
     */
    public void onPause()
    {
        if (topBannerAd != null && topBannerAd.getVisibility() == View.VISIBLE)
        {
            if (topBannerAd.isLoading())
            {
                topBannerAd.pause();
                topBannerPaused = true;
            }
        }
        if (bottomBannerAd != null && bottomBannerAd.getVisibility() == View.VISIBLE)
        {
            if (bottomBannerAd.isLoading())
            {
                bottomBannerAd.pause();
                bottomBannerPaused = true;
            }
        }
    }

    /**
     * Resumes only the banners that onPause paused, whether or not they are still visible, and
     * clears each flag.
     */
    public void onResume()
    {
        if (topBannerAd != null && topBannerPaused)
        {
            topBannerAd.resume();
            topBannerPaused = false;
        }
        if (bottomBannerAd != null && bottomBannerPaused)
        {
            bottomBannerAd.resume();
            bottomBannerPaused = false;
        }
    }

    /**
     * Banner destruction is posted to the UI thread, while the rewarded ad is destroyed directly
     * on the calling thread with the application as context.
     */
    public void onDestroy()
    {
        if (topBannerAd != null)
        {
            application.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    topBannerAd.destroy();
                }
            });
        }
        if (bottomBannerAd != null)
        {
            application.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    bottomBannerAd.destroy();
                }
            });
        }
        if (rewardedVideoAd != null)
        {
            rewardedVideoAd.destroy(application);
        }
    }
}
