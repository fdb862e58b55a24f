// Stand-in for the Play billing client's AcknowledgePurchaseResponseListener
// (com.android.billingclient.api, 3.x API), not served by any registry here.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
