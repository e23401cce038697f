// Stand-in for Google Play Billing's Purchase: the store's JSON for one purchase.
package com.android.billingclient.api;

public class Purchase {
    private final String originalJson;

    public Purchase(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
