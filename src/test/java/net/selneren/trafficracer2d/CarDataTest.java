/*
 * Checks the car data rules for unlocking and for ids that have no entry, using proxy players
 * instead of a real app. The player proxy answers every call with the cheat flag except
 * getBilling. getBilling returns a billing proxy that answers every call with the purchased flag.
 */
package net.selneren.trafficracer2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import net.selneren.trafficracer2d.mBilling.mBillingInterface;
import net.selneren.trafficracer2d.mData.mCarData;

import org.junit.Test;

public class CarDataTest {

    private static mAndroidInterface player(boolean cheat, boolean purchased) {
        mBillingInterface billing = (mBillingInterface) Proxy.newProxyInstance(CarDataTest.class.getClassLoader(),
                new Class<?>[]{mBillingInterface.class}, (proxy, method, args) -> purchased);
        return (mAndroidInterface) Proxy.newProxyInstance(CarDataTest.class.getClassLoader(),
                new Class<?>[]{mAndroidInterface.class},
                (proxy, method, args) -> method.getName().equals("getBilling") ? billing : cheat);
    }

    @Test
    public void aCarUnlocksWithItsPriceInCoinsAPurchaseOrTheCheat() {
        mAndroidInterface plain = player(false, false);
        assertTrue(mCarData.isUnlocked(plain, 2, 0));
        // Car 11 costs 10000 coins: 9999 stays locked and 10000 unlocks, so the price bound is
        // inclusive.
        assertFalse(mCarData.isUnlocked(plain, 11, 9999));
        assertTrue(mCarData.isUnlocked(plain, 11, 10000));
        // Car 8 stays locked at 149999 coins when there is neither a purchase nor the cheat.
        assertFalse(mCarData.isUnlocked(plain, 8, 149999));

        assertTrue(mCarData.isUnlocked(player(false, true), 8, 0));
        assertTrue(mCarData.isUnlocked(player(true, false), 8, 0));
    }

    @Test
    public void anUnknownIdFallsBackToTheFirstCar() {
        // An unknown id such as 99 gets the first car's values: car 2's health and an unlock score
        // of 0.
        assertEquals(mCarData.getHealth(2), mCarData.getHealth(99));
        assertEquals(0, mCarData.getUnlockScore(99));
        assertEquals(6, mCarData.getHealth(8));
    }
}
