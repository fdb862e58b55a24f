/*
 * Base for ad network adapters. It holds the application and the owning AdManager, declares
 * caching and showing of a cached ad, and builds the inner view group an ad is placed in.
 */
package core.ads.objects;

import android.view.View;
import android.view.ViewGroup;

import core.ads.callback.OnAdStateEvent;
import core.app.AdApplication;

import my.core.R;

public abstract class AdNet {
    private AdApplication adApplication;
    private AdManager adManager;

    public AdNet(AdApplication adApplication, AdManager adManager) {
        this.adApplication = adApplication;
        this.adManager = adManager;
    }

    public abstract void cacheAd(String screenName, MyAd myAd, OnAdStateEvent onAdStateEvent);

    public abstract void showAdCachedToView(MyAd ad, ViewGroup viewContainer, OnAdStateEvent onAdStateEvent);

    public AdApplication getAdApplication() {
        return adApplication;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    /**
     * Clears the container, inflates the native layout into it and returns the inner
     * ll_ad_container view. On any exception the outer container is returned, possibly already
     * cleared.
     */
    public ViewGroup getViewAdNativeContainer(ViewGroup layoutAdContainer) {
        try {
            layoutAdContainer.removeAllViews();
            layoutAdContainer.addView(View.inflate(adApplication, R.layout.team_layout_ad_native_container, null));
            return layoutAdContainer.findViewById(R.id.ll_ad_container);
        } catch (Exception ignored) {

        }
        return layoutAdContainer;
    }
    /**
     * Same steps as the native version, but with the banner layout.
     */
    public ViewGroup getViewAdBannerContainer(ViewGroup layoutAdContainer) {
        try {
            layoutAdContainer.removeAllViews();
            layoutAdContainer.addView(View.inflate(adApplication, R.layout.layout_ad_banner_container, null));
            return layoutAdContainer.findViewById(R.id.ll_ad_container);
        } catch (Exception ignored) {

        }
        return layoutAdContainer;
    }

}
