/*
 * Shows a loading screen while the ad named in the subclass's config is loaded through the
 * application's ad manager, then shows that ad and moves on to the config's target intent.
 * onCreate inflates the layout, binds the views and hands mOnAdStateEvent to loadAdToCache. From
 * then on, the listener drives every step. Init sets the loading text, Loaded asks the manager to
 * show the cached ad, and Show swaps in an empty frame. Dismiss, Error and Not_Instanceof end in
 * onAdShowDone, which starts the target and finishes. Back presses are swallowed until Dismiss
 * arrives.
 */
package core.my_activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;

import core.ads.callback.OnAdStateEvent;
import core.ads.objects.MyAd;
import core.app.AdApplication;

import my.core.R;

public abstract class MyAdInterstitialActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of every subclass; the ending cases call
     * onAdShowDone only while it is false.
     */
    static boolean isDone;
    private AppCompatImageView bgSplashAdx;
    private LinearLayout layoutLoadAd;
    private SpinKitView spinKit;
    private AppCompatTextView txtVersionName;
    private AppCompatTextView txtLoading;
    private AdApplication adApplication;
    OnAdStateEvent mOnAdStateEvent = new OnAdStateEvent() {
        @Override
        public void onEventAdState(MyAd myAd) {
            // Once this screen is gone (rotation), its ad events are ignored.
            if (isDestroyed()) return;
            switch (myAd.getAdState()) {
                case Show:
                    setContentView(new FrameLayout(MyAdInterstitialActivity.this));
                    break;

                case Loaded:
                    // No container view is passed here, and the same listener is handed to the
                    // manager again.
                    adApplication.getAdManager(MyAdInterstitialActivity.this).showAdCachedToView(myAd, null, this);
                    break;
                case Dismiss:
                    // Set before leaving so that back presses work from this point on.
                    isDoneSplash = true;
                    if (!isDone)
                        onAdShowDone();
                    break;

                // These cases leave without setting isDoneSplash; finish still closes this screen.
                case Error:
                case Not_Instanceof:
                    if (!isDone)
                        onAdShowDone();
                    break;

                case Init:
                    txtLoading.setText(getAdInterstitialActivityConfig().getTxtLoading());
                    break;
            }
        }
    };

    /**
     * Read in initView during onCreate and again in the listener, so the subclass must return a
     * non-null config by the time onCreate runs.
     */
    public abstract AdInterstitialActivityConfig getAdInterstitialActivityConfig();

    /**
     * Stays false until a Dismiss event; while false, onBackPressed ignores the press.
     */
    private boolean isDoneSplash;

    @Override
    public void onBackPressed() {
        if (isDoneSplash)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_ad_interstital);
        // Runs after setContentView, because it looks up views in that layout.
        initView();
        // Assigned before loadAdToCache, because the Loaded case reads it.
        adApplication = ((AdApplication) getApplication());
        adApplication.getAdManager(this).loadAdToCache(getAdInterstitialActivityConfig().getAdName(), mOnAdStateEvent);
    }

    /**
     * Protected so subclasses can change where the flow goes; by default it opens the config
     * intent and removes this screen from the back stack.
     */
    protected void onAdShowDone() {
        startActivity(getAdInterstitialActivityConfig().getIntentGo());
        finish();
    }


    private void initView() {
        bgSplashAdx = findViewById(R.id.bg_splash_adx);
        layoutLoadAd = findViewById(R.id.layoutLoadAd);
        spinKit = findViewById(R.id.spin_kit);
        txtVersionName = findViewById(R.id.txt_version_name);
        txtLoading = findViewById(R.id.txt_loading);

        Glide.with(this).load(getAdInterstitialActivityConfig().getResBackground()).into(bgSplashAdx);
    }

    /**
     * A non-static inner class, so an instance needs an enclosing activity, for example one built
     * inside the subclass's getAdInterstitialActivityConfig.
     */
    public class AdInterstitialActivityConfig {
        String adName;
        String txtLoading;
        int resBackground;
        Intent intentGo;

        public AdInterstitialActivityConfig(String adName, String txtLoading, int resBackground, Intent intentGo) {
            this.adName = adName;
            this.txtLoading = txtLoading;
            this.resBackground = resBackground;
            this.intentGo = intentGo;
        }

        public String getTxtLoading() {
            return txtLoading;
        }

        public int getResBackground() {
            return resBackground;
        }

        public Intent getIntentGo() {
            return intentGo;
        }

        public String getAdName() {
            return adName;
        }

    }

}
