// Stand-in for the ads SDK's UnifiedNativeAd (com.google.android.gms.ads.formats), not served by
// any registry here: a native ad whose only content is a headline.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
