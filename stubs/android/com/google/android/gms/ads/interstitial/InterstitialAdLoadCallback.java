// Stand-in for the ads SDK's InterstitialAdLoadCallback (com.google.android.gms.ads.interstitial),
// not served by any registry here: no-op callbacks for callers to override.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
