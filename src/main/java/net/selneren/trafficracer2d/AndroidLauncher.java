/*
 * Boots the libGDX game inside an Android activity and wires billing, analytics tracking and ads
 * into it before the view is shown. onCreate builds the billing handler first, because its
 * interface is handed to both the app interface and the ads handler. It then creates the game and
 * its view, and sets the ads handler's layout as the content. A successful purchase restarts the
 * whole process, and the lifecycle callbacks forward pause, resume and destroy to the ads handler
 * and the game.
 */
package net.selneren.trafficracer2d;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.analytics.Tracker;

public class AndroidLauncher extends AndroidApplication {

    private static String TAG = "Tr2d rs";

    private mAdsHandler adsController;
    private BillingHandler billingHandler;

    private mGame game = null;

    private Tracker tracker;
    private TrafficRacer2D application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The anonymous subclass fills the empty onBillingSuccessful hook, so the delayed success
        // call posted by BillingHandler.setUnlock ends in restartGame.
        billingHandler = new BillingHandler(this){
            @Override
            public void onBillingSuccessful() {
                super.onBillingSuccessful();
                restartGame();
            }
        };

        // The cast throws ClassCastException unless the application object is a TrafficRacer2D.
        application = ((TrafficRacer2D) getApplication());
        tracker = application.getDefaultTracker();

        final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        config.useWakelock = true;

        mAppInterface mAppGoogle = new mAppInterface(this, tracker, billingHandler.getInterface(), config){};

        game = new mGame(mAppGoogle.getAndroidInterface());

        // Libgdx set up
        View v = initializeForView(game, config);

        // Ads set up
        adsController = new mAdsHandler(this, v, billingHandler.getInterface());

        // Attached only after initializeForView has produced the view that the ads handler is
        // built from.
        mAppGoogle.setAdsController(adsController);

        // display ads view
        setContentView(adsController.getMainLayout());

        // initial loading
        if (adsController != null) {
            // Runs synchronously here; when adCanLoad allows it, the interstitial and the rewarded
            // ad are loaded together.
            final Runnable loadInterstitial = new Runnable(){
                public void run(){
                    if(adsController.adCanLoad()){
                        adsController.loadInterstitial();
                        adsController.loadReward();
                    }
                }
            };
            loadInterstitial.run();
        }
    }


    /**
     * The game is paused and disposed before doRestart ends the process.
     */
    private void restartGame(){
        if(game != null){
            game.isExit = false;
            game.pause();
            game.dispose();
        }
        doRestart(this);
    }

    /**
     * Schedules the app's own launch intent 100 ms ahead through AlarmManager, then ends the VM
     * with System.exit(0), so a fresh process starts. It returns silently on a null context,
     * package manager or launch intent, and any exception is swallowed, which leaves the app
     * running.
     */
    public static void doRestart( Context c ) {
        if( null == c ) return;
        try {
            PackageManager pm = c.getPackageManager();
            if( null == pm ) return;
            Intent mStartActivity = pm.getLaunchIntentForPackage(c.getPackageName());
            if( null == mStartActivity ) return;

            mStartActivity.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            int mPendingIntentId = 223344;
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with this request code, so only
            // this one fires.
            PendingIntent mPendingIntent = PendingIntent.getActivity(c, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT );

            AlarmManager mgr = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis()+100, mPendingIntent);

            System.exit(0);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        // Ads pause before the game and before super.onPause; onResume calls super first and then
        // resumes them.
        if (adsController != null) {
            adsController.onPause();
        }
        if (game !=  null) {
            game.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adsController != null) {
            adsController.onResume();
        }
        if (game !=  null) {
            game.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // The game is disposed before the ads handler and before super.onDestroy.
        if (game !=  null) {
            game.dispose();
        }
        if (adsController != null) {
            adsController.onDestroy();
        }
        super.onDestroy();
    }
}
