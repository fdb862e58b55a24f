/*
 * Shows an ad on the way out of the app, then shows a closing layout and ends the process.
 * onCreate builds the loading layout and asks the AdApplication's ad manager to cache the ad, with
 * mOnAdStateEvent receiving its state changes. Loaded puts the ad in the frame, and a banner or
 * native Show starts a 3-second countdown before the skip button appears. Every path that leaves
 * goes through done_splash, which cancels that countdown before handing off to the Component. Back
 * presses do nothing throughout.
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
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;

import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdState;
import core.ads.objects.MyAd;
import core.app.AdApplication;
import core.utils.Debug;

import my.core.R;
import my.core.databinding.TeamLayoutExitAppBinding;

/**
 * Exit screen. It loads the ad named in setupComponent(), and on skip, the dismissal of an
 * interstitial or reward ad, or the last error it calls Component.onExitApp, which by default
 * runs runToExitApp.
 */
public abstract class AdInterstitalExitActivity extends AppCompatActivity {
    /**
     * icSkip shows the seconds left on the skip countdown; btn_skip is the clickable skip image
     * that takes its place when the countdown ends.
     */
    AppCompatTextView icSkip;
    AppCompatImageView btn_skip;
    LinearLayout frameAdx;
    LinearLayout layoutLoadAd;
    private AppCompatTextView txt_loading;
    ProgressBar pgbSplash;

    AppCompatImageView bg_splash_adx;

    private AdApplication adApplication;


    /**
     * Swaps in the exit layout and leaves after 2500 ms. This timer is not kept, so done_splash
     * cannot cancel it, and every call starts another one.
     */
    public void runToExitApp() {
        Debug.elog("runToExitApp");
        // The closing layout replaces the ad layout entirely, so the views found in initView are
        // no longer on screen after this.
        TeamLayoutExitAppBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.team_layout_exit_app, null, false);
        setContentView(binding.getRoot());
        Glide.with(this).load(setupComponent().bg_exit).into(binding.bgSplashAdx);
        new CountDownTimer(2500, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                exitApp();
            }
        }.start();
    }

    /**
     * Sends the user to the home screen as a new task, then ends the whole process with status 1.
     */
    private void exitApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        System.exit(1);
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adApplication = (AdApplication) getApplication();
        initView();
        // Loading starts only after initView, so the frame and loading views are in place before
        // any ad callback touches them.
        adApplication.getAdManager(this).loadAdToCache(setupComponent().getAdName(), mOnAdStateEvent);
    }

    /**
     * Loading state: the progress layout is visible, the ad frame is gone and both skip controls
     * stay hidden until a banner or native ad shows.
     */
    private void showLoad() {
        layoutLoadAd.setVisibility(View.VISIBLE);
        frameAdx.setVisibility(View.GONE);
        hideSkip();
    }

    private void hideLoad() {
        layoutLoadAd.setVisibility(View.GONE);
        frameAdx.setVisibility(View.VISIBLE);
    }

    /**
     * getActionBar() is the framework action bar; any exception from hiding it is ignored so the
     * screen is still built.
     */
    private void initView() {
        try {
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        } catch (Exception e) {

        }
        setContentView(R.layout.team_layout_exit_adx);
        icSkip = findViewById(R.id.ic_skip);
        btn_skip = findViewById(R.id.btn_skip);
        frameAdx = findViewById(R.id.frame_adx);
        layoutLoadAd = findViewById(R.id.layoutLoadAd);
        txt_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_splash_adx = findViewById(R.id.bg_splash_adx);
        // The bar spins without a value because nothing here feeds it progress.
        pgbSplash.setIndeterminate(true);
        Glide.with(this).load(setupComponent().getBackgroudSplash()).into(bg_splash_adx);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done_splash();
            }
        });
        txt_loading.setText(setupComponent().getTextLoading());
        // The dark theme uses R.color.den text and the dark progress drawable; otherwise
        // R.color.trang and the light drawable.
        if (setupComponent().isDarkTheme()) {
            txt_loading.setTextColor(getResources().getColor(R.color.den));
            pgbSplash.setProgressDrawable(getResources().getDrawable(R.drawable.me_pgb_custom_dark));
        } else {
            txt_loading.setTextColor(getResources().getColor(R.color.trang));
            pgbSplash.setProgressDrawable(getResources().getDrawable(R.drawable.me_pgb_custom_light));
        }
        showLoad();
    }

    protected abstract Component setupComponent();

    /**
     * Cancelling first stops a running skip countdown from firing onFinish after the hand-off to
     * the Component.
     */
    private void done_splash() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        setupComponent().onExitApp();
    }

    /**
     * Used on Show for banner and native ads: the ad frame appears, icSkip counts down and
     * btn_skip stays hidden until the timer's onFinish swaps the two.
     */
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
     * One timer for the skip countdown, created with the activity; start() measures from the
     * moment of the call, so each showSkip counts the full 3000 ms again.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(3000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, truncated by integer division: with 2980 ms left this shows "2".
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
    /**
     * Passed both to loadAdToCache and showAdCachedToView, so load and display states of the ad
     * all arrive at this switch.
     */
    OnAdStateEvent mOnAdStateEvent = new OnAdStateEvent() {

        @Override
        public void onEventAdState(MyAd myAd) {
            switch (myAd.getAdState()) {
                case Loaded:
                    hideLoad();
                    adApplication.getAdManager(AdInterstitalExitActivity.this).showAdCachedToView(myAd, findViewById(R.id.frame_adx), mOnAdStateEvent);
                    break;
                case Dismiss:
                case Done:
                    switch (myAd.getAdFormat()) {
                        // Interstitials leave on Dismiss or Done, reward ads on Dismiss (their Done
                        // comes while they are still up). Banner and native ads stay until the
                        // skip button is pressed.
                        case Interstitial:
                            done_splash();
                            break;
                        case Reward:
                            if (myAd.getAdState() == AdState.Dismiss)
                                done_splash();
                            break;
                        default:
                            break;
                    }
                    break;
                // Interstitial and reward ads get no skip countdown; they end the screen through
                // Dismiss or Done instead.
                case Show:
                    switch (myAd.getAdFormat()) {
                        case Banner:
                        case Native:
                            showSkip();
                            break;
                        case Interstitial:
                        case Reward:

                            break;
                    }
                    break;
                case Error:
                    // An error not marked last is ignored here; only the final one ends the
                    // screen.
                    if (myAd.isLast())
                        done_splash();
                    break;
            }
        }
    };

    /**
     * Non-static inner class returned by the subclass from setupComponent; onExitApp can be
     * overridden, and its default calls the enclosing activity's runToExitApp.
     */
    public class Component {
        String adName;
        boolean isDarkTheme;
        String textLoading;
        int backgroudSplash;
        /**
         * bg_exit is the image for the closing layout, read directly by runToExitApp;
         * backgroudSplash is the image behind the ad loading layout.
         */
        int bg_exit;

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

        public Component(String adName, boolean isDarkTheme, String textLoading, int backgroudSplash, int bg_exit) {
            this.adName = adName;
            this.isDarkTheme = isDarkTheme;
            this.textLoading = textLoading;
            this.backgroudSplash = backgroudSplash;
            this.bg_exit = bg_exit;
        }

        protected void onExitApp() {
            runToExitApp();
        }
    }
}
