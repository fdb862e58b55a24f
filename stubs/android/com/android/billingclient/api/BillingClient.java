// Stand-in for the Play billing client's BillingClient (com.android.billingclient.api, 3.x API),
// not served by any registry here, and no store runs here: it connects OK, knows no purchase,
// echoes SKU details, and a purchase flow answers cancelled. Only test code in this package can
// turn payment on (storeAcceptsPayment, ownedSkus). Every answer is posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingClient {
    /** Test-only switch: when true, a purchase flow answers paid. Never set by app code. */
    static volatile boolean storeAcceptsPayment;
    /** SKUs bought and acknowledged; purchase history answers one record per entry. */
    static final List<String> ownedSkus = Collections.synchronizedList(new ArrayList<String>());

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Map<String, String> pendingSkuByToken = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored; unlike the library, no connection to a store service is made.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<PurchaseHistoryRecord> records = new ArrayList<>();
                synchronized (ownedSkus) {
                    for (String sku : ownedSkus) {
                        records.add(new PurchaseHistoryRecord(sku, "owned." + sku));
                    }
                }
                listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        if (params.skus != null) {
            for (String sku : params.skus) {
                // Title and description are derived from the SKU and the price is always "$1.99":
                // "remove_ads" gives "Item remove_ads".
                details.add(new SkuDetails(sku, "Item " + sku, "Stand-in item " + sku, "$1.99"));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    /**
     * No purchase screen opens and activity is unused; the returned result is always OK, even when
     * the posted update is USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult answer;
        final List<Purchase> purchases;
        String sku = params.skuDetails == null ? null : params.skuDetails.getSku();
        if (storeAcceptsPayment && sku != null) {
            String token = UUID.randomUUID().toString();
            synchronized (pendingSkuByToken) {
                pendingSkuByToken.put(token, sku);
            }
            answer = new BillingResult(BillingResponseCode.OK);
            purchases = new ArrayList<>();
            purchases.add(new Purchase(sku, token, Purchase.PurchaseState.PURCHASED, false));
        } else {
            answer = new BillingResult(BillingResponseCode.USER_CANCELED);
            purchases = null;
        }
        if (purchasesUpdatedListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    purchasesUpdatedListener.onPurchasesUpdated(answer, purchases);
                }
            });
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * Only a token issued by this client's launchBillingFlow adds its SKU to ownedSkus, and only
     * once; any other token is still answered OK.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        String sku;
        synchronized (pendingSkuByToken) {
            sku = pendingSkuByToken.remove(params.purchaseToken);
        }
        if (sku != null) {
            synchronized (ownedSkus) {
                if (!ownedSkus.contains(sku)) {
                    ownedSkus.add(sku);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
            }
        });
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
