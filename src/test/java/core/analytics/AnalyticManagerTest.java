/*
 * Checks what AnalyticManager and the MyApplication wrappers post, by comparing the result of
 * posted() before and after an action. settle joins the background threads whose class is in a
 * core package, so every post has ended before anything is counted. settings exposes the package's
 * meta-data bundle. A test can blank META_API there and must put it back in finally.
 */
package core.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.vn.code.AppTest;
import com.vn.code.MyApplication;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AnalyticManagerTest extends AppTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * Waits for the library's own background threads (posts, fetches) to end; two passes, as the
     * start's thread starts the analytics one.
     */
    public static void settle() throws InterruptedException {
        for (int pass = 0; pass < 2; pass++) {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Matches on the thread's class name, not its thread name. Each join is capped at
                // 10 seconds, so a thread that never ends cannot hang the test forever.
                if (t.getClass().getName().startsWith("core.")) {
                    t.join(10000);
                }
            }
        }
    }

    /** The manifest's meta-data as the app reads it; a test that changes it puts it back. */
    public static Bundle settings() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /**
     * Settles first so earlier posts are not counted, then returns only the tail added by the
     * action. For example, 2 posts before and 7 after gives the 5 posts at positions 2 to 6.
     */
    private static List<String> sentBy(Runnable action) throws Exception {
        settle();
        int before = posted().size();
        action.run();
        settle();
        List<String> all = posted();
        return all.subList(before, all.size());
    }

    @Test
    public void startPostsDeviceRecordAndIpInfoWithTheUserIdMadeOnce() throws Exception {
        settle();
        // Read from the app's CACHE_APP preferences; the empty default applies only if no id was
        // stored.
        String userId = app.getSharedPreferences("CACHE_APP", 0).getString("USER_ID", "");
        List<String> first = posted();
        // The start posts exactly two records: the device record first, then the IP info.
        assertEquals(2, first.size());
        assertTrue(first.get(0).contains("\"user_id\":\"" + userId + "\",\"user_from\":\"new\""));
        assertTrue(first.get(0).contains("\"obj\":\"analytics\""));
        assertTrue(first.get(1).contains("\"query\":\"127.0.0.1\",\"obj\":\"ips\""));

        // A second init keeps the same user id but marks the user as active instead of new.
        List<String> again = sentBy(() -> AnalyticManager.initAnalytics(app));
        assertTrue(again.get(0).contains("\"user_id\":\"" + userId + "\",\"user_from\":\"active\""));
        assertEquals(2, again.size());
    }

    @Test
    public void trackingsAndLogsArePosted() throws Exception {
        List<String> sent = sentBy(() -> {
            app.TrackingFirebase("t1");
            app.LogFirebase("who", "l1");
            app.getAnalyticManager().TrackingClass(app, "t2");
            AnalyticManager.ActivityTracking(app, "t3");
            AnalyticManager.ActivityLog(app, "k", "l2");
        });
        String all = String.join("\n", sent);
        // Five calls make five posts, one each.
        assertEquals(5, sent.size());
        assertTrue(all.contains("\"obj\":\"trackings\",\"app_id\":\"com.vn.code\",\"app_version\":\"1.0\""));
        assertTrue(all.contains("\"tracking\":\"t1\""));
        // TrackingClass puts the context's class name in front of the text.
        assertTrue(all.contains("\"tracking\":\"com.vn.code.MyApplication t2\""));
        assertTrue(all.contains("\"tracking\":\"t3\""));
        // Logs carry build_type release and are posted as obj logs.
        assertTrue(all.contains("\"key\":\"who\",\"value\":\"l1\",\"build_type\":\"release\",\"obj\":\"logs\""));
        assertTrue(all.contains("\"key\":\"k\",\"value\":\"l2\""));
    }

    @Test
    public void nothingIsSentWithoutEndpoint() throws Exception {
        Bundle meta = settings();
        String endpoint = meta.getString(AnalyticManager.META_API);
        // The endpoint is set to an empty string rather than removed.
        meta.putString(AnalyticManager.META_API, "");
        try {
            // Neither init nor any tracking or log call posts anything without an endpoint.
            assertEquals(0, sentBy(() -> {
                AnalyticManager.initAnalytics(app);
                app.TrackingFirebase("t1");
                app.LogFirebase("who", "l1");
                app.getAnalyticManager().TrackingClass(app, "t2");
                AnalyticManager.ActivityTracking(app, "t3");
                AnalyticManager.ActivityLog(app, "k", "l2");
            }).size());
        } finally {
            meta.putString(AnalyticManager.META_API, endpoint);
        }
    }
}
