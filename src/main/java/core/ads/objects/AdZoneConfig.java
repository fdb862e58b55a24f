package core.ads.objects;

/**
 * The layouts of an ad zone: the native and banner containers, each holding an ll_ad_container,
 * and the placeholders put into them while an ad loads.
 */
public class AdZoneConfig {
    int layoutNativeContainer;
    int layoutBannerContainer;
    int layoutNativeAdZone;
    int layoutBannerAdZone;

    public AdZoneConfig(int layoutNativeContainer, int layoutBannerContainer, int layoutNativeAdZone, int layoutBannerAdZone) {
        this.layoutNativeContainer = layoutNativeContainer;
        this.layoutBannerContainer = layoutBannerContainer;
        this.layoutNativeAdZone = layoutNativeAdZone;
        this.layoutBannerAdZone = layoutBannerAdZone;
    }
}
