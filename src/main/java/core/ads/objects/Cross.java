/*
 * Holds one cross-promotion entry that Gson fills from the cached JSON list in CrossAdxManager.
 * appId is matched against the app's package name, bannerAd and nativeAd are image locations
 * loaded with Glide, and url is opened on click.
 */
package core.ads.objects;

public class Cross {
    /**
     * Gson fills fields by their exact names, so renaming one changes the JSON key it reads.
     */
    private String appId;

    private String fullAd;

    private String bannerAd;

    private String url;

    private String nativeAd;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFullAd() {
        return fullAd;
    }

    public void setFullAd(String fullAd) {
        this.fullAd = fullAd;
    }

    public String getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(String bannerAd) {
        this.bannerAd = bannerAd;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(String nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public String toString() {
        // Lists all five fields on one line.
        return "ClassPojo [appId = " + appId + ", fullAd = " + fullAd + ", bannerAd = " + bannerAd + ", url = " + url + ", nativeAd = " + nativeAd + "]";
    }
}
