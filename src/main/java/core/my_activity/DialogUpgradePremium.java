/*
 * Shows a premium upgrade dialog that first displays a loading panel, connects to billing through
 * a new TeamIAP, then fills in the price and wires the pay button. The remove-ads SKU id comes
 * from the metadata key "com.module.REMOVE_AD"; if the cache or purchase history shows it owned,
 * the dialog marks it owned and closes. Otherwise a tap launches the purchase, and success stores
 * the flag and restarts the app with the given intent. Connection or SKU lookup failures turn the
 * pay button into an error toast, and showing, closing and pay taps are logged with
 * TrackingFirebase.
 */
package core.my_activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.github.ybq.android.spinkit.SpinKitView;

import core.app.AdApplication;
import core.iap.TeamIAP;
import core.utils.Debug;
import core.utils.MyCache;
import core.utils.MyConnection;

import java.util.ArrayList;
import java.util.List;

import my.core.R;

public class DialogUpgradePremium {
    private LinearLayout llDialogIapPremium, llDialogIapLoading;
    private SpinKitView spinKit;
    private AppCompatTextView tvCostPremium, tvContentPremium, tvDialogPremiumPay, txtLoading2;
    AlertDialog mDialogLoadAd;
    private AdApplication adApplication;

    TeamIAP mTeamIAP;
    private Activity activity;

    public void showDialogAskUpgradeToPremium(final Activity activity, final String premiumFeatures, final Intent restartApp) {
        this.activity = activity;
        adApplication = (AdApplication) activity.getApplication();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Dialog_Alert);
        View variableLayout = View.inflate(activity, R.layout.dialog_upgrade_app_to_premium, null);
        llDialogIapPremium = variableLayout.findViewById(R.id.ll_dialog_iap_premium);
        llDialogIapLoading = variableLayout.findViewById(R.id.ll_dialog_iap_loading);
        tvCostPremium = variableLayout.findViewById(R.id.tv_cost_premium);
        tvContentPremium = variableLayout.findViewById(R.id.tv_content_premium);
        tvDialogPremiumPay = variableLayout.findViewById(R.id.tv_dialog_premium_pay);
        txtLoading2 = variableLayout.findViewById(R.id.txt_loading2);

        builder.setCancelable(true);
        builder.setView(variableLayout);
        tvContentPremium.setText(premiumFeatures);

        mDialogLoadAd = builder.create();
        // Fires on every dismissal, including those after a purchase or error, so
        // "iap_click_close" is logged for those too.
        mDialogLoadAd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adApplication.TrackingFirebase("iap_click_close");
            }
        });
        variableLayout.findViewById(R.id.ic_close_dialog_premium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogLoadAd.isShowing()) mDialogLoadAd.dismiss();
            }
        });
        // A transparent window background leaves only the inflated layout visible.
        mDialogLoadAd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialogLoadAd.show();

        // The loading panel stays until billing setup calls hideLoad; a non-OK setup result calls
        // neither callback, so it stays.
        showLoad();
        mTeamIAP = new TeamIAP(activity, new TeamIAP.CallbackConnectToBilling() {
            @Override
            public void onSussceConnectToBilling() {
                hideLoad();
                // Price and button are set up before the ownership check, so an owned product may
                // close the dialog right after its content appears.
                initContentIAP();
                checkPurchased();
            }

            @Override
            public void onFailConnectToBilling() {
                hideLoad();
                setFail();
            }
        }, new TeamIAP.OnCallPurchase() {
            @Override
            public void onSussceCallPurchase(Purchase purchase) {
                if (mDialogLoadAd.isShowing()) mDialogLoadAd.dismiss();
                // The flag is keyed by the metadata SKU id, the same key TeamIAP writes from
                // purchase.getSku() when the purchased SKU is this one.
                MyCache.putBooleanValueByName(activity, MyCache.getStringMetadata(activity, "com.module.REMOVE_AD"), true);
                Toast.makeText(activity, "You have upgraded to the Premium version!", Toast.LENGTH_SHORT).show();
                // NEW_TASK with CLEAR_TOP clears activities above the target in its task, so the
                // app reopens from that screen.
                restartApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(restartApp);
            }

            @Override
            public void onFailCallPurchase() {
                Toast.makeText(activity, "Some Error. Try Later!", Toast.LENGTH_SHORT).show();
                if (mDialogLoadAd.isShowing()) mDialogLoadAd.dismiss();
            }
        });
        adApplication.TrackingFirebase("iap_click_show");
    }

    /**
     * Replaces the pay button action; each tap logs the click, shows an error toast and closes the
     * dialog.
     */
    private void setFail() {
        tvDialogPremiumPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adApplication.TrackingFirebase("iap_click_btn_purchase");
                Toast.makeText(activity, "Some Error. Try Later!", Toast.LENGTH_SHORT).show();
                if (mDialogLoadAd.isShowing()) mDialogLoadAd.dismiss();
            }
        });
    }

    private void purchased() {
        // Same flag and key as a successful purchase, so later checks see the product as owned.
        MyCache.putBooleanValueByName(activity, MyCache.getStringMetadata(activity, "com.module.REMOVE_AD"), true);
        Toast.makeText(activity, "You have upgraded to the version without ads!", Toast.LENGTH_SHORT).show();
        if (mDialogLoadAd.isShowing()) mDialogLoadAd.dismiss();
    }

    /**
     * The cache is checked first; a hit waits one 1000 ms timer before closing, and a miss asks
     * purchase history, where a not-owned answer leaves the dialog open for purchase.
     */
    private void checkPurchased() {
        if (MyCache.getBooleanValueByName(activity, MyCache.getStringMetadata(activity, "com.module.REMOVE_AD"), false)) {
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    purchased();
                }
            }.start();
        } else {
            mTeamIAP.getSkuPayHistory(MyCache.getStringMetadata(activity, "com.module.REMOVE_AD"), new TeamIAP.OnPurchaseHistory() {
                @Override
                public void onPurchased() {
                    purchased();
                }

                @Override
                public void onNotPerchased() {
                }
            });
        }
    }

    private void initContentIAP() {
        //1.Config IAPs
        List<String> skuList = new ArrayList<>();
        // Only the one remove-ads SKU is requested.
        skuList.add(MyCache.getStringMetadata(activity, "com.module.REMOVE_AD"));
        //2.get SKU details
        mTeamIAP.getSkuDetails(skuList, new TeamIAP.OnResponseSkuDetails() {
            @Override
            public void onSussceResponseSkuDetails(final List<SkuDetails> skuDetails) {
                if (skuDetails != null) {
                    for (SkuDetails s : skuDetails) {
                        // With several results the last price wins; with one SKU requested it is
                        // that SKU's price.
                        tvCostPremium.setText(s.getPrice() + " / Lifetime");
                        Debug.elog(s.getTitle(), s.getDescription(), s.getPrice());
                    }
                }
                // The pay button is armed only when details are present and the device is online
                // at response time, and it always buys the first entry.
                if (skuDetails != null && !skuDetails.isEmpty() && MyConnection.isOnline(activity)) {
                    tvDialogPremiumPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adApplication.TrackingFirebase("iap_click_btn_purchase");
                            mTeamIAP.callPurchase(activity, skuDetails.get(0));
                        }
                    });
                } else {
                    setFail();
                }
                mDialogLoadAd.setCancelable(true);
            }

            @Override
            public void onFailResponseSkuDetails() {
                setFail();
            }
        });
    }

    private void showLoad() {
        // Loading and content panels are toggled together, so exactly one of them shows.
        llDialogIapLoading.setVisibility(View.VISIBLE);
        llDialogIapPremium.setVisibility(View.GONE);
    }

    private void hideLoad() {
        llDialogIapLoading.setVisibility(View.GONE);
        llDialogIapPremium.setVisibility(View.VISIBLE);
    }
}
