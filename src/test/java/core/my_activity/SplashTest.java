/*
 * Runs three splash screens, built on SplashAdActivity, AdInterstitalSplashActivity and
 * SplashLoadingActivity. Each is set to go to NotifySetting, and the two ad splashes take their ad
 * name from the launching intent's "ad" extra. Setup for the class is borrowed from
 * InterstitialTest. The tests check which ad shows and the state it ends in, the timing of the
 * skip button and of the loading screen, and that the remove_ads cache flag sends both ad splashes
 * straight home.
 */
package core.my_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.vn.code.AppTest;
import com.vn.pelvalix.NotifySetting;

import core.ads.enums.AdState;
import core.app.AdApplication;
import core.team_activity.AdInterstitalSplashActivity;
import core.team_activity.InterstitialTest;
import core.utils.MyCache;

import my.core.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTest {
    public static class Splash extends SplashAdActivity {
        protected SplashAdActivityConfig getSplashAdActivityConfig() {
            return new SplashAdActivityConfig(getIntent().getStringExtra("ad"), new Intent(this, NotifySetting.class), false, "", R.drawable.bg_splash);
        }
    }

    public static class TeamSplash extends AdInterstitalSplashActivity {
        protected Component setupComponent() {
            return new Component(getIntent().getStringExtra("ad"), new Intent(this, NotifySetting.class), false, "Loading", R.drawable.bg_splash);
        }
    }

    public static class Loading extends SplashLoadingActivity {
        protected SplashLoadingActivityConfig getSplashLoadingActivityConfig() {
            return new SplashLoadingActivityConfig(initView(this, false, R.drawable.bg_splash), new Intent(this, NotifySetting.class));
        }
    }

    @BeforeClass
    public static void serveAFailingAd() throws Exception {
        InterstitialTest.serveAFailingAd();
    }

    /**
     * Builds the screen with the ad name as its "ad" extra and runs it through setup.
     */
    static <T extends Activity> T open(Class<T> screen, String adName) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("ad", adName)).setup().get();
    }

    /**
     * getNextStartedActivity consumes the intent, so each call checks a separate start.
     */
    static void wentHome(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(NotifySetting.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the state of the first entry the application's manager selects for that screen name.
     */
    static AdState adState(String adName) {
        AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();
        return app.getAdManager(null).getAdxsFromScreen(adName, app).get(0).getAdState();
    }

    @Test
    public void splashShowsTheInterstitialThenGoesHomeAndLaterLaunchesGoStraightHome() throws Exception {
        Splash splash = open(Splash.class, "splash");
        until(splash::isFinishing);
        wentHome(splash);
        // The splash has no layoutLoadAd view after it finishes.
        assertNull(splash.findViewById(R.id.layoutLoadAd));
        assertEquals(AdState.Dismiss, adState("splash"));
        // Once the interstitial has been dismissed, a new launch goes home without waiting.
        wentHome(open(Splash.class, "splash"));
    }

    @Test
    public void teamSplashShowsTheBannerSkipAfterTheCountThenHomeAndLaterLaunchesGoStraightHome() throws Exception {
        TeamSplash splash = open(TeamSplash.class, "exit");
        until(() -> splash.findViewById(R.id.ic_skip).isShown());
        // The first child of frame_adx is an AdView, so the banner is in place.
        assertTrue(((ViewGroup) splash.findViewById(R.id.frame_adx)).getChildAt(0) instanceof AdView);
        // At 2900 ms the skip button is still hidden. After 100 ms more it can be clicked, and
        // performClick returns true because a listener is set.
        advance(2900);
        assertFalse(splash.findViewById(R.id.btn_skip).isShown());
        advance(100);
        assertTrue(splash.findViewById(R.id.btn_skip).performClick());
        wentHome(splash);
        wentHome(open(TeamSplash.class, "exit"));
    }

    @Test
    public void bothSplashesGoHomeOnceTheRewardAdIsDismissed() throws Exception {
        Splash splash = open(Splash.class, "reward");
        until(splash::isFinishing);
        wentHome(splash);
        TeamSplash team = open(TeamSplash.class, "reward");
        until(team::isFinishing);
        wentHome(team);
        assertEquals(AdState.Dismiss, adState("reward"));
    }

    @Test
    public void aFailedAdGoesHomeOnceAndItsLoadTimeoutOpensNothingLater() throws Exception {
        Splash splash = open(Splash.class, "broken");
        until(splash::isFinishing);
        wentHome(splash);
        // Another 5 seconds pass after going home, and no second activity starts.
        advance(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loadingSplashGoesHomeAfterHalfASecond() {
        // No ad name, since the loading splash shows no ad.
        Loading splash = open(Loading.class, null);
        // Nothing starts at 400 ms; home opens at 500 ms.
        advance(400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(100);
        wentHome(splash);
    }

    @Test
    public void removeAdsFlagSendsBothSplashesHomeWithoutAnAd() throws Exception {
        // The flag is written straight into the cache before either splash opens.
        MyCache.putBooleanValueByName(RuntimeEnvironment.getApplication(), "remove_ads", true);
        Splash splash = open(Splash.class, "splash");
        until(splash::isFinishing);
        wentHome(splash);
        TeamSplash team = open(TeamSplash.class, "exit");
        until(team::isFinishing);
        wentHome(team);
        // The splash ad was never shown, so it never reached Dismiss.
        assertNotEquals(AdState.Dismiss, adState("splash"));
    }
}
