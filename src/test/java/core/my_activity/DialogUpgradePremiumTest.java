/*
 * Drives DialogUpgradePremium on a NotifySetting screen against the test Store, which is reset
 * after each test. show opens the dialog with a message and a restart intent and returns the
 * latest dialog. The tests cover a payment that fails and then succeeds, an item that is already
 * owned, and a store that returns no product details.
 */
package core.my_activity;

import static core.team_activity.IAPActivityTest.removeAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.Store;
import com.vn.code.AppTest;
import com.vn.pelvalix.NotifySetting;

import java.util.List;

import my.core.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogUpgradePremiumTest extends AppTest {
    private final NotifySetting home = Robolectric.buildActivity(NotifySetting.class).setup().get();
    /**
     * Expected to be started with NEW_TASK and CLEAR_TOP once a payment succeeds.
     */
    private final Intent restart = new Intent(home, NotifySetting.class);

    @After
    public void closeStore() {
        Store.reset();
    }

    private Dialog show() {
        new DialogUpgradePremium().showDialogAskUpgradeToPremium(home, "No ads, ever", restart);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps pay once the price shows, and waits for the dialog to close. */
    private static void pay(Dialog dialog) throws Exception {
        // The price is written as the store's price followed by " / Lifetime".
        until(() -> text(dialog, R.id.tv_cost_premium).equals("$1.99 / Lifetime"));
        dialog.findViewById(R.id.tv_dialog_premium_pay).performClick();
        until(() -> !dialog.isShowing());
    }

    @Test
    public void showsThePriceCancelledLeavesItUnsetPaidRestartsTheApp() throws Exception {
        Dialog dialog = show();
        assertEquals("No ads, ever", text(dialog, R.id.tv_content_premium));
        // The store does not yet accept payments, so this purchase fails with an error toast and
        // leaves the flag unset.
        pay(dialog);
        assertEquals("Some Error. Try Later!", ShadowToast.getTextOfLatestToast());
        assertFalse(removeAds(home));

        // From here on the store accepts the next payment.
        Store.acceptPayment();
        pay(show());
        assertTrue(Store.owns("remove_ads") && removeAds(home));
        assertEquals("You have upgraded to the Premium version!", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NotifySetting.class.getName(), started.getComponent().getClassName());
        // Compares the whole flags value, so any extra flag would fail the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }

    @Test
    public void boughtBeforeShowsAsBoughtAndCloses() throws Exception {
        Store.own("remove_ads");
        Dialog dialog = show();
        // An item that is already owned closes the dialog with no tap.
        until(() -> !dialog.isShowing());
        assertTrue(removeAds(home));
        assertEquals("You have upgraded to the version without ads!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutDetailsThePurchaseIsRefused() throws Exception {
        Dialog dialog = show();
        // Runs main-looper tasks one at a time until the store holds a pending details request,
        // failing after 100 steps.
        for (int step = 0; Store.pending(List.class).isEmpty(); step++) {
            assertTrue("no details asked", step < 100);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Clears every pending list, so the details reply comes back empty.
        Store.pending(List.class).forEach(List::clear);
        Store.acceptPayment();
        // Lets the empty reply reach the dialog before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tv_dialog_premium_pay).performClick();
        assertEquals("Some Error. Try Later!", ShadowToast.getTextOfLatestToast());
        // With no details, the tap shows the error toast and closes the dialog at once.
        assertFalse(dialog.isShowing());
        // Gives any remaining work 100 ms before checking that the flag stayed unset.
        advance(100);
        assertFalse(removeAds(home));
    }
}
