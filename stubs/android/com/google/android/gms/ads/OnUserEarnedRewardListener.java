// Stand-in for the ads SDK's OnUserEarnedRewardListener (com.google.android.gms.ads), not served by
// any registry here.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
