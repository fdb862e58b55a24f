/*
 * Shows one in-app purchase offer for removing ads and records the result in a local flag.
 * onCreate builds the screen from resources the subclass supplies, shows a progress dialog and
 * creates TeamIAP. When billing connects, the dialog is dismissed, and the product details for the
 * SKU named by the "com.module.REMOVE_AD" metadata fill the title, description and price. The
 * purchase state is then checked: a stored flag or a purchase found in history marks the product
 * as owned and closes the screen. A fresh purchase reported through onSussceCallPurchase stores
 * the same flag and opens the subclass's main activity, while billing or detail failures make the
 * button show an error toast and close.
 */
package core.team_activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;

import core.app.AdApplication;
import core.iap.TeamIAP;
import core.utils.MyCache;
import core.utils.MyConnection;

import java.util.ArrayList;
import java.util.List;

import my.core.R;

public abstract class IAPActivity extends AppCompatActivity implements TeamIAP.OnCallPurchase {
    ImageView imv_ic_close;
    TeamIAP          mTeamIAP;
    TextView         id_iap_title, id_iap_des;
    ImageView        imv_logo_iap;
    TextView purchaseButton;
    /**
     * Stays open until billing reports success or failure; its dismiss listener decides whether
     * the screen stays open.
     */
    private ProgressDialog dialog;
    private AdApplication  adApplication;


    /**
     * The dialog is dismissed before the activity goes away, so a dialog that is still showing is
     * not left behind.
     */
    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        adApplication.TrackingFirebase("iap_close");
        super.onDestroy();
    }

    /**
     * Any exception from isShowing or dismiss is ignored, so repeated calls, or a call after the
     * window is gone, do nothing more.
     */
    private void dismissProgressDialog() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_layout_iap_activity);
        ImageView view = findViewById(R.id.imv_bg);
        Glide.with(this).load(getDBackground()).into(view);

        // The cast requires the app's Application class to be AdApplication or a subclass of it.
        adApplication = (AdApplication) getApplication();
        adApplication.TrackingFirebase("iap_open");

        purchaseButton = findViewById(R.id.purchaseButton);
        purchaseButton.setTextColor(getResources().getColor(getButtonPayTextColor()));
        purchaseButton.setBackgroundResource(getButtonPayBackgroud());

        // Billing cannot be reached without a connection, so the user is told and the screen is
        // closed.
        if (!MyConnection.isOnline(this)) {
            Toast.makeText(IAPActivity.this, "You're not connect to Internet!", Toast.LENGTH_SHORT).show();
            finish();
        }

        dialog = new ProgressDialog(this);
        id_iap_title = findViewById(R.id.id_iap_title);
        id_iap_des = findViewById(R.id.id_iap_des);
        imv_logo_iap = findViewById(R.id.imv_logo_iap);
        imv_ic_close = findViewById(R.id.ic_close);
        imv_ic_close.setImageResource(getImageResIcClose());
        id_iap_des.setTextColor(getDesTextColor());
        imv_logo_iap.setImageResource(getImageLogoIAP());
        findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adApplication.TrackingFirebase("iap_click_back");
                finish();
            }
        });
        dialog.setMessage("Loading data, please wait.");
        // Any dismissal closes the screen unless TeamIAP reports it can pay, including a dismissal
        // by the user. An exception from isCanPay, for example while mTeamIAP is still unassigned,
        // counts as cannot pay.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    if (mTeamIAP.isCanPay()) {
                        return;
                    }
                } catch (Exception ex) {

                }
                finish();
            }
        });
        // Both callbacks dismiss the dialog first, which runs the dismiss listener above. This
        // activity is passed last because it implements TeamIAP.OnCallPurchase.
        mTeamIAP = new TeamIAP(getApplicationContext(), new TeamIAP.CallbackConnectToBilling() {
            @Override
            public void onSussceConnectToBilling() {
                dismissProgressDialog();
                initView();
                checkPurchased();
            }

            @Override
            public void onFailConnectToBilling() {
                dismissProgressDialog();
                setFail();
            }
        }, IAPActivity.this);
        // Shown only after both listeners and the billing client are set up.
        dialog.show();
    }


    /**
     * If the cached flag is already true, purchased() runs after about one second. Otherwise the
     * purchase history for the SKU is queried, and onNotPerchased leaves the offer on screen.
     */
    private void checkPurchased() {
        if (MyCache.getBooleanValueByName(this, MyCache.getStringMetadata(this, "com.module.REMOVE_AD"), false)) {
            // With a total time and an interval of 1000 ms, onTick does nothing and onFinish fires
            // once after one second.
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    purchased();
                }
            }.start();
        } else
            mTeamIAP.getSkuPayHistory(MyCache.getStringMetadata(this, "com.module.REMOVE_AD"), new TeamIAP.OnPurchaseHistory() {
                @Override
                public void onPurchased() {
                    purchased();
                }

                @Override
                public void onNotPerchased() {

                }
            });
    }

    /**
     * Unlike purchased(), it also starts getClassMain() with NEW_TASK and CLEAR_TOP, so a running
     * instance of that activity is brought forward and the activities above it are cleared.
     */
    private void purchasedToGoMain() {
        MyCache.putBooleanValueByName(this, MyCache.getStringMetadata(this, "com.module.REMOVE_AD"), true);
        Toast.makeText(this, "You have upgraded to the version without ads!", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, getClassMain());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        finish();
    }

    /**
     * Used when the product is already owned: it stores the flag and returns to whichever screen
     * opened this one.
     */
    private void purchased() {
        MyCache.putBooleanValueByName(this, MyCache.getStringMetadata(this, "com.module.REMOVE_AD"), true);
        Toast.makeText(this, "You have upgraded to the version without ads!", Toast.LENGTH_SHORT).show();
        finish();

    }

    /**
     * Only the one REMOVE_AD SKU is requested. The loop leaves the last returned item's text on
     * screen, while the button buys item 0, so with a single SKU both refer to the same product.
     */
    private void initView() {
        List<String> list = new ArrayList<>();
        list.add(MyCache.getStringMetadata(this, "com.module.REMOVE_AD"));
        mTeamIAP.getSkuDetails(list, new TeamIAP.OnResponseSkuDetails() {
            @Override
            public void onSussceResponseSkuDetails(final List<SkuDetails> skuDetails) {
                for (SkuDetails skuDetails1 : skuDetails) {
                    id_iap_title.setText(skuDetails1.getTitle());
                    id_iap_des.setText(skuDetails1.getDescription());
                    purchaseButton.setText(skuDetails1.getPrice());
                }
                // The purchase listener is attached only once details arrive; before that the
                // button has no action.
                findViewById(R.id.purchaseButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adApplication.TrackingFirebase("iap_click_btn_purchase");
                        mTeamIAP.callPurchase(IAPActivity.this, skuDetails.get(0));
                    }
                });
            }

            @Override
            public void onFailResponseSkuDetails() {
                setFail();
            }
        });
    }

    /**
     * Replaces the button's listener with one that logs the click, shows an error toast and closes
     * the screen. Used for both billing and detail failures.
     */
    private void setFail() {
        findViewById(R.id.purchaseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adApplication.TrackingFirebase("iap_click_btn_purchase");
                Toast.makeText(IAPActivity.this, "Some Error. Try Later!", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Resource hooks for subclasses. getDesTextColor is passed straight to setTextColor, so it
     * must be a color value. getButtonPayTextColor goes through getResources().getColor, so it
     * must be a color resource id.
     */
    protected abstract int getImageResIcClose();

    protected abstract int getDBackground();

    protected abstract int getImageLogoIAP();

    /**
     * The activity opened after a new purchase succeeds.
     */
    protected abstract Class<?> getClassMain();

    protected abstract int getDesTextColor();

    protected abstract int getButtonPayTextColor();

    protected abstract int getButtonPayBackgroud();

    /**
     * A completed purchase saves the flag and moves to the main activity.
     */
    @Override
    public void onSussceCallPurchase(Purchase purchase) {
        purchasedToGoMain();
    }

    /**
     * A failed purchase leaves the offer on screen so the user can try again.
     */
    @Override
    public void onFailCallPurchase() {
    }
}
