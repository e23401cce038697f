/*
 * Callback run when a billing purchase succeeds.
 */
package net.selneren.trafficracer2d.mBilling;

public interface mBillAction {

    void billingSuccess();

}
