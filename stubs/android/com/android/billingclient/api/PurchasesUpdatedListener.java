// Stand-in for the Play billing client's PurchasesUpdatedListener (com.android.billingclient.api,
// 3.x API), not served by any registry here.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
