/*
 * Checks that a billing handler built on an activity unlocks the game only for an owned purchase
 * whose package name and product id both match. It also checks that the matching purchase is kept
 * in shared preferences. Each case records an owned purchase on the billing client before the
 * handler is built.
 */
package net.selneren.trafficracer2d;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.backends.android.AndroidApplication;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BillingHandlerTest {
    private final AndroidApplication activity = Robolectric.buildActivity(AndroidApplication.class).get();

    /**
     * The owned list is static on the billing client, so it is cleared after each test or
     * purchases would carry over into the next one.
     */
    @After
    public void forgetPurchases() {
        ((List<?>) GameTest.field(BillingClient.class, "owned")).clear();
    }

    private boolean unlockedAfterBuying(String packageName, String productId) {
        // Builds the smallest purchase JSON the check reads: the package name and the product id.
        String json = "{\"packageName\":\"" + packageName + "\",\"productId\":\"" + productId + "\"}";
        BillingClient.recordOwnedPurchase(new Purchase(json));
        BillingHandler billing = new BillingHandler(activity);
        // Runs the handler's queued purchase query before asking whether it unlocked.
        ShadowLooper.idleMainLooper();
        return billing.getInterface().isUnlocked();
    }

    @Test
    public void theUnlockPurchaseOfThisAppUnlocksAndIsKept() {
        assertTrue(unlockedAfterBuying("net.selneren.trafficracer2d", "traffic_racer_2d_unlock_all"));
        String kept = activity.getSharedPreferences("Cpl", Context.MODE_PRIVATE).getString("JSON_RESPONSE", "");
        assertTrue(kept.contains("traffic_racer_2d_unlock_all"));
    }

    @Test
    public void otherPurchasesUnlockNothing() {
        assertFalse(unlockedAfterBuying("net.selneren.trafficracer2d", "coins_pack"));
        // The list is not cleared between these two calls, so the second handler sees both
        // purchases; neither a wrong product nor a wrong package unlocks anything.
        assertFalse(unlockedAfterBuying("org.example.other", "traffic_racer_2d_unlock_all"));
    }
}
