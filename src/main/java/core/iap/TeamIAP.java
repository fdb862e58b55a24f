/*
 * Wraps the Play Billing client for one-time in-app products. The one-argument constructor
 * connects and writes every SKU in the purchase history into MyCache as true. The three-argument
 * constructor connects, reports the connection result through CallbackConnectToBilling and routes
 * purchase updates to mPurchasesUpdatedListener, which acknowledges new purchases and reports to
 * OnCallPurchase. getSkuDetails, callPurchase and getSkuPayHistory all use the same billingClient
 * and expect its connection to have succeeded; their results come back through the listener
 * interfaces declared here.
 */
package core.iap;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import core.utils.MyCache;

import java.util.List;

public class TeamIAP {
    /**
     * Receives the outcome of a purchase flow started by callPurchase; it is only set by the
     * three-argument constructor.
     */
    public interface OnCallPurchase {
        void onSussceCallPurchase(Purchase purchase);

        void onFailCallPurchase();
    }

    private OnCallPurchase mOnCallPurchase;

    Context context;
    BillingClient billingClient;
    /**
     * Set true by a successful setup and false on disconnect in the three-argument constructor; it
     * stays false for the one-argument constructor.
     */
    private boolean isCanPay;

    public TeamIAP(Context context) {
        this.context = context;
        // The billing library requires enablePendingPurchases before build.
        billingClient = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            }
        }).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // History is queried only after setup returns OK; each SKU found is cached so
                    // callers such as DialogUpgradePremium can check ownership through MyCache.
                    billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> purchasesList) {
                            if (purchasesList != null) {
                                for (PurchaseHistoryRecord mPurchase : purchasesList) {
                                    // The cache key is the SKU name; this path only ever writes
                                    // true, so a flag set here stays true.
                                    MyCache.putBooleanValueByName(getContext(), mPurchase.getSku(), true);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public Context getContext() {
        return context;
    }

    /**
     * A setup result other than OK calls neither callback, so the caller keeps waiting in its
     * loading state.
     */
    public TeamIAP(Context context, CallbackConnectToBilling onConnectToBilling, OnCallPurchase mOnCallPurchase) {
        this.mOnCallPurchase = mOnCallPurchase;
        this.context = context;
        final CallbackConnectToBilling finalOnConnectToBilling = onConnectToBilling;
        // mPurchasesUpdatedListener is an instance field initializer, which runs before this
        // constructor body, so it is already non-null here.
        billingClient = BillingClient.newBuilder(context).setListener(mPurchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK ) {
                    isCanPay = true;
                    finalOnConnectToBilling.onSussceConnectToBilling();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                isCanPay = false;
                finalOnConnectToBilling.onFailConnectToBilling();
            }
        });
    }

    /**
     * Handles results of launchBillingFlow for the three-argument constructor; mOnCallPurchase
     * must be non-null for this path.
     */
    PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            // Any non-OK result, such as a user cancel, or a null list goes to onFailCallPurchase.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    // Only purchased and not yet acknowledged items are acted on; pending or
                    // already acknowledged ones pass without any callback.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                    new AcknowledgePurchaseResponseListener() {
                                        @Override
                                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                            // After acknowledgement returns, the user sees a
                                            // toast, the caller is told, and the SKU is cached as
                                            // owned.
                                            Toast.makeText(context, "You have upgraded to the version without ads!", Toast.LENGTH_SHORT).show();
                                            mOnCallPurchase.onSussceCallPurchase(purchase);
                                            MyCache.putBooleanValueByName(context, purchase.getSku(), true);
                                        }
                                    });
                        }
                    }
                }
            } else {
                mOnCallPurchase.onFailCallPurchase();
            }
        }
    };


    public boolean isCanPay() {
        return isCanPay;
    }

    public void setCanPay(boolean canPay) {
        isCanPay = canPay;
    }

    public interface CallbackConnectToBilling {
        void onSussceConnectToBilling();

        void onFailConnectToBilling();
    }

    /**
     * Scans the in-app history for an exact SKU match; the first match calls onPurchased and
     * returns, so exactly one callback fires. Example: history [a, removeads] and skuName
     * "removeads" gives onPurchased at the second record; a null list or no match gives
     * onNotPerchased.
     */
    public void getSkuPayHistory(final String skuName, final OnPurchaseHistory onPurchaseHistory) {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> purchasesList) {
                if (purchasesList != null) {
                    for (PurchaseHistoryRecord mPurchase : purchasesList) {
                        if (mPurchase.getSku().equals(skuName)) {
                            onPurchaseHistory.onPurchased();
                            return;
                        }
                    }
                    onPurchaseHistory.onNotPerchased();
                } else {
                    onPurchaseHistory.onNotPerchased();
                }
            }
        });
    }

    public interface OnPurchaseHistory {
        void onPurchased();

        void onNotPerchased();
    }

    public interface OnResponseSkuDetails {
        void onSussceResponseSkuDetails(List<SkuDetails> skuDetails);

        void onFailResponseSkuDetails();
    }

    /**
     * Asks for in-app details of the given SKU ids; the response goes to
     * onSussceResponseSkuDetails whatever its result code, so the list may be null or empty, and
     * onFailResponseSkuDetails is never called from here.
     */
    public void getSkuDetails(List<String> mList, final OnResponseSkuDetails onResSkuDetails) {
        SkuDetailsParams.Builder skuParams = SkuDetailsParams.newBuilder();
        skuParams.setSkusList(mList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(skuParams.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                onResSkuDetails.onSussceResponseSkuDetails(skuDetailsList);
            }
        });
    }

    /**
     * Opens the Play purchase screen; the outcome arrives later through mPurchasesUpdatedListener,
     * and the launch response code is discarded.
     */
    public void callPurchase(Activity activity, SkuDetails skuDetail) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetail).build();
        billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
    }

    /**
     * Consumes the purchase token so the same product can be bought again; the consume result is
     * not acted on.
     */
    void handlePurchaseConsume(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }
}
