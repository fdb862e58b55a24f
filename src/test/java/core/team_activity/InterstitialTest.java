/*
 * Drives four interstitial paths: a configured screen, a next-screen subclass, a back-screen
 * subclass and the loading dialog. They run against the served ad list with an extra 'broken'
 * entry. Each test waits for the screen to finish or start an activity. It then checks where it
 * went and, through adState, the state of the first ad for that name.
 */
package core.team_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.vn.code.AppTest;
import com.vn.pelvalix.DoneActivity;
import com.vn.pelvalix.NotifySetting;

import core.ads.enums.AdState;
import core.app.AdApplication;
import core.my_activity.DialogAdInterstitial;
import core.my_activity.MyAdInterstitialActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import my.core.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class InterstitialTest extends AppTest {
    public static class MyInterstitial extends MyAdInterstitialActivity {
        public AdInterstitialActivityConfig getAdInterstitialActivityConfig() {
            // The configuration names the 'next' ad and DoneActivity as the screen to open
            // afterwards; the test passes no extra since this subclass ignores it.
            return new AdInterstitialActivityConfig("next", "Loading ad", R.drawable.bg_splash, new Intent(this, DoneActivity.class));
        }
    }

    public static class Next extends AdInterstitialNextActivity {
        public Component setupComponent() {
            return new Component(getIntent().getStringExtra("ad"), new Intent(this, DoneActivity.class), R.color.trang, "Loading ad", R.drawable.bg_splash);
        }
    }

    /**
     * This subclass passes no next intent, so the test below expects the screen to finish without
     * starting any activity.
     */
    public static class Back extends AdInterstitialBackActivity {
        public Component setupComponent() {
            return new Component("next", null, R.color.trang, "Loading ad", R.drawable.bg_splash);
        }
    }

    @BeforeClass
    public static void serveAFailingAd() throws Exception {
        String list = new String(Files.readAllBytes(new File(folder, "ads.html").toPath()));
        // An entry named 'broken' is inserted right after the first '[' of the served list, once
        // for the whole class; the last test expects its load to end in AdState.Error.
        serve("ads.html", list.replaceFirst("\\[", "[{\"ad_network\":\"admob\",\"ad_name\":\"broken\",\"ad_id\":\"\",\"app_id\":\"com.vn.code\","
                + "\"ad_format\":\"interstitial\",\"ad_max_load\":5,\"ad_index\":0,\"ad_enable\":true},"));
    }

    static <T extends Activity> T open(Class<T> screen, String adName) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("ad", adName)).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity can be
     * checked only once this way.
     */
    static void wentTo(Class<?> next, Activity screen) throws Exception {
        until(screen::isFinishing);
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    static AdState adState(String adName) {
        AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();
        // Only the first ad listed for the name is read.
        return app.getAdManager(null).getAdxsFromScreen(adName, app).get(0).getAdState();
    }

    @Test
    public void myInterstitialShowsTheAdThenTheNextScreen() throws Exception {
        MyInterstitial screen = open(MyInterstitial.class, null);
        wentTo(DoneActivity.class, screen);
        // After the ad, the loading layout is expected gone from the screen.
        assertNull(screen.findViewById(R.id.layoutLoadAd));
        assertEquals(AdState.Dismiss, adState("next"));
    }

    @Test
    public void nextScreenShowsTheRewardedAdThenTheNextScreen() throws Exception {
        wentTo(DoneActivity.class, open(Next.class, "reward"));
        assertEquals(AdState.Dismiss, adState("reward"));
    }

    @Test
    public void nextScreenLeftWhileTheAdLoadsStartsNothing() throws Exception {
        List<Runnable> loading = new ArrayList<>();
        // Async tasks are queued in loading instead of running, so the screen can be pressed back
        // and destroyed before its ad load has done anything.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        ActivityController<Next> left = Robolectric.buildActivity(Next.class, new Intent().putExtra("ad", "next")).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        loading.forEach(Runnable::run);
        AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();
        // The wait ends on a cached ad or on a started activity. If the destroyed screen started
        // one, the assertNull below fails instead of the wait timing out.
        until(() -> app.getAdManager(null).getAdCaceheFromScreen("next") != null || shadowOf(left.get()).peekNextStartedActivity() != null);
        assertEquals(AdState.Loaded, adState("next"));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void backScreenShowsTheAdThenGoesBack() throws Exception {
        Back screen = open(Back.class, null);
        until(screen::isFinishing);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(AdState.Dismiss, adState("next"));
    }

    @Test
    public void dialogShowsLoadingThenTheAdThenTheNextScreen() throws Exception {
        NotifySetting host = Robolectric.buildActivity(NotifySetting.class).setup().get();
        new DialogAdInterstitial().showDialogAdInterAndStartActivity(host, "next", "", "", new Intent(host, DoneActivity.class), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading...", ((TextView) dialog.findViewById(R.id.txt_loading1)).getText().toString());
        // peek leaves the intent queued, so getNextStartedActivity below still finds it.
        until(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertFalse(dialog.isShowing());
        assertEquals(DoneActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AdState.Dismiss, adState("next"));
    }

    @Test
    public void noAdEntryOrAFailedLoadGoesOnToTheNextScreen() throws Exception {
        // Both 'none' and 'broken' still move on to DoneActivity; only 'broken' has its state
        // checked, as Error.
        wentTo(DoneActivity.class, open(Next.class, "none"));
        wentTo(DoneActivity.class, open(Next.class, "broken"));
        assertEquals(AdState.Error, adState("broken"));
    }
}
