/*
 * Base application that, on process start, starts the Mobile Ads SDK, billing history sync and
 * analytics, builds the shared AdManager and AnalyticManager, and installs crash reporting.
 * Activities get the AdManager through getAdManager, which also records the calling activity as
 * the current one. Subclasses supply the two Firebase logging methods.
 */
package core.app;

import android.app.Activity;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import core.ads.callback.OnAdRemoteLoader;
import core.ads.objects.AdManager;
import core.analytics.AnalyticManager;
import core.analytics.CrashRepoter;
import core.iap.TeamIAP;

public abstract class AdApplication extends MultiDexApplication {
    AdManager adManager;
    AnalyticManager analyticManager;

    private Activity currentAcvitiy;

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
        initAds();
        new CrashRepoter().initCrashReport(this);
        encrypt();
    }

    private void initData() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Billing connection and analytics setup run on a new thread so onCreate does not wait for
        // them; the TeamIAP built here copies purchase history into the cache and is not kept.
        new Thread() {
            public void run() {
                new TeamIAP(AdApplication.this);
                AnalyticManager.initAnalytics(AdApplication.this);
            }
        }.start();
    }

    private void initAds() {
        // Guards keep an existing manager if one was already assigned before onCreate.
        if (analyticManager == null) {
            analyticManager = new AnalyticManager(this);
        }
        if (adManager == null) adManager = new AdManager(this);
        adManager.initAdsFromDocument(new OnAdRemoteLoader() {
            @Override
            public void onAdxLoaded() {
            }

            @Override
            public void onAdxLoadFailed() {
            }
        });
    }

    public abstract void LogFirebase(String who, String event);

    public abstract void TrackingFirebase(String event);

    public Activity getCurrentAcvitiy() {
        return currentAcvitiy;
    }

    /**
     * Each call replaces the stored activity, so getCurrentAcvitiy returns whichever activity
     * asked last.
     */
    public AdManager getAdManager(Activity mCurrentActivity) {
        this.currentAcvitiy = mCurrentActivity;
        return adManager;
    }

    public AnalyticManager getAnalyticManager() {
        return analyticManager;
    }

    private void encrypt() {
    }
}
