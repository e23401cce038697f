/*
 * Manages the single in-app product that unlocks the game and stores the unlock in private
 * SharedPreferences. The constructor starts the Play Billing connection, a purchase-history query
 * and a consume call, and each of them answers asynchronously. Live purchases, history results,
 * consume success and an already-owned response all lead into processList or setUnlock. setUnlock
 * writes the flag once, fires any pending mBillAction, and five seconds later calls the
 * onBillingSuccessful hook, which the launcher overrides to restart. The game side reaches this
 * class through the mBillingInterface returned by getInterface.
 */
package net.selneren.trafficracer2d;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.badlogic.gdx.backends.android.AndroidApplication;

import java.util.List;

import net.selneren.trafficracer2d.mBilling.mBillAction;
import net.selneren.trafficracer2d.mBilling.mBillingInterface;

import org.json.JSONObject;

public class BillingHandler{
    /**
     * Product id of the unlock item; the same string is also the preferences key of the unlocked
     * flag that isUnlocked reads.
     */
    private final String ADS_FREE_AND_UNLOCK_ADD = "traffic_racer_2d_unlock_all";
    /**
     * Preferences key holding the raw JSON of the matching purchase.
     */
    private final String JSON_RESPONSE = "JSON_RESPONSE";

    private AndroidApplication context = null;
    /**
     * Name of the private preferences file that holds the unlock flag and the purchase JSON.
     */
    private final String CAR_PURCHASE_LIST = "Cpl";
    private final String CAR = "CAR_";
    private SharedPreferences preferences = null;

    private BillingClient billingClient = null;
    private PurchasesUpdatedListener purchasesUpdatedListener = null;

    /**
     * Written by the connection callbacks and read by isConnected; it starts false, so buyCar
     * refuses to start a purchase until setup reports OK.
     */
    private boolean connected = false;

    // Interfaces
    private mBillingInterface billingInterface = null;
    /**
     * Callback from the latest buyCar call; setUnlock invokes it once and then clears it, and a
     * later buyCar overwrites it.
     */
    private mBillAction billAction = null;

    public BillingHandler(final AndroidApplication context){
        this.context = context;

        // Init preferences
        preferences  = this.context.getSharedPreferences(CAR_PURCHASE_LIST, Activity.MODE_PRIVATE);

        // Only an OK response processes purchases; a cancellation or any other code just shows a
        // toast with that code.
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
                if(responseCode == BillingClient.BillingResponse.OK){
                    Toast.makeText(context, "Billng updater: Billing ok!", Toast.LENGTH_LONG).show();
                    processList(purchases);
                }else if(responseCode == BillingClient.BillingResponse.USER_CANCELED){
                    Toast.makeText(context, "Billng updater: User Cancelled!", Toast.LENGTH_LONG).show();
                }else Toast.makeText(context, "Billng updater: Billing Code: " + responseCode, Toast.LENGTH_LONG).show();
            }
        };

        // The client is built with the update listener, so the results of launchBillingFlow come
        // back through it.
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    connected = true;
                    Toast.makeText(context, "Billing connection: Billing ok!", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
                Toast.makeText(context, "Billing connection: Billing Disconnected!", Toast.LENGTH_SHORT).show();
            }
        });

        // Auto recheck if user has purchased product
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
                // History results go through the same processList path as live purchases, so a
                // purchase already on the account sets the unlock without a new buy.
                if(responseCode == BillingClient.BillingResponse.OK){
                    Toast.makeText(context, "Billing query: Billing ok!", Toast.LENGTH_LONG).show();
                    processList(purchasesList);
                }
            }
        });

        billingInterface = new mBillingInterface(){
            @Override
            public boolean isConnected(){
                return connected;
            }

            @Override
            public void buyCar(mBillAction billAction) {
                // Stored before the thread switch, so setUnlock can notify the caller whichever
                // path completes the purchase.
                BillingHandler.this.billAction = billAction;
                // Whatever thread calls buyCar, the billing flow and its toasts run on the UI
                // thread.
                context.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // Requires both the client's own readiness and the setup callback's flag;
                        // otherwise only a connection hint is shown.
                        if(billingClient.isReady() && isConnected()){
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSku(ADS_FREE_AND_UNLOCK_ADD)
                                    .setType(BillingClient.SkuType.INAPP)
                                    .build();

                            int responseCode = billingClient.launchBillingFlow(context, flowParams);
                            Toast.makeText(context, "Billing Response: " +responseCode, Toast.LENGTH_LONG).show();
                            System.out.println("Billing Response: " +responseCode);

                            // An already-owned response counts as a completed purchase and unlocks
                            // directly here.
                            if(responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED){
                                Toast.makeText(context, "Purchase Renewed!", Toast.LENGTH_SHORT).show();
                                setUnlock();
                            }
                        }else Toast.makeText(context, "Unlock not ready,\ncheck your connection!", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public boolean isUnlocked() {
                // Returns false while the flag has never been written.
                return preferences.getBoolean(ADS_FREE_AND_UNLOCK_ADD, false);
            }
        };

        // Allow the re-purchase of an item
        billingClient.consumeAsync(BillingClient.SkuType.INAPP+":"+BuildConfig.APPLICATION_ID+":"+ADS_FREE_AND_UNLOCK_ADD, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                if(responseCode == BillingClient.BillingResponse.OK){
                    setUnlock();
                }
                Toast.makeText(context, "Consume Response: " +responseCode, Toast.LENGTH_LONG).show();
            }
        });
    }

    public mBillingInterface getInterface(){
        return billingInterface;
    }

    /**
     * A null list is only logged. For each purchase the original JSON is parsed, and the unlock
     * applies only when packageName matches this app and productId matches the unlock product. A
     * parse error or a missing field is printed, and the loop goes on with the next purchase.
     */
    private void processList(List<Purchase> purchaseList){
        if (purchaseList == null) {
            System.out.println("Product List Null!");
        }else{
            for (int p = 0; p < purchaseList.size(); p++) {
                Purchase purchase = purchaseList.get(p);
                try {
                    JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                    // Check if client product
                    if(jsonObject.getString("packageName").equals(context.getPackageName())){
                        if(jsonObject.getString("productId").equals(ADS_FREE_AND_UNLOCK_ADD)){
                            // Save the Json Response
                            preferences.edit().putString(JSON_RESPONSE, purchase.getOriginalJson()).apply();
                            setUnlock();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing once unlocked, so later confirmations from history, the listener or the consume
     * call cannot restart the app again. apply updates the in-memory preferences at once, so the
     * isUnlocked check just after the write already sees true.
     */
    private void setUnlock(){
        if(!billingInterface.isUnlocked()){
            preferences.edit().putBoolean(ADS_FREE_AND_UNLOCK_ADD, true).apply();
            Toast.makeText(context, "Restarting Traffic Racer 2D!", Toast.LENGTH_LONG).show();
            if(billAction!=null){
                // Cleared after its one call, so a later confirmation cannot fire it again.
                billAction.billingSuccess();
                billAction = null;
            }
            if(billingInterface.isUnlocked()){
                // Notify success after a 5 second delay
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        onBillingSuccessful();
                    }
                }, 5000);
            }
        }
    }

    /**
     * Empty hook for subclasses; AndroidLauncher overrides it to restart the game.
     */
    public void onBillingSuccessful(){}
}
