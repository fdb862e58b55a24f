/*
 * Wraps the Google Mobile Ads SDK so native, banner, interstitial and rewarded ads can be loaded
 * and shown through the AdNet contract. cacheAd reads the MyAd's format and calls the matching
 * loader. Each loader hands the loaded SDK object to myAd.setEvent with Loaded, or reports Error,
 * then passes the MyAd to an OnAdStateEvent callback. showAdCachedToView later takes getAd_cache,
 * checks its runtime type, and attaches or shows it, reporting Show, Dismiss, AdClick, Done or
 * Not_Instanceof through the callback it was given. Loads and full-screen shows use the activity
 * from getAdApplication().getCurrentAcvitiy(), so one must be current when they run.
 */
package core.ads.objects;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdState;
import core.app.AdApplication;
import core.utils.Debug;

/**
 * Overrides AdNet's cacheAd and showAdCachedToView; the AdApplication passed in supplies the
 * activity that the SDK loaders and full-screen show calls need.
 */
public class AdmobAd extends AdNet {
    /**
     * Holds the interstitial that loadInterstitial or showInterstitialLoaded last took from a MyAd
     * cache, and is set to null when a fresh interstitial load fails. The load callback's
     * parameter has the same name and shadows this field, so a freshly loaded ad is not stored
     * here.
     */
    InterstitialAd interstitialAd = null;
    public AdmobAd(AdApplication adApplication, AdManager adsManager) {
        super(adApplication,adsManager);
    }
    /**
     * Builds an AdLoader for the ad unit in myAd.getAd_id() and starts a request. Results arrive
     * later, not as a return value: a loaded ad reports Loaded with the UnifiedNativeAd, a failure
     * reports Error, and clicks and closes are forwarded as AdClick and Dismiss through
     * onAdStateEventNative.
     */
    public void loadUnifiedNativeAd(final MyAd myAd, final OnAdStateEvent onAdStateEventNative) {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(getAdApplication().getCurrentAcvitiy(), myAd.getAd_id());
        adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Debug.elog("loadUnifiedNativeAd",myAd.toEvent());
                // The native ad object goes to setEvent here; showUnifiedNativeAdLoaded later
                // expects getAd_cache to return a UnifiedNativeAd and reports Not_Instanceof
                // otherwise.
                myAd.setEvent(unifiedNativeAd,AdState.Loaded,myAd.isNextAd());
                onAdStateEventNative.onEventAdState(myAd);
            }
        });
        // Video native ads start muted; these options apply to every ad this loader returns.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        adLoaderBuilder.withNativeAdOptions(adOptions);

        // Only failure, click and close send a state; impression and open just call super, so
        // callers get no event for them.
        adLoaderBuilder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the failure by logging, altering the UI, and so on.
                super.onAdFailedToLoad(loadAdError);
                // Error carries a null ad object, unlike Loaded, which carries the native ad.
                myAd.setEvent(null,AdState.Error,myAd.isNextAd());
                onAdStateEventNative.onEventAdState(myAd);
            }
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                myAd.setEvent(null,AdState.AdClick,myAd.isNextAd());
                onAdStateEventNative.onEventAdState(myAd);
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                myAd.setEvent(null,AdState.Dismiss,myAd.isNextAd());
                onAdStateEventNative.onEventAdState(myAd);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Attaches a cached native ad into the native wrapper of layoutAdContainer and reports Show;
     * anything else in the cache reports Not_Instanceof.
     */
    public void showUnifiedNativeAdLoaded(MyAd myAd, final ViewGroup layoutAdContainer, final OnAdStateEvent onAdStateEventNative) {
        Object ad_cache = myAd.getAd_cache();
        if(ad_cache instanceof UnifiedNativeAd){
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) ad_cache;
            // The native view goes into the group that getViewAdNativeContainer returns for
            // layoutAdContainer, not into layoutAdContainer itself.
            ViewGroup adContainer = getViewAdNativeContainer(layoutAdContainer);
            UnifiedNativeAdView adView = new UnifiedNativeAdView(adContainer.getContext());
            // Only a headline TextView is registered as an asset view; no media, icon or
            // call-to-action views are created.
            TextView headline = new TextView(adContainer.getContext());
            headline.setText(nativeAd.getHeadline());
            adView.addView(headline);
            adView.setHeadlineView(headline);
            // setNativeAd comes after setHeadlineView so the SDK binds the already registered
            // headline view to this ad.
            adView.setNativeAd(nativeAd);
            // Existing children of adContainer stay in place; the new ad view is appended after
            // them.
            adContainer.addView(adView);
            myAd.setEvent(null,AdState.Show,myAd.isNextAd());
            onAdStateEventNative.onEventAdState(myAd);
            return;
        }
        else {
            // Reached when the cache is null or holds a non-native object, for example a banner
            // AdView; nothing is added to the layout.
            myAd.setEvent(null,AdState.Not_Instanceof,myAd.isNextAd());
            onAdStateEventNative.onEventAdState(myAd);
            return;
        }
    }

    /**
     * Chooses a banner size by substring checks on the tag. A tag containing "320x100" gives
     * LARGE_BANNER, "320x250" gives MEDIUM_RECTANGLE and "320x50" gives BANNER, so "home_320x250"
     * yields MEDIUM_RECTANGLE. "banner_adaptive", no match, and a null tag all fall back to the
     * adaptive size from getAdSize. For a null tag, the NullPointerException from contains is
     * caught before the fallback.
     */
    private AdSize getAdSizeByTag(String adTag){
        try{
            if(adTag.contains("320x100")){
                return AdSize.LARGE_BANNER;
            }
            if(adTag.contains("320x250")){
                return AdSize.MEDIUM_RECTANGLE;
            }
            if(adTag.contains("320x50")){
                return AdSize.BANNER;
            }
            if(adTag.contains("banner_adaptive")){
                return getAdSize();
            }
        }
        catch (Exception e){
        }
        return getAdSize();
    }
    /**
     * Converts the display width from pixels to density-independent pixels and asks the SDK for an
     * anchored adaptive banner of that width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getAdApplication().getCurrentAcvitiy().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates: 1080 px at density 2.75 is 392.7, which becomes 392 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(getAdApplication().getCurrentAcvitiy(), adWidth);
    }
    /**
     * Creates a new AdView on the current activity for myAd's ad unit and starts a load. On
     * success the AdView itself goes to setEvent with Loaded, so showBannerLoaded can attach it
     * later. If setting the size or listener, or starting the load, throws, the exception is
     * caught and no state is reported for this request.
     */
    public void loadBanner(final MyAd myAd, final OnAdStateEvent onAdStateEventBanner) {
        final AdView adBanner = new AdView(getAdApplication().getCurrentAcvitiy());
        Debug.elog("loadBanner",myAd.toEvent());
        adBanner.setAdUnitId(myAd.getAd_id());
        try {
            final AdRequest.Builder builder = new AdRequest.Builder();
            // The size must be set before loadAd; it comes from the ad tag as worked out in
            // getAdSizeByTag.
            adBanner.setAdSize(getAdSizeByTag(myAd.getAd_tag()));
            adBanner.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    myAd.setEvent(null,AdState.Error,myAd.isNextAd());
                    onAdStateEventBanner.onEventAdState(myAd);

                }
                // Opening the banner is reported as Show, so Show can reach this callback both
                // here and from showBannerLoaded.
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    myAd.setEvent(null,AdState.Show,myAd.isNextAd());
                    onAdStateEventBanner.onEventAdState(myAd);
                }

                @Override
                public void onAdClicked() {
                    myAd.setEvent(null,AdState.AdClick,myAd.isNextAd());
                    onAdStateEventBanner.onEventAdState(myAd);
                    super.onAdClicked();
                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    myAd.setEvent(null,AdState.Dismiss,myAd.isNextAd());
                    onAdStateEventBanner.onEventAdState(myAd);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The banner view, not null, is passed as the ad object so the show step can
                    // later find it through getAd_cache.
                    myAd.setEvent(adBanner,AdState.Loaded,myAd.isNextAd());
                    onAdStateEventBanner.onEventAdState(myAd);
                }
            });
            adBanner.loadAd(builder.build());
        }
        catch (Exception e){

        }
    }

    /**
     * If getAd_cache already holds an InterstitialAd, it is reused: it is stored in the
     * interstitialAd field and reported Loaded at once, with no network request. Otherwise
     * InterstitialAd.load runs, and Loaded or Error arrives asynchronously.
     */
    public void loadInterstitial(final MyAd myAd, final OnAdStateEvent onAdStateEventFull) {
        if(myAd.getAd_cache()!=null && myAd.getAd_cache() instanceof InterstitialAd){
            interstitialAd = (InterstitialAd) myAd.getAd_cache();
            if(interstitialAd!=null){
                myAd.setEvent(interstitialAd,AdState.Loaded,myAd.isNextAd());
                onAdStateEventFull.onEventAdState(myAd);
            }
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        // The request runs on the current activity, and the callbacks below fire later on the
        // SDK's schedule.
        InterstitialAd.load(getAdApplication().getCurrentAcvitiy(),myAd.getAd_id(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        myAd.setEvent(interstitialAd,AdState.Loaded,myAd.isNextAd());
                        onAdStateEventFull.onEventAdState(myAd);
                        // The full-screen callback is attached right after loading, so show,
                        // dismiss and show-failure events reach the loading callback.
                        // showInterstitialLoaded replaces it with one bound to its own callback.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                myAd.setEvent(null,AdState.Dismiss,myAd.isNextAd());
                                onAdStateEventFull.onEventAdState(myAd);
                            }

                            // A failure to show is reported as Not_Instanceof, the same state used
                            // when the cache holds the wrong type.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                myAd.setEvent(null,AdState.Not_Instanceof,myAd.isNextAd());
                                onAdStateEventFull.onEventAdState(myAd);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                myAd.setEvent(null,AdState.Show,myAd.isNextAd());
                                onAdStateEventFull.onEventAdState(myAd);
                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        AdmobAd.this.interstitialAd = null;
                        myAd.setEvent(null,AdState.Error,myAd.isNextAd());
                        onAdStateEventFull.onEventAdState(myAd);
                    }
                });
    }

    /**
     * Shows the InterstitialAd held in myAd's cache on the current activity. Its full-screen
     * callback is replaced first, so Show, Dismiss and show failures go to the onAdStateEvent
     * passed here rather than the one used at load time. A null cache or any other type reports
     * Not_Instanceof and shows nothing.
     */
    public void showInterstitialLoaded(MyAd myAd, final OnAdStateEvent onAdStateEvent) {
        Object ad_cache = myAd.getAd_cache();
        if(ad_cache instanceof InterstitialAd){
            this.interstitialAd = (InterstitialAd) ad_cache;
            // The callback must be set before show() so the showed event is not missed.
            this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    myAd.setEvent(null,AdState.Dismiss,myAd.isNextAd());
                    onAdStateEvent.onEventAdState(myAd);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    myAd.setEvent(null,AdState.Not_Instanceof,myAd.isNextAd());
                    onAdStateEvent.onEventAdState(myAd);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    myAd.setEvent(null,AdState.Show,myAd.isNextAd());
                    onAdStateEvent.onEventAdState(myAd);
                }
            });
            if(this.interstitialAd!=null){
                // Show is not reported here; it arrives later through onAdShowedFullScreenContent.
                this.interstitialAd.show(getAdApplication().getCurrentAcvitiy());
            }
            else {
                myAd.setEvent(null,AdState.Error,myAd.isNextAd());
                onAdStateEvent.onEventAdState(myAd);
            }
        }
        else {
            myAd.setEvent(null,AdState.Not_Instanceof,myAd.isNextAd());
            onAdStateEvent.onEventAdState(myAd);
            return ;
        }
    }
    /**
     * Starts loading according to myAd's format. All four loaders get a wrapper that forwards
     * every event. When an event's state is Error and its isNextAd() is true, the wrapper calls
     * the callback a second time with the original myAd. An unknown format reports Error straight
     * to the unwrapped callback.
     */
    @Override
    public void cacheAd(final String screen, final MyAd myAd, final OnAdStateEvent onAdStateEvent) {
        OnAdStateEvent onAdStateEventWrapper = new OnAdStateEvent() {
            @Override
            public void onEventAdState(MyAd adx) {
                onAdStateEvent.onEventAdState(adx);
                // In the loaders here adx is always myAd, so a failed banner load with isNextAd
                // true makes onEventAdState run twice with the same object.
                if(adx.getAdState().equals(AdState.Error) && adx.isNextAd()){
                    onAdStateEvent.onEventAdState(myAd);
                }
            }
        };
        switch (myAd.getAdFormat()) {
            case Native:
                loadUnifiedNativeAd(myAd, onAdStateEventWrapper);
                break;
            case Banner:
                loadBanner(myAd, onAdStateEventWrapper);
                break;
            case Interstitial:
                loadInterstitial(myAd, onAdStateEventWrapper);
                break;
            case Reward:
                Debug.elog("loadRewardAd");
                loadRewardAd(myAd, onAdStateEventWrapper);
                break;
            // Any format other than the four cases ends here, and no request is made.
            default:
                myAd.setEvent(null,AdState.Error,myAd.isNextAd());
                onAdStateEvent.onEventAdState(myAd);
                break;
        }
    }

    /**
     * Routes an already loaded MyAd to the show method for its format. viewContainer is used only
     * for Native and Banner; interstitial and rewarded ads show full screen on the current
     * activity.
     */
    @Override
    public void showAdCachedToView(MyAd myAdToShow, ViewGroup viewContainer, OnAdStateEvent onAdStateEvent) {
        switch (myAdToShow.getAdFormat()) {
            case Native:
                showUnifiedNativeAdLoaded(myAdToShow, viewContainer, onAdStateEvent);
                break;
            case Banner:
                showBannerLoaded(myAdToShow, viewContainer, onAdStateEvent);
                break;
            case Interstitial:
                showInterstitialLoaded(myAdToShow, onAdStateEvent);
                break;
            case Reward:
                showRewardLoaded(myAdToShow, onAdStateEvent);
                break;
            default:
                myAdToShow.setEvent(null,AdState.Error,myAdToShow.isNextAd());
                onAdStateEvent.onEventAdState(myAdToShow);
                break;
        }
    }
    /**
     * Puts the cached AdView into layoutAdContainer in place of everything that was there, then
     * reports Show; a cache of another type reports Not_Instanceof.
     */
    public void showBannerLoaded(MyAd myAd, ViewGroup layoutAdContainer, final OnAdStateEvent onAdStateEventBanner) {
        Object ad_cache = myAd.getAd_cache();
        if (ad_cache instanceof AdView) {
            AdView adBanner = (AdView) ad_cache;
            try {
                // The container is cleared first so only this banner remains in it.
                layoutAdContainer.removeAllViews();
                layoutAdContainer.addView(adBanner);
                myAd.setEvent(null,AdState.Show,myAd.isNextAd());
                onAdStateEventBanner.onEventAdState(myAd);
            } catch (Exception e) {
                myAd.setEvent(null,AdState.Error,myAd.isNextAd());
                onAdStateEventBanner.onEventAdState(myAd);
            }
        }else {
            myAd.setEvent(null,AdState.Not_Instanceof,myAd.isNextAd());
            onAdStateEventBanner.onEventAdState(myAd);
        }
    }

    /**
     * Set to null when a rewarded load fails. A successful load passes its ad to setEvent and does
     * not store it here.
     */
    RewardedAd rewardedAd;

    /**
     * If the cache already holds a RewardedAd, Loaded is reported at once without a request.
     * Otherwise RewardedAd.load reports Loaded with the new ad, or Error after logging the SDK's
     * failure message.
     */
    public void loadRewardAd(final MyAd myAd, final OnAdStateEvent onAdStateEvent) {
        if(myAd.getAd_cache()!=null && myAd.getAd_cache() instanceof RewardedAd){
            myAd.setEvent(rewardedAd,AdState.Loaded,myAd.isNextAd());
            onAdStateEvent.onEventAdState(myAd);
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; this method returns before either callback fires.
        RewardedAd.load(getAdApplication().getCurrentAcvitiy(), myAd.getAd_id(),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Debug.elog("loadRewardAd","onAdFailedToLoad",loadAdError.getMessage());

                        AdmobAd.this.rewardedAd = null;
                        myAd.setEvent(null,AdState.Error,myAd.isNextAd());
                        onAdStateEvent.onEventAdState(myAd);
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        Debug.elog("loadRewardAd","onAdLoaded");
                        myAd.setEvent(ad,AdState.Loaded,myAd.isNextAd());
                        onAdStateEvent.onEventAdState(myAd);
                    }
                });
    }

    /**
     * Shows the cached RewardedAd on the current activity after attaching a new full-screen
     * callback. Events arrive as Show, Error when the ad fails to show, Done when the user earns
     * the reward, and Dismiss on close. A cache of another type reports Not_Instanceof and nothing
     * is shown.
     */
    public void showRewardLoaded(MyAd myAd, final OnAdStateEvent onAdStateEvent) {

        Object ad_cache = myAd.getAd_cache();
        if (ad_cache instanceof RewardedAd) {
            RewardedAd ad = (RewardedAd) ad_cache;
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    myAd.setEvent(null,AdState.Show, myAd.isNextAd());
                    // The null check lets a caller show the ad without listening for its events.
                    if(onAdStateEvent!=null){
                        onAdStateEvent.onEventAdState(myAd);
                    }
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    myAd.setEvent(null,AdState.Error, myAd.isNextAd());
                    if(onAdStateEvent!=null){
                        onAdStateEvent.onEventAdState(myAd);
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    myAd.setEvent(null,AdState.Dismiss, myAd.isNextAd());
                    if(onAdStateEvent!=null){
                        onAdStateEvent.onEventAdState(myAd);
                    }
                }
            });
            ad.show(getAdApplication().getCurrentAcvitiy(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem item) {
                    // Handle the reward.
                    myAd.setEvent(null,AdState.Done, myAd.isNextAd());
                    if(onAdStateEvent!=null){
                        onAdStateEvent.onEventAdState(myAd);
                    }
                    Log.d("TAG", "The user earned the reward.");
                }
            });
        }
        else {
            myAd.setEvent(null,AdState.Not_Instanceof,myAd.isNextAd());
            onAdStateEvent.onEventAdState(myAd);
        }
    }
}
