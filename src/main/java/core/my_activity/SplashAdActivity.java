/*
 * Runs a splash screen that loads the configured ad through the application's ad manager, shows
 * it, and then opens the home intent. The static SPLASH_SHOWED marks that a splash has already
 * ended in this process; later launches go straight home, and the listener drops every event once
 * the flag is set. onCreate calls initView, then loadAdToCache with mOnAdStateEvent. The
 * listener's Init event starts a load timeout, and Loaded cancels it and shows the ad in frameAdx.
 * Banner and native ads get a three-second skip countdown. The splash ends through
 * onAdSplashShowed on an interstitial's Dismiss or Done, a reward ad's Dismiss, the timeout, the
 * last error, or a tap on the skip text.
 */
package core.my_activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdFormat;
import core.ads.enums.AdState;
import core.ads.objects.MyAd;
import core.app.AdApplication;

import my.core.R;

public abstract class SplashAdActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance; nothing shown here resets it to false.
     */
    public static boolean SPLASH_SHOWED;
    AdApplication adApplication;
    private LinearLayout frameAdx;
    private LinearLayout layoutLoadAd;
    private AppCompatTextView txtVersionName, txtLoading;
    private AppCompatImageView bgSplashAdx;
    private AppCompatTextView icSkip, txtSkipAd;

    protected abstract SplashAdActivityConfig getSplashAdActivityConfig();

    @Override
    public void onBackPressed() {
        if (SPLASH_SHOWED)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adApplication = ((AdApplication) getApplication());
        // On this path no layout is set and initView never runs, so the view fields stay null;
        // showSkip, hideSkip and the countdown's onFinish check for null for that reason.
        if (SPLASH_SHOWED) {
            onAdSplashShowed();
        } else {
            initView();
            adApplication.getAdManager(this).loadAdToCache(getSplashAdActivityConfig().getAdName(), mOnAdStateEvent);
        }
    }

    /**
     * Called once at the end of initView: the loading block is shown, and the ad frame and both
     * skip controls are hidden.
     */
    private void showLoad() {
        layoutLoadAd.setVisibility(View.VISIBLE);
        frameAdx.setVisibility(View.GONE);
        hideSkip();
    }

    /**
     * Used when an ad is Loaded and again by showSkip.
     */
    private void hideLoad() {
        layoutLoadAd.setVisibility(View.GONE);
        frameAdx.setVisibility(View.VISIBLE);
    }

    private void initView() {
        try {
            // Any exception from getActionBar or hide is swallowed, so setting the layout always
            // goes ahead.
            if (getActionBar() != null)
                getActionBar().hide();
        } catch (Exception ignored) {
        }
        setContentView(R.layout.layout_my_splash);
        bgSplashAdx = findViewById(R.id.bg_splash_adx);
        icSkip = findViewById(R.id.ic_skip);
        txtSkipAd = findViewById(R.id.txt_skip_ad);
        frameAdx = findViewById(R.id.frame_adx);
        layoutLoadAd = findViewById(R.id.layoutLoadAd);
        txtVersionName = findViewById(R.id.txt_version_name);
        txtLoading = findViewById(R.id.txt_loading);

        Glide.with(this).load(getSplashAdActivityConfig().getBackgroudSplash()).into(bgSplashAdx);
        // The skip text is only made visible by the countdown's onFinish, so it can be tapped only
        // once three seconds have passed after a banner or native ad is shown.
        txtSkipAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdSplashShowed();
            }
        });

        //set text loading
        if (getSplashAdActivityConfig().getTextLoading().isEmpty())
            txtLoading.setText("This action may appear ads!");
        else
            txtLoading.setText(getSplashAdActivityConfig().getTextLoading());

        //set version name
        String version;
        try {
            // For example, a versionName of "1.2" gives "Version 1.2 init..."; if the app's own
            // package is not found, the fallback text is used.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = "Version " + pInfo.versionName + " init...";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "Loading App..";
        }
        txtVersionName.setText(version);

        //setTextColor
        if (getSplashAdActivityConfig().isDarkTheme())
            txtLoading.setTextColor(getResources().getColor(R.color.colorBlack));

        showLoad();
    }

    /**
     * Counts down 3000 ms in 1000 ms steps; integer division truncates, so 2400 ms left shows "2".
     * When it ends, the number is hidden and the tappable skip text appears.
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
            if (txtSkipAd != null)
                txtSkipAd.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Created on the first Init event and stays null until then, so the null checks below also
     * cover the case where no Init arrives.
     */
    private CountDownTimer mCountDownTimerOutTime = null;
    OnAdStateEvent mOnAdStateEvent = new OnAdStateEvent() {
        @Override
        public void onEventAdState(MyAd ad) {
            if (SPLASH_SHOWED)
                return;

            switch (ad.getAdState()) {

                case Show:
                    // Banner and native ads sit inside frameAdx, so the skip countdown starts.
                    // Interstitial and reward ads replace the whole content with an empty layout.
                    switch (ad.getAdFormat()) {
                        case Banner:
                        case Native:
                            showSkip();
                            break;
                        case Interstitial:
                        case Reward:
                            setContentView(new LinearLayout(SplashAdActivity.this));
                            break;
                    }
                    break;
                case Dismiss:
                case Done:
                    // An interstitial ends the splash here, a reward ad on its Dismiss (its Done
                    // comes while it is still up). Banner and native ads stay until the skip text
                    // is tapped.
                    if (ad.getAdFormat() == AdFormat.Interstitial || ad.getAdFormat() == AdFormat.Reward && ad.getAdState() == AdState.Dismiss)
                        onAdSplashShowed();
                    break;

                case Init:
                    if (mCountDownTimerOutTime == null) {
                        // getAd_max_load is treated as seconds: a value of 5 gives 5000 ms, after
                        // which home opens even if no ad was shown. The null check keeps a second
                        // Init from starting another timer.
                        mCountDownTimerOutTime = new CountDownTimer(ad.getAd_max_load() * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                onAdSplashShowed();
                            }
                        }.start();
                    }
                    break;
                case Loaded:
                    // The timer is only created on Init; the remove-ads path sends Loaded without
                    // it.
                    if (mCountDownTimerOutTime != null)
                        mCountDownTimerOutTime.cancel();
                    hideLoad();
                    // The ad is shown inside frameAdx, which hideLoad has just made visible, and
                    // the same listener is passed on.
                    adApplication.getAdManager(SplashAdActivity.this).showAdCachedToView(ad, frameAdx, this);
                    break;

                case Error:
                    // Errors where isLast is false leave the splash waiting, with the timeout
                    // still running if Init started it.
                    if (ad.isLast())
                        onAdSplashShowed();
                    break;

            }
        }
    };

    /**
     * The flag is set first so any event that arrives during the transition is ignored. The timers
     * are cancelled so the load timeout does not open home again and the skip countdown stops
     * touching views once this activity is done.
     */
    private void onAdSplashShowed() {
        SPLASH_SHOWED = true;
        if (mCountDownTimerOutTime != null)
            mCountDownTimerOutTime.cancel();
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        startActivity(getSplashAdActivityConfig().getIntentHome());
        finish();
    }

    /**
     * Shows the countdown number and hides the skip text until mCountDownTimer finishes.
     */
    private void showSkip() {
        hideLoad();
        if (icSkip != null)
            icSkip.setVisibility(View.VISIBLE);
        if (txtSkipAd != null)
            txtSkipAd.setVisibility(View.GONE);
        mCountDownTimer.start();
    }

    private void hideSkip() {
        if (icSkip != null)
            icSkip.setVisibility(View.GONE);
        if (txtSkipAd != null)
            txtSkipAd.setVisibility(View.GONE);
    }

    /**
     * A non-static inner class, so it needs an enclosing activity instance. backgroudSplash is the
     * resource that Glide loads into the background view in initView.
     */
    public class SplashAdActivityConfig {
        String adName;
        Intent intentHome;
        boolean isDarkTheme;
        String textLoading;
        int backgroudSplash;

        public SplashAdActivityConfig(String adName, Intent intentHome, boolean isDarkTheme, String textLoading, int backgroudSplash) {
            this.adName = adName;
            this.intentHome = intentHome;
            this.isDarkTheme = isDarkTheme;
            this.textLoading = textLoading;
            this.backgroudSplash = backgroudSplash;
        }

        public Intent getIntentHome() {
            return intentHome;
        }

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

    }
}
