/*
 * Shows a loading screen, plays the named ad, then may open a next Intent and closes itself.
 * onCreate builds the layout from the subclass's Component and asks the AdApplication ad manager
 * to cache the ad. mOnAdStateEvent shows the ad once it is Loaded. It calls Component.onAdShowDone
 * on Dismiss, or on an Error or Not_Instanceof marked last. Back presses are swallowed until
 * onAdShowDone sets isDoneSplash.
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

public abstract class AdInterstitialBackActivity extends AppCompatActivity {
    AppCompatTextView text_loading;
    ProgressBar pgbSplash;

    AppCompatImageView bg_app;
    LinearLayout llpgb;

    AdApplication adApplication;

    private boolean isDoneSplash;

    @Override
    public void onBackPressed() {
        if (isDoneSplash)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adApplication = (AdApplication) getApplication();
        initView();
        adApplication.getAdManager(this).loadAdToCache(setupComponent().getAdName(), mOnAdStateEvent);
    }

    private void initView() {
        setContentView(R.layout.team_layout_ad_interstital);
        llpgb = findViewById(R.id.ll_loading_ad);
        text_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_app = findViewById(R.id.bg_app);
        // colorText is a color resource id resolved here; drawableBackground is loaded into bg_app
        // by Glide.
        text_loading.setTextColor(getResources().getColor(setupComponent().getColorText()));
        Glide.with(this).load(setupComponent().getDrawableBackground()).into(bg_app);
        text_loading.setText(setupComponent().getTextLoading());
    }

    public abstract Component setupComponent();

    OnAdStateEvent mOnAdStateEvent = new OnAdStateEvent() {
        @Override
        public void onEventAdState(MyAd ad) {
            // After onAdShowDone, or once this screen is gone (rotation), further ad events are
            // ignored.
            if (isDoneSplash || isDestroyed()) return;
            switch (ad.getAdState()) {
                case Loaded:
                    // A null container is passed together with this same listener, so the ad's
                    // later Dismiss or Error comes back to this switch.
                    adApplication.getAdManager(AdInterstitialBackActivity.this).showAdCachedToView(ad, null, mOnAdStateEvent);
                    break;
                case Dismiss:
                    setupComponent().onAdShowDone();
                    break;
                // An Error or Not_Instanceof not marked last is ignored; only the final one ends
                // the screen.
                case Not_Instanceof:
                case Error:
                    if (ad.isLast())
                        setupComponent().onAdShowDone();
                    break;
            }
        }
    };

    public class Component {
        String adName;
        int colorText;
        String textLoading;
        int drawableBackground;
        Intent intent;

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

        public Component(String adName, Intent intent, int colorText, String textLoading, int drawableBackground) {
            this.adName = adName;
            this.colorText = colorText;
            this.textLoading = textLoading;
            this.drawableBackground = drawableBackground;
            this.intent = intent;
        }

        protected void onAdShowDone() {
            // isDoneSplash must be set before onBackPressed, or the override above would swallow
            // the call and the screen would stay open; it also makes the listener drop later
            // events.
            isDoneSplash = true;
            // With a null intent nothing is started and the screen only closes through the default
            // back handling.
            if (intent != null)
                startActivity(intent);
            onBackPressed();
        }
    }
}
