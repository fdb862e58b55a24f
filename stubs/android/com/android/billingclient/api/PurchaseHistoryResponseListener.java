// Stand-in for the Play billing client's PurchaseHistoryResponseListener
// (com.android.billingclient.api, 3.x API), not served by any registry here.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords);
}
