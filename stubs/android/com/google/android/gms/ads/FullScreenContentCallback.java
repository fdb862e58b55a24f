// Stand-in for the ads SDK's FullScreenContentCallback (com.google.android.gms.ads), not served by
// any registry here: every callback is a no-op for callers to override.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
