/*
 * Drives the notification switch of the settings screen. The switch starts unchecked; turning it
 * on posts one notification and stores SHOW_NOTI as true. A newly opened screen reads the stored
 * value back and shows checked, and turning it off there cancels the notification and stores
 * false. The test also waits for the banner ad to fill the ad frame.
 */
package com.vn.pelvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;
import com.vn.code.AppTest;
import com.vn.code.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NotifySettingTest extends AppTest {
    @Test
    public void switchShowsAndHidesTheNotificationAndIsRestored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityController<NotifySetting> controller = Robolectric.buildActivity(NotifySetting.class).setup();
        NotifySetting screen = controller.get();
        assertFalse(screen.cbShowNoti.isChecked());
        // This waits, in real time, for the banner load to put an AdView into the frame.
        until(() -> screen.frameAdx.getChildAt(0) instanceof AdView);

        screen.cbShowNoti.performClick();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The stored flag is the value that a screen opened later reads back.
        assertTrue(app.getSharedPreferences("CACHE_APP", Context.MODE_PRIVATE).getBoolean("SHOW_NOTI", false));

        NotifySetting reopened = Robolectric.buildActivity(NotifySetting.class).setup().get();
        assertTrue(reopened.cbShowNoti.isChecked());
        reopened.cbShowNoti.performClick();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // The default here is true, so the check fails if the key were missing rather than set to
        // false.
        assertFalse(app.getSharedPreferences("CACHE_APP", Context.MODE_PRIVATE).getBoolean("SHOW_NOTI", true));
        // The ad frame must still be shown after the switch is turned off.
        assertTrue(reopened.findViewById(R.id.frame_adx).isShown());
    }
}
