/*
 * Opens a subclass of the exit-ad screen under Robolectric with a chosen ad name. It checks that
 * each tested path ends on the exit layout: a banner with skip, an interstitial, a rewarded ad, or
 * the 'none' name.
 */
package core.team_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.vn.code.AppTest;

import core.ads.enums.AdState;

import my.core.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The exit layout's 2500 ms timer ends in System.exit: no test runs the clock that far after it. */
public class ExitTest extends AppTest {
    public static class Exit extends AdInterstitalExitActivity {
        protected Component setupComponent() {
            // The ad name is read from the intent extra 'ad', which open sets, so one subclass
            // serves every ad entry under test.
            return new Component(getIntent().getStringExtra("ad"), false, "Loading ad", R.drawable.bg_splash, R.drawable.bg_splash);
        }
    }

    static Exit open(String adName) {
        return Robolectric.buildActivity(Exit.class, new Intent().putExtra("ad", adName)).setup().get();
    }

    static boolean exitLayoutShown(Exit screen) {
        TextView bye = screen.findViewById(R.id.txt_loading);
        // The exit layout counts as shown only when the frame_adx view is gone and the loading
        // text equals the exit_bye string resource.
        return screen.findViewById(R.id.frame_adx) == null && bye.getText().toString().equals(screen.getString(R.string.exit_bye));
    }

    @Test
    public void exitScreenShowsTheBannerThenSkipThenTheExitLayout() throws Exception {
        Exit screen = open("exit");
        until(() -> screen.findViewById(R.id.ic_skip).isShown());
        assertTrue(((ViewGroup) screen.findViewById(R.id.frame_adx)).getChildAt(0) instanceof AdView);
        // With the clock advanced 2900 ms the skip button is still hidden. After 100 ms more,
        // performClick returns true, which it does only when a click listener is set.
        advance(2900);
        assertFalse(screen.findViewById(R.id.btn_skip).isShown());
        advance(100);
        assertTrue(screen.findViewById(R.id.btn_skip).performClick());
        assertTrue(exitLayoutShown(screen));
    }

    @Test
    public void dismissedInterstitialOrRewardAdOrNoAdLeadsToTheExitLayout() throws Exception {
        Exit interstitial = open("next");
        until(() -> exitLayoutShown(interstitial));
        assertEquals(AdState.Dismiss, InterstitialTest.adState("next"));
        Exit reward = open("reward");
        until(() -> exitLayoutShown(reward));
        assertEquals(AdState.Dismiss, InterstitialTest.adState("reward"));
        Exit none = open("none");
        until(() -> exitLayoutShown(none));
    }
}
