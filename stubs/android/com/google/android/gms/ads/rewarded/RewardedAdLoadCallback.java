// Stand-in for the ads SDK's RewardedAdLoadCallback (com.google.android.gms.ads.rewarded), not
// served by any registry here: no-op callbacks for callers to override.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
