/*
 * Billing operations: connection state, unlock state and buying a car.
 */
package net.selneren.trafficracer2d.mBilling;

public interface mBillingInterface {

    boolean isConnected();

    boolean isUnlocked();

    void buyCar(mBillAction action);

}
