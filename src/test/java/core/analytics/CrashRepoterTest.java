/*
 * Checks that CrashRepoter posts an uncaught exception and then hands it to the handler that was
 * the default before it. Each test first waits for pending posts to end. It then installs a
 * recorder as the default handler and installs the reporter over it. After each test the earlier
 * default handler is restored, so other tests are not affected.
 */
package core.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.vn.code.AppTest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CrashRepoterTest extends AppTest {
    private Thread.UncaughtExceptionHandler original;
    /**
     * A copy-on-write list, because the recorder runs on the crashing thread while the test thread
     * reads the list.
     */
    private final List<Throwable> handedOn = new CopyOnWriteArrayList<>();

    @Before
    public void reporterOverRecorder() throws Exception {
        AnalyticManagerTest.settle();
        original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        new CrashRepoter().initCrashReport(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    /**
     * Throws on a fresh thread and waits until the recorder has grown by one. Handing on comes
     * after the post, so the posts made by then are included in the returned tail.
     */
    private List<String> crash(String message) throws Exception {
        int before = posted().size();
        int handed = handedOn.size();
        new Thread(() -> {
            throw new IllegalStateException(message);
        }).start();
        until(() -> handedOn.size() == handed + 1);
        List<String> all = posted();
        return all.subList(before, all.size());
    }

    @Test
    public void uncaughtExceptionIsPostedThenHandedOn() throws Exception {
        List<String> sent = crash("boom");
        assertEquals("boom", handedOn.get(0).getMessage());
        assertEquals(1, sent.size());
        // crash_detail starts with the stack trace, with newline and tab written as JSON escapes.
        assertTrue(sent.get(0).contains("\"crash_name\":\"boom\",\"crash_detail\":\"java.lang.IllegalStateException: boom\\n\\tat core.analytics.CrashRepoterTest"));
        assertTrue(sent.get(0).contains("\"obj\":\"crashs\""));
    }

    @Test
    public void withoutEndpointOrWhenThePostFailsItIsStillHandedOn() throws Exception {
        Bundle settings = AnalyticManagerTest.settings();
        String endpoint = settings.getString(AnalyticManager.META_API);
        settings.putString(AnalyticManager.META_API, "");
        try {
            new CrashRepoter().initCrashReport(RuntimeEnvironment.getApplication());
            // With an empty endpoint nothing is posted, yet the exception still reaches the
            // recorder.
            assertEquals(0, crash("quiet").size());
            // Port 1 on the loopback address takes no post, so this reporter's attempt fails.
            settings.putString(AnalyticManager.META_API, "http://127.0.0.1:1/collect");
            new CrashRepoter().initCrashReport(RuntimeEnvironment.getApplication());
            assertEquals(0, crash("unsent").size());
            // Index 1, because the "quiet" exception is at index 0.
            assertEquals("unsent", handedOn.get(1).getMessage());
        } finally {
            settings.putString(AnalyticManager.META_API, endpoint);
        }
    }
}
