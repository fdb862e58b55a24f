// Stand-in for the Play billing client's ConsumeResponseListener (com.android.billingclient.api,
// 3.x API), not served by any registry here.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
