// Stand-in for the Play billing client's BillingClientStateListener
// (com.android.billingclient.api, 3.x API), not served by any registry here.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
