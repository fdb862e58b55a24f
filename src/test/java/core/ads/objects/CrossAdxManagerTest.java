/*
 * Exercises CrossAdxManager on a plain activity whose vertical root holds a banner container and a
 * native container. load() builds a manager with a main-looper Handler and waits for a message
 * whose what is 1. In the first test, CROSS_LOAD then holds two entries, and a tap on any shown
 * picture opens a store link for com.example.notes or com.example.timer. The other tests cover a
 * cached list with no entry for this app, a full-screen screen opened before any load, and an
 * offline start. Every state passed to the OnAdStateEvent is recorded in order in states.
 */
package core.ads.objects;

import static core.ads.enums.AdState.Error;
import static core.ads.enums.AdState.Loaded;
import static core.ads.enums.AdState.Show;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vn.code.AppTest;

import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdState;
import core.team_activity.MyCrossInterAdxActivity;
import core.utils.MyCache;

import java.util.ArrayList;
import java.util.List;

import my.core.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CrossAdxManagerTest extends AppTest {
    private final List<AdState> states = new ArrayList<>();
    /**
     * Records each ad's state at the moment the callback fires, so the order of calls shows in the
     * list.
     */
    private final OnAdStateEvent events = ad -> states.add(ad.getAdState());
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinearLayout banner = new LinearLayout(screen), nativ = new LinearLayout(screen);

    {
        // Runs as an instance initializer, so each test gets a fresh screen with both containers
        // already attached under the vertical root.
        LinearLayout content = new LinearLayout(screen);
        for (LinearLayout column : asList(content, banner, nativ)) {
            column.setOrientation(LinearLayout.VERTICAL);
        }
        content.addView(banner);
        content.addView(nativ);
        screen.setContentView(content);
    }

    private CrossAdxManager load() throws Exception {
        boolean[] done = {false};
        // Each message overwrites done, so only a message with what 1 ends the wait. The
        // assignment's value is also what the callback returns.
        CrossAdxManager manager = new CrossAdxManager(screen, new Handler(Looper.getMainLooper(), msg -> done[0] = msg.what == 1));
        until(() -> done[0]);
        return manager;
    }

    private MyCrossInterAdxActivity openedFullScreen() {
        // getNextStartedActivity removes the intent it returns. Building MyCrossInterAdxActivity
        // from that same intent gives it the extras the manager put there.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyCrossInterAdxActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyCrossInterAdxActivity.class, intent).setup().get();
    }

    /** The picture lands; a tap opens one of this app's entries. */
    private void tapOpensEntry(ImageView image, Activity from) throws Exception {
        until(() -> image.getDrawable() != null);
        image.performClick();
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Passing the data string as the assertion message shows the link that was actually opened
        // when the pattern fails.
        assertTrue(open.getDataString(), open.getDataString().matches(".*id=com\\.example\\.(notes|timer)"));
    }

    @Test
    public void loadsThisAppsEntriesAndShowsBannerNativeAndFullScreen() throws Exception {
        CrossAdxManager manager = load();
        assertEquals(2, CrossAdxManager.CROSS_LOAD.size());
        CrossAdxManager.showBannerCross(screen, new MyAd("cross_banner"), banner, events);
        manager.showNativeCross(new MyAd("cross_native"), nativ, events);
        // Banner and native each report Loaded and then Show, one after the other.
        assertEquals(asList(Loaded, Show, Loaded, Show), states);
        tapOpensEntry(banner.findViewById(R.id.img_adx), screen);
        tapOpensEntry(nativ.findViewById(R.id.img_adx), screen);

        manager.showInterstitial(new MyAd("cross_full"), events);
        MyCrossInterAdxActivity full = openedFullScreen();
        tapOpensEntry(full.findViewById(R.id.img_adx), full);
        // The close button finishes the full-screen activity.
        full.findViewById(R.id.close).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void cachedListComesFirstAndWithNoEntryForThisAppEveryShowFails() throws Exception {
        // The only cached entry names another app, so no entry matches this one.
        String other = "[{\"appId\":\"com.example.other\",\"url\":\"http://127.0.0.1/x\"}]";
        // This is written before load(), so the manager starts from this cached list.
        MyCache.putStringValueByName(screen, "cross_json", other);
        CrossAdxManager manager = load();
        // No entry matches this app, so nothing is loaded.
        assertEquals(0, CrossAdxManager.CROSS_LOAD.size());
        CrossAdxManager.showBannerCross(screen, new MyAd("cross_banner"), banner, events);
        manager.showNativeCross(new MyAd("cross_native"), nativ, events);
        assertEquals(asList(Error, Error), states);
        // Failed shows add no views to either container.
        assertEquals(0, banner.getChildCount() + nativ.getChildCount());
        manager.showInterstitial(new MyAd("cross_full"), events);
        // The full-screen activity is still started, but it finishes itself at once.
        assertTrue(openedFullScreen().isFinishing());
        // the network's list is cached for the next start
        until(() -> MyCache.getStringValueByName(screen, "cross_json").contains("com.example.notes"));
    }

    @Test
    public void fullScreenOpenedBeforeAnyLoadLoadsTheList() throws Exception {
        // Opened straight through the activity's static entry point, with no CrossAdxManager
        // loaded first; the tap still has to find a link.
        MyCrossInterAdxActivity.show(screen, "cross_full");
        MyCrossInterAdxActivity full = openedFullScreen();
        tapOpensEntry(full.findViewById(R.id.img_adx), full);
    }

    @Test
    public void offlineNoFullScreenOpens() throws Exception {
        // Without an active network, showInterstitial starts no activity and reports no state, not
        // even Error.
        shadowOf((ConnectivityManager) screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new CrossAdxManager(screen, null).showInterstitial(new MyAd("cross_full"), events);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, states.size());
    }
}
