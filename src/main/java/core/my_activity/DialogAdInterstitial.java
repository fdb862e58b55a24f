/*
 * Shows a non-cancelable loading dialog, asks the AdManager to load the named ad into cache, and
 * starts the given intent when the ad flow ends. Ad state events reach innerEvent: Init starts a
 * timeout of the ad's max load seconds, Loaded shows the cached ad, Show closes the dialog, and
 * Dismiss, Not_Instanceof or Error close it and open the next screen. The isDone flag, shared with
 * the timer, stops all handling once the timeout has fired. Each handled event is also passed on
 * to the caller's listener.
 */
package core.my_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.github.ybq.android.spinkit.SpinKitView;

import core.ads.callback.OnAdStateEvent;
import core.ads.objects.MyAd;
import core.app.AdApplication;

import my.core.R;

public class DialogAdInterstitial {
    private SpinKitView spinKit;
    private AppCompatTextView txt_loading1, txt_loading2;
    private LinearLayout layoutLoadAd;
    AlertDialog mDialogLoadAd;
    private CountDownTimer mCountDownTimerOutTime = null;
    private AdApplication adApplication;

    public void showDialogAdInterAndStartActivity(final Activity activity, String adName, String message, String message2, final Intent intent, final OnAdStateEvent onAdStateEvent) {
        adApplication = (AdApplication) activity.getApplication();
        String message_2 = message2;
        // message and message2 must be non-null; empty strings fall back to the default texts.
        if (message_2.isEmpty()) message_2 = "This action may appear ads!";
        String message_1 = message;
        if (message_1.isEmpty()) message_1 = "Loading...";

        OnAdStateEvent innerEvent = new OnAdStateEvent() {
            @Override
            public void onEventAdState(MyAd myAd) {
                // Once the timeout has opened the next screen, later events are dropped, including
                // forwarding to the caller's listener.
                if (isDone) {
                    return;
                }
                switch (myAd.getAdState()) {
                    case Init:
                        isDone = false;
                        // Only one timer is made per instance. Example: getAd_max_load of 5 gives
                        // a 5000 ms countdown ticking each second; onFinish closes the dialog,
                        // sets isDone and starts the intent.
                        if (mCountDownTimerOutTime == null) {
                            mCountDownTimerOutTime = new CountDownTimer(myAd.getAd_max_load() * 1000,
                                    1000) {
                                public void onTick(long millisUntilFinished) {
                                }
                                public void onFinish() {
                                    if (mDialogLoadAd.isShowing()) mDialogLoadAd.dismiss();
                                    isDone = true;
                                    activity.startActivity(intent);
                                }
                            }.start();
                        }
                        // The second message stays hidden until loading begins.
                        txt_loading2.setVisibility(View.VISIBLE);
                        break;
                    case Loaded:
                        // Passes this same listener, so Show and Dismiss events from displaying
                        // the ad come back into this switch.
                        adApplication.getAdManager(activity).showAdCachedToView(myAd, null, this);
                        break;
                    case Show:
                        if (mCountDownTimerOutTime != null) mCountDownTimerOutTime.cancel();
                        if (mDialogLoadAd.isShowing()) mDialogLoadAd.dismiss();
                        break;
                    case Dismiss:
                    case Not_Instanceof:
                    case Error:
                        // stop the load timeout so the next screen is not opened twice
                        if (mCountDownTimerOutTime != null) mCountDownTimerOutTime.cancel();
                        if (mDialogLoadAd.isShowing()) mDialogLoadAd.dismiss();
                        activity.startActivity(intent);
                        break;
                }
                if (onAdStateEvent != null) {
                    onAdStateEvent.onEventAdState(myAd);
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View variableLayout = View.inflate(activity, R.layout.dialog_ad_interstital_to_next_activity, null);
        layoutLoadAd = variableLayout.findViewById(R.id.layoutLoadAd);
        spinKit = variableLayout.findViewById(R.id.spin_kit);
        txt_loading2 = variableLayout.findViewById(R.id.txt_loading2);
        txt_loading1 = variableLayout.findViewById(R.id.txt_loading1);
        txt_loading1.setText(message_1);
        txt_loading2.setText(message_2);
        txt_loading2.setVisibility(View.GONE);
        builder.setCancelable(false);
        builder.setView(variableLayout);
        mDialogLoadAd = builder.create();
        mDialogLoadAd.show();
        // Loading starts only after the dialog and text views exist, because the event handler
        // touches mDialogLoadAd and txt_loading2.
        adApplication.getAdManager(activity).loadAdToCache(adName, innerEvent);
    }

    /**
     * Shared by innerEvent and the timeout; false by default and set true only when the timer
     * finishes.
     */
    boolean isDone;
}
