/*
 * Shows a splash view, waits about half a second, then opens a home screen and closes itself. A
 * subclass supplies a SplashLoadingActivityConfig holding the view to show and the home Intent;
 * the static initView helper can build such a view. onCreate puts the view on screen and asks the
 * config to start a CountDownTimer. When that timer finishes it starts the Intent and finishes
 * this activity. The timer is stored in the activity so onDestroy can reach it.
 */
package core.my_activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import my.core.R;

public abstract class SplashLoadingActivity extends AppCompatActivity {
    /**
     * Inflates the splash layout and shows "Version " plus the app's versionName. The text is
     * tinted R.color.colorWhile for a dark theme and R.color.colorBlack otherwise, and Glide loads
     * backgroudSplash into the background image; both theme branches set the same text.
     */
    public static View initView(Context context,boolean isDarkTheme, int backgroudSplash) {
        View view = View.inflate(context, R.layout.layout_my_splash_loading_ad, null);
        AppCompatTextView txtSplash = view.findViewById(R.id.txt_splash_loading);
        AppCompatImageView bgSplash = view.findViewById(R.id.bg_splash_loading);
        String versionText;
        try {
            versionText = "Version " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Shown in place of a version number when the package lookup throws.
            versionText = "Loading App..";
        }

        if (isDarkTheme) {
            txtSplash.setText(versionText);
            txtSplash.setTextColor(context.getResources().getColor(R.color.colorWhile));
        } else {
            txtSplash.setText(versionText);
            txtSplash.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
        Glide.with(context).load(backgroudSplash).into(bgSplash);
        return view;
    }
    protected abstract SplashLoadingActivityConfig getSplashLoadingActivityConfig();

    private CountDownTimer mCountDownTimer;

    /**
     * A screen left before the timer ends opens nothing.
     */
    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each call goes back to the subclass: the view shown comes from this call's result, and
        // the timer and home Intent come from the next call's result.
        setContentView(getSplashLoadingActivityConfig().getViewLoading());
        getSplashLoadingActivityConfig().onSplashLoadingShowed();
    }

    /**
     * Non-static inner class: its onSplashLoadingShowed writes the enclosing activity's
     * mCountDownTimer and calls that activity's startActivity and finish.
     */
    public class SplashLoadingActivityConfig {
        View viewLoading;
        Intent intentHome;

        public Intent getIntentHome() {
            return intentHome;
        }

        public View getViewLoading() {
            return viewLoading;
        }

        public SplashLoadingActivityConfig(View viewLoading, Intent intentHome) {
            this.intentHome = intentHome;
            this.viewLoading = viewLoading;
        }

        public void onSplashLoadingShowed() {
            // The 500 ms length is shorter than the 1000 ms tick interval, so the timer simply
            // finishes after about half a second and onTick has nothing to do.
            mCountDownTimer = new CountDownTimer(500,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    startActivity(intentHome);
                    finish();
                }
            };
            mCountDownTimer.start();
        }
    }
}
