// Stand-in for the ads SDK's UnifiedNativeAdView (com.google.android.gms.ads.formats), not served
// by any registry here: a plain frame; setNativeAd puts the ad's headline into the headline view
// when that view is a TextView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        if (nativeAd != null && headlineView instanceof TextView) {
            ((TextView) headlineView).setText(nativeAd.getHeadline());
        }
    }
}
