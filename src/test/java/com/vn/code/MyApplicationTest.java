package com.vn.code;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;

import core.analytics.CrashRepoter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyApplicationTest extends AppTest {
    private static Thread.UncaughtExceptionHandler original;

    @SuppressWarnings("unchecked")
    private static List<String> ownedSkus() throws Exception {
        Field owned = BillingClient.class.getDeclaredField("ownedSkus");
        owned.setAccessible(true);
        return (List<String>) owned.get(null);
    }

    static String sent() {
        try {
            // All the posted bodies are joined into one string, so contains can search across
            // every post.
            return String.join("\n", posted());
        } catch (IOException e) {
            // The exception is wrapped because sent is called inside a BooleanSupplier lambda,
            // which cannot throw checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    @BeforeClass
    public static void boughtBeforeAndNoReporterYet() throws Exception {
        // The purchase is added before any test starts, so it is already owned when the app
        // restores purchases.
        ownedSkus().add("remove_ads");
        original = Thread.getDefaultUncaughtExceptionHandler();
        // Clearing the handler makes the last assertion prove that the app installed its own
        // handler, not that one was left from earlier.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @AfterClass
    public static void restore() throws Exception {
        ownedSkus().clear();
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void startRestoresPurchasesLoadsAdsAndStartsAnalyticsAndCrashReports() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("CACHE_APP", 0);
        // This polls until all three start jobs have finished, since they complete in no fixed
        // order.
        until(() -> app.getAdManager(null).getMyAdRemotes() != null && prefs.getBoolean("remove_ads", false)
                && sent().contains("\"user_from\":\"new\""));
        assertFalse(app.getAdManager(null).getMyAdRemotes().isEmpty());
        // The user id in the post must be the one the app stored under USER_ID.
        assertTrue(sent().contains("\"user_id\":\"" + prefs.getString("USER_ID", null) + "\""));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashRepoter);
    }
}
