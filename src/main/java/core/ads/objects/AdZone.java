package core.ads.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import core.ads.enums.AdFormat;

import my.core.R;

/**
 * The ad zone: the placeholder a view shows while its native or banner ad loads.
 */
public abstract class AdZone {
    private final Context context;

    public AdZone(Context context) {
        this.context = context;
    }

    public abstract AdZoneConfig getAdZoneConfig();

    /**
     * Replaces what the container holds with the format's container layout and puts the
     * placeholder into its ll_ad_container. Full-screen formats have no zone.
     */
    public void showAdZone(MyAd myAd, ViewGroup viewContainer) {
        AdZoneConfig config = getAdZoneConfig();
        AdFormat adFormat = myAd.getAdFormat();
        if (viewContainer == null || (adFormat != AdFormat.Native && adFormat != AdFormat.Banner)) {
            return;
        }
        boolean isNative = adFormat == AdFormat.Native;
        View container = View.inflate(context, isNative ? config.layoutNativeContainer : config.layoutBannerContainer, null);
        ViewGroup adContainer = container.findViewById(R.id.ll_ad_container);
        adContainer.addView(View.inflate(context, isNative ? config.layoutNativeAdZone : config.layoutBannerAdZone, null));
        viewContainer.removeAllViews();
        viewContainer.addView(container);
    }
}
