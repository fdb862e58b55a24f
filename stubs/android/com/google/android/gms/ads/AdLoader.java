// Stand-in for the ads SDK's AdLoader (com.google.android.gms.ads), not served by any registry
// here: loadAd delivers a native ad for a non-empty ad unit id, or onAdFailedToLoad for an empty
// one, always on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The Context given to the Builder, the options given to withNativeAdOptions and the AdRequest
 * passed to loadAd are all ignored, and no network request is made; the real SDK fetches ad
 * content from its servers. A loaded ad is built locally, with only a headline of "Ad " plus the
 * unit id.
 */
public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final String unitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unitId != null && unitId.length() > 0) {
                    if (nativeListener != null) {
                        nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd() {
                            @Override
                            public String getHeadline() {
                                return "Ad " + unitId;
                            }
                        });
                    }
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is empty", "com.google.android.gms.ads"));
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeListener, adListener);
        }
    }
}
