// Stand-in for the Play billing client's SkuDetailsResponseListener
// (com.android.billingclient.api, 3.x API), not served by any registry here.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
