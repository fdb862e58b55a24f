/*
 * Shows a loading screen while an interstitial ad loads, shows the ad once it is loaded, then
 * opens the next screen and closes itself. Subclasses supply a Component holding the ad name, the
 * next Intent and the loading screen's text, color and background. onCreate builds the view and
 * starts the load. Ad state events from the ad manager drive the rest, and Component.onAdShowDone
 * ends the flow by setting isDone, starting the Intent and finishing.
 */
package core.team_activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import core.ads.callback.OnAdStateEvent;
import core.ads.objects.MyAd;
import core.app.AdApplication;

import my.core.R;

public abstract class AdInterstitialNextActivity extends AppCompatActivity {
    /**
     * One listener serves both the load and the show call, so it receives events from both stages.
     */
    OnAdStateEvent mOnAdStateEvent = new OnAdStateEvent() {
        @Override
        public void onEventAdState(MyAd ad) {
            // After onAdShowDone has run, or once this screen is gone (back, rotation), later ad
            // events are ignored so the next screen is not started twice.
            if (isDone || isDestroyed()) return;
            switch (ad.getAdState()) {
                case Loaded:
                    // Passes this same listener so the later Dismiss or Error events of the shown
                    // ad come back here.
                    adApplication.getAdManager(AdInterstitialNextActivity.this)
                            .showAdCachedToView(ad, null, mOnAdStateEvent);
                    break;

                case Dismiss:
                    setupComponent().onAdShowDone();
                    break;

                case Error:
                case Not_Instanceof:
                    // An error moves on only for the last ad the manager reports, so earlier
                    // failures leave the loading screen up while later attempts run.
                    if (ad.isLast()) {
                        setupComponent().onAdShowDone();
                    }
                    break;

                default:
                    break;
            }
        }
    };
    AppCompatImageView bg_app;
    AdApplication adApplication;
    /**
     * Set by onAdShowDone before startActivity so any event arriving during finish is dropped.
     */
    private boolean isDone;
    LinearLayout llpgb;
    AppCompatTextView text_loading;
    ProgressBar pgbSplash;
    /**
     * Gates onBackPressed.
     */
    private boolean isDoneSplash;

    @Override
    public void onBackPressed() {
        if (isDoneSplash) super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adApplication = (AdApplication) getApplication();
        // Set before any ad work, so back presses pass through from the start.
        isDoneSplash = true;
        initView();
        adApplication.getAdManager(this).loadAdToCache(setupComponent().getAdName(), mOnAdStateEvent);
    }

    private void initView() {
        setContentView(R.layout.team_layout_ad_interstital);
        llpgb = findViewById(R.id.ll_loading_ad);
        text_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_app = findViewById(R.id.bg_app);
        // colorText is a color resource id, resolved here to a color value.
        text_loading.setTextColor(getResources().getColor(setupComponent().getColorText()));
        text_loading.setText(setupComponent().getTextLoading());
        Glide.with(this).load(setupComponent().getDrawableBackground()).into(bg_app);
    }

    /**
     * Called again at each use rather than cached, so it should return the same values every time.
     */
    public abstract Component setupComponent();

    /**
     * Inner, not static, so onAdShowDone can set isDone and call startActivity and finish on the
     * enclosing activity.
     */
    public class Component {
        String adName;
        int colorText;
        String textLoading;
        int drawableBackground;
        Intent intent;

        public Component(String adName, Intent intent, int colorText, String textLoading, int drawableBackground) {
            this.adName = adName;
            this.colorText = colorText;
            this.textLoading = textLoading;
            this.drawableBackground = drawableBackground;
            this.intent = intent;
        }

        public String getAdName() {
            return adName;
        }

        public int getColorText() {
            return colorText;
        }

        public String getTextLoading() {
            return textLoading;
        }

        public int getDrawableBackground() {
            return drawableBackground;
        }

        public Intent getIntent() {
            return intent;
        }

        protected void onAdShowDone() {
            isDone = true;
            startActivity(intent);
            finish();
        }
    }
}
