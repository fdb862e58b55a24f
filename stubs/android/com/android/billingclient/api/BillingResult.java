// Stand-in for the Play billing client's BillingResult (com.android.billingclient.api, 3.x API),
// not served by any registry here: a response code.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
