/*
 * Checks how AdManager reads an ad list out of the "contents" div of a document, caches it for the
 * package, and picks entries by screen name. DOC holds five admob banner entries. Three are
 * enabled "home" entries for com.vn.code, with indices 7, 3 and 9 and loads 5, 12 and 8. One
 * "home" entry is disabled, and one belongs to com.other. Each test starts once the application's
 * manager has a non-null list. The refusal test passes DOC back to serve in finally, so later
 * tests see the same list.
 */
package core.ads.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.vn.code.AppTest;

import core.ads.callback.OnAdRemoteLoader;
import core.app.AdApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdListTest extends AppTest {
    /**
     * Network and format are fixed. load, index and on go unquoted into ad_max_load, ad_index and
     * ad_enable, so they parse as a number, a number and a boolean.
     */
    static String entry(String name, String id, String app, int load, int index, boolean on) {
        return "{\"ad_network\":\"admob\",\"ad_name\":\"" + name + "\",\"ad_id\":\"" + id + "\",\"app_id\":\"" + app
                + "\",\"ad_format\":\"banner\",\"ad_max_load\":" + load + ",\"ad_index\":" + index + ",\"ad_enable\":" + on + "}";
    }

    static String doc(String... entries) {
        return "<html><body><div id=\"contents\">[" + String.join(",", entries) + "]</div></body></html>";
    }

    /**
     * Indices are out of order here, so the screen selection has to sort them rather than keep
     * document order.
     */
    static final String DOC = doc(entry("home", "u7", "com.vn.code", 5, 7, true), entry("home", "u3", "com.vn.code", 12, 3, true),
            entry("home", "u9", "com.vn.code", 8, 9, true), entry("home", "off", "com.vn.code", 30, 0, false),
            entry("home", "other", "com.other", 40, 1, true));

    AdApplication app;
    AdManager manager;
    File cache;
    /**
     * Stays null until one of the loader callbacks sets it to "yes" or "no"; the refusal test
     * waits on that change.
     */
    String failed;

    @BeforeClass
    public static void serveList() throws Exception {
        serve("ads.html", DOC);
    }

    @Before
    public void appStarted() throws Exception {
        app = (AdApplication) RuntimeEnvironment.getApplication();
        manager = app.getAdManager(null);
        cache = new File(app.getFilesDir(), "tmp/com.vn.code");
        // The list arrives asynchronously, so every test waits here until the manager holds one.
        until(() -> manager.getMyAdRemotes() != null);
    }

    @Test
    public void listFromTheDocumentIsCachedForThePackage() throws Exception {
        // All five entries are kept, including the disabled one and the one for com.other;
        // filtering happens only when entries are selected.
        assertEquals(5, manager.getMyAdRemotes().size());
        assertTrue(new String(Files.readAllBytes(cache.toPath())).contains("\"u9\""));
    }

    @Test
    public void listWhoseFirstEntryIsAnotherPackageIsRefused() throws Exception {
        // The first entry names another package, which is enough to refuse the whole list even
        // though the second entry matches.
        serve("ads.html", doc(entry("home", "x", "com.other", 5, 0, true), entry("home", "y", "com.vn.code", 5, 1, true)));
        try {
            newProcess();
            AdManager refused = new AdManager(app);
            refused.initAdsFromDocument(new OnAdRemoteLoader() {
                public void onAdxLoaded() {
                    failed = "no";
                }

                public void onAdxLoadFailed() {
                    failed = "yes";
                }
            });
            until(() -> failed != null);
            assertEquals("yes", failed);
            assertNull(refused.getMyAdRemotes());
            // The refused list must not reach the package's cache file: either the file is absent
            // or it holds no com.other entry.
            assertFalse(cache.exists() && new String(Files.readAllBytes(cache.toPath())).contains("com.other"));
        } finally {
            serve("ads.html", DOC);
        }
    }

    @Test
    public void screenSelectionKeepsEnabledEntriesOfThePackageInIndexOrderRenumbered() {
        ArrayList<MyAd> home = manager.getAdxsFromScreen("home", app);
        // Three of the five remain: "off" is disabled and "other" belongs to com.other. They are
        // sorted by ad_index 3, 7, 9 into u3, u7, u9 and renumbered 0, 1, 2.
        assertEquals(3, home.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"u3", "u7", "u9"}[i], home.get(i).getAd_id());
            assertEquals(i, home.get(i).getAd_index());
        }
        assertTrue(manager.getAdxsFromScreen("none", app).isEmpty());
        // A manager whose list was never loaded gives an empty selection rather than failing.
        assertTrue(new AdManager(app).getAdxsFromScreen("home", app).isEmpty());
    }

    @Test
    public void timeLoaderIsTheHighestLoadOfTheScreenTwentyWithoutEntryOneOffline() {
        // The highest load among the selected entries is max(5, 12, 8) = 12. The disabled entry's
        // 30 and the other package's 40 are not counted.
        assertEquals(12, manager.getTimeLoader("home"), 0);
        assertEquals(20, manager.getTimeLoader("none"), 0);
        // With no active network the same screen drops to 1.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(1, manager.getTimeLoader("home"), 0);
    }
}
