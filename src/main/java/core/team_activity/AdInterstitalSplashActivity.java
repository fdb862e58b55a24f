/*
 * Shows an ad while the app starts, then opens the home Intent held by the subclass's Component.
 * On the first launch in a process it builds the loading layout and caches the named ad through
 * the AdApplication ad manager, and mEventLoadAd drives the screen from each ad state. done_splash
 * sets the static SPLASH_SHOWED flag, so any later launch in the same process skips the ad and
 * goes straight to onSplashShowed. Back is blocked until done_splash has run. A banner or native
 * ad gets a 3-second countdown before its skip button appears.
 */
package core.team_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdState;
import core.ads.objects.MyAd;
import core.app.AdApplication;
import core.utils.Debug;

import my.core.R;

public abstract class AdInterstitalSplashActivity extends AppCompatActivity {
    AppCompatTextView icSkip;
    AppCompatImageView btn_skip;
    LinearLayout frameAdx;
    LinearLayout layoutLoadAd;
    private AppCompatTextView txt_loading;
    ProgressBar pgbSplash;

    AppCompatImageView bg_splash_adx;

    private AdApplication adApplication;

    /**
     * Static, so it lasts for the process and is shared by every instance and subclass; once true,
     * onCreate skips the ad and the listener drops all further events.
     */
    public static boolean SPLASH_SHOWED;
    private boolean isDoneSplash;

    @Override
    public void onBackPressed() {
        if (isDoneSplash)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set on this path; the default onSplashShowed starts the home Intent and
        // finishes at once.
        if (SPLASH_SHOWED) {
            setupComponent().onSplashShowed();
        } else {
            adApplication = (AdApplication) getApplication();
            initView();
            adApplication.getAdManager(this).loadAdToCache(setupComponent().getAdName(), mEventLoadAd);
        }
    }

    private void showLoad() {
        layoutLoadAd.setVisibility(View.VISIBLE);
        frameAdx.setVisibility(View.GONE);
        hideSkip();
    }

    private void hideLoad() {
        layoutLoadAd.setVisibility(View.GONE);
        frameAdx.setVisibility(View.VISIBLE);
    }

    private void initView() {
        setContentView(R.layout.team_layout_adx_splash);
        icSkip = findViewById(R.id.ic_skip);
        btn_skip = findViewById(R.id.btn_skip);
        frameAdx = findViewById(R.id.frame_adx);
        layoutLoadAd = findViewById(R.id.layoutLoadAd);
        txt_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_splash_adx = findViewById(R.id.bg_splash_adx);
        Glide.with(this).load(setupComponent().getBackgroudSplash()).into(bg_splash_adx);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done_splash();
            }
        });
        txt_loading.setText(setupComponent().getTextLoading());
        // Only the dark theme changes colours; otherwise the text and progress bar keep the
        // layout's own styling.
        if (setupComponent().isDarkTheme()) {
            txt_loading.setTextColor(getResources().getColor(R.color.colorBlack));
            pgbSplash.setProgressDrawable(getResources().getDrawable(R.drawable.me_pgb_custom_dark));
        }
        showLoad();
    }

    protected abstract Component setupComponent();

    /**
     * Both flags are set before the hand-off, so back presses are let through and any ad event
     * that arrives later is dropped by the SPLASH_SHOWED check.
     */
    private void done_splash() {
        isDoneSplash = true;
        SPLASH_SHOWED = true;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        setupComponent().onSplashShowed();
    }

    private void showSkip() {
        hideLoad();
        if (icSkip != null)
            icSkip.setVisibility(View.VISIBLE);
        if (btn_skip != null)
            btn_skip.setVisibility(View.GONE);
        mCountDownTimer.start();
    }

    private void hideSkip() {
        if (icSkip != null)
            icSkip.setVisibility(View.GONE);
        if (btn_skip != null)
            btn_skip.setVisibility(View.GONE);
    }

    /**
     * Skip countdown: icSkip shows the whole seconds left (2980 ms shows "2"), and onFinish swaps
     * it for btn_skip; the start() in showSkip restarts it from 3000 ms.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(3000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            icSkip.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            if (icSkip != null)
                icSkip.setVisibility(View.GONE);
            if (btn_skip != null)
                btn_skip.setVisibility(View.VISIBLE);
        }
    };
    OnAdStateEvent mEventLoadAd = new OnAdStateEvent() {

        @Override
        public void onEventAdState(MyAd myAd) {
            Debug.elog("CountDownTimer", myAd.toString());
            if (SPLASH_SHOWED) return;
            switch (myAd.getAdState()) {
                case Loaded:
                    hideLoad();
                    // This listener is passed on, so the display states of the same ad return to
                    // this switch.
                    adApplication.getAdManager(AdInterstitalSplashActivity.this).showAdCachedToView(myAd, frameAdx, this);
                    break;
                case Dismiss:
                case Done:
                    switch (myAd.getAdFormat()) {
                        case Interstitial:
                            done_splash();
                            break;
                        // A reward ad reports Done while it is still up; the splash ends on its
                        // Dismiss.
                        case Reward:
                            if (myAd.getAdState() == AdState.Dismiss)
                                done_splash();
                            break;
                        default:
                            break;
                    }
                    break;
                case Show:
                    switch (myAd.getAdFormat()) {
                        case Banner:
                        case Native:
                            showSkip();
                            break;
                        case Interstitial:
                        case Reward:
                            // While an interstitial or reward ad is up, the loading layout is
                            // replaced by an empty view.
                            setContentView(new LinearLayout(AdInterstitalSplashActivity.this));
                            break;
                    }
                    break;
                // Not_Instanceof is treated like Error: only the last one ends the splash, and
                // earlier ones are ignored.
                case Not_Instanceof:
                case Error:
                    if (myAd.isLast())
                        done_splash();
                    break;
            }
        }
    };

    /**
     * Non-static inner class: onSplashShowed reads intentHome and calls the enclosing activity's
     * startActivity and finish; a subclass can override it to leave some other way.
     */
    public class Component {
        String adName;
        Intent intentHome;
        boolean isDarkTheme;
        String textLoading;
        int backgroudSplash;

        public String getAdName() {
            return adName;
        }

        public boolean isDarkTheme() {
            return isDarkTheme;
        }

        public String getTextLoading() {
            return textLoading;
        }

        public int getBackgroudSplash() {
            return backgroudSplash;
        }

        public Component(String adName, Intent intentHome, boolean isDarkTheme, String textLoading, int backgroudSplash) {
            this.adName = adName;
            this.intentHome = intentHome;
            this.isDarkTheme = isDarkTheme;
            this.textLoading = textLoading;
            this.backgroudSplash = backgroudSplash;
        }

        protected void onSplashShowed() {
            startActivity(intentHome);
            finish();
        }
    }
}
