/*
 * Opens the more-apps screen with a JSON list the tests can change, then checks the list shown,
 * its two buttons and the error view. The first screen shows entries from json, and a screen
 * opened after AnalyticManagerTest.settle shows the fetched document's titles. Bad JSON with no
 * document, or going offline, shows the error view, which loads again on tap.
 */
package core.team_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.code.AppTest;

import core.analytics.AnalyticManager;
import core.analytics.AnalyticManagerTest;

import java.util.ArrayList;
import java.util.List;

import my.core.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MoreAppActivityTest extends AppTest {
    /**
     * A single Intent instance, so assertSame below proves the screen starts exactly the one from
     * its component.
     */
    static final Intent IAP = new Intent("com.vn.code.IAP");
    /**
     * Not final, because the error test swaps it and restores it. Of its two entries only "One" is
     * expected on screen, since the first carries the package com.vn.code.
     */
    static String json = "[{\"app\":\"com.vn.code\",\"title\":\"This App\"},{\"app\":\"com.example.one\",\"title\":\"One\",\"txt_btn\":\"Get\",\"rate\":4}]";

    public static class Apps extends MoreAppActivity {
        @Override
        public Component setupComponent() {
            return new Component(json, R.drawable.ic_iap, IAP);
        }
    }

    private static Apps open() {
        return Robolectric.buildActivity(Apps.class).setup().get();
    }

    private static List<String> titles(Apps screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rcv_more_app);
        // Waits until the list is visible and has one child per adapter item, so every title can
        // be read from the children.
        until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_more_app_title)).getText().toString());
        }
        return titles;
    }

    private static void showsError(Apps screen) throws Exception {
        until(() -> screen.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rcv_more_app).getVisibility());
    }

    @Test
    public void listFromDefaultThenFromTheFetchedDocumentWithoutThisApp() throws Exception {
        Apps screen = open();
        assertEquals(List.of("One"), titles(screen));
        RecyclerView list = screen.findViewById(R.id.rcv_more_app);
        list.getChildAt(0).findViewById(R.id.btn_more_app_cta).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The button opens the store page built from the entry's app id.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.one", store.getDataString());
        screen.findViewById(R.id.ic_iap).performClick();
        assertSame(IAP, shadowOf(screen).getNextStartedActivity());

        AnalyticManagerTest.settle();
        assertEquals(List.of("Notes & Lists", "Timer"), titles(open()));
    }

    @Test
    public void errorViewWhenBadJsonWithoutDocumentOrOfflineAndTapLoadsAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        String good = json;
        Bundle settings = AnalyticManagerTest.settings();
        String document = settings.getString(AnalyticManager.META_MORE_APP_KEY);
        // The document name in the settings is changed from "more_apps" to "none", so the fetch
        // has no document to give.
        settings.putString(AnalyticManager.META_MORE_APP_KEY, document.replace("more_apps", "none"));
        json = "{bad";
        try {
            Apps screen = open();
            showsError(screen);
            AnalyticManagerTest.settle();

            json = good;
            shadowOf(connectivity).setActiveNetworkInfo(null);
            // The default JSON is valid again here, yet the test still expects the error view,
            // because the device is offline.
            screen.findViewById(R.id.ll_empty).performClick();
            showsError(screen);
            AnalyticManagerTest.settle();

            json = "{bad";
            shadowOf(connectivity).setActiveNetworkInfo(network);
            // Back online with the document name restored, a tap shows the fetched titles even
            // though json is bad again.
            settings.putString(AnalyticManager.META_MORE_APP_KEY, document);
            screen.findViewById(R.id.ll_empty).performClick();
            assertEquals(List.of("Notes & Lists", "Timer"), titles(screen));
        } finally {
            json = good;
            settings.putString(AnalyticManager.META_MORE_APP_KEY, document);
        }
    }
}
