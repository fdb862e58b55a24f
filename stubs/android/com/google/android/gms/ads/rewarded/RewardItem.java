// Stand-in for the ads SDK's RewardItem (com.google.android.gms.ads.rewarded), not served by any
// registry here: an amount and a type.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    private final int amount;
    private final String type;

    RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
