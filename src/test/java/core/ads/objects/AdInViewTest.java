/*
 * Shows ads in plain containers on the settings screen once the remote ad list is loaded, and
 * records each state the ad reports through its callback. It checks that banner and native zones
 * first show placeholders of their own heights and then the real ad. It also checks that
 * prefetched ads are shown from the cache and removed from it, and that with remove_ads set the
 * callback reports a shown ad without any load. Each test instance has its own states list, so
 * tests do not share it.
 */
package core.ads.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.vn.code.AppTest;
import com.vn.pelvalix.NotifySetting;

import core.ads.enums.AdState;
import core.app.AdApplication;
import core.utils.MyCache;

import java.util.ArrayList;
import java.util.List;

import my.core.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdInViewTest extends AppTest {
    NotifySetting screen;
    AdApplication app;
    AdManager manager;
    List<AdState> states = new ArrayList<>();

    @Before
    public void openScreen() throws Exception {
        screen = Robolectric.buildActivity(NotifySetting.class).setup().get();
        app = (AdApplication) screen.getApplication();
        manager = app.getAdManager(screen);
        // Every test needs the remote list first, since ads are looked up in it by screen name.
        until(() -> manager.getMyAdRemotes() != null);
    }

    ViewGroup show(String adName) {
        ViewGroup container = new LinearLayout(screen);
        // The callback records the ad's state at each change, in the order the changes arrive.
        manager.loadAndShowAdToView(adName, container, new MyAdZone(screen), ad -> states.add(ad.getAdState()));
        return container;
    }

    /** The placeholder in the zone's ll_ad_container, recognised by its minimum height. */
    static int zoneHeightDp(ViewGroup container) {
        ViewGroup zone = container.findViewById(R.id.ll_ad_container);
        // Minimum height in pixels divided by density gives dp: for example, 100 px at density 2.0
        // gives 50. Rounding absorbs the pixel truncation at fractional densities.
        return Math.round(zone.getChildAt(0).getMinimumHeight() / container.getResources().getDisplayMetrics().density);
    }

    @Test
    public void bannerAndNativeShowTheAdZoneThenTheAd() throws Exception {
        ViewGroup banner = show("notify_setting");
        ViewGroup nativeAd = show("done");
        // The heights are checked at once, before the loads finish, because the placeholder is
        // replaced when the ad arrives.
        assertEquals(50, zoneHeightDp(banner));
        assertEquals(250, zoneHeightDp(nativeAd));

        // Six states are expected: Init for each ad, then Loaded and Show for each. The asserted
        // order requires both Inits to come before the first load ends.
        until(() -> states.size() == 6);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        ViewGroup nativeView = (ViewGroup) ((ViewGroup) nativeAd.findViewById(R.id.ll_ad_container)).getChildAt(0);
        assertEquals("Ad unit-native-2", ((TextView) nativeView.getChildAt(0)).getText().toString());
        assertEquals(List.of(AdState.Init, AdState.Init, AdState.Loaded, AdState.Show, AdState.Loaded, AdState.Show), states);
    }

    @Test
    public void prefetchedAdIsFoundInTheCacheAndShown() throws Exception {
        manager.loadAdsToCache("notify_setting", "done");
        // Cache entries are keyed by screen name, and both prefetches must finish before one is
        // shown.
        until(() -> manager.getAdCaceheFromScreen("done") != null && manager.getAdCaceheFromScreen("notify_setting") != null);
        ViewGroup container = new LinearLayout(screen);
        manager.showAdCachedToView(manager.getAdCaceheFromScreen("notify_setting"), container, ad -> states.add(ad.getAdState()));
        assertTrue(container.getChildAt(0) instanceof AdView);
        // A cached ad reports only Show, because its load was already done during the prefetch.
        assertEquals(List.of(AdState.Show), states);
        // Showing the ad removes it from the cache.
        assertNull(manager.getAdCaceheFromScreen("notify_setting"));
    }

    @Test
    public void removeAdsFlagReportsTheAdShownWithoutLoadingAny() throws Exception {
        // The flag is stored in CACHE_APP before the ad is requested.
        MyCache.putBooleanValueByName(app, "remove_ads", true);
        ViewGroup container = show("notify_setting");
        assertEquals(AdState.Loaded, states.get(0));
        assertEquals(AdState.Show, states.get(states.size() - 1));
        // No Init means no load began. The empty container shows that the states were reported
        // without any view being added.
        assertFalse(states.contains(AdState.Init));
        assertEquals(0, container.getChildCount());
    }
}
