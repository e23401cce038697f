// Stand-in for Google Play Billing (no store here). Answers come later on the main looper: the
// connection succeeds, a purchase flow ends unpaid (the user cancels), and nothing is owned unless
// a test records it with recordOwnedPurchase; then the history lists it, buying it again answers that it
// is owned, and consuming it by its purchaseToken succeeds.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    private static final List<Purchase> owned = new ArrayList<Purchase>();

    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For a test only: the store then holds this purchase for the user. */
    public static void recordOwnedPurchase(Purchase purchase) {
        owned.add(purchase);
    }

    // the owned purchase whose JSON holds this value under this key
    private static Purchase findOwned(String key, String value) {
        for (Purchase purchase : owned) {
            try {
                if (value.equals(new JSONObject(purchase.getOriginalJson()).optString(key))) return purchase;
            } catch (JSONException e) {
                // not a purchase of this store
            }
        }
        return null;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener historyListener) {
        final List<Purchase> history = new ArrayList<Purchase>(owned);
        post(new Runnable() {
            @Override
            public void run() {
                historyListener.onPurchaseHistoryResponse(BillingResponse.OK, history);
            }
        });
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (findOwned("productId", params.getSku()) != null) return BillingResponse.ITEM_ALREADY_OWNED;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
        return BillingResponse.OK;
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener consumeListener) {
        final Purchase purchase = findOwned("purchaseToken", purchaseToken);
        post(new Runnable() {
            @Override
            public void run() {
                if (purchase != null) owned.remove(purchase);
                consumeListener.onConsumeResponse(purchase != null ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED, purchaseToken);
            }
        });
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponse() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }
}
