/*
 * Runs the purchase screen against the billing stub, whose Store helper turns payment on, marks
 * SKUs owned and exposes pending connection listeners. Each test reaches one end: a cancelled then
 * paid purchase, no network, an earlier purchase, or a lost connection. It then checks the
 * remove_ads preference, the toast and whether the screen finishes.
 */
package core.team_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Store;
import com.vn.code.AppTest;
import com.vn.pelvalix.NotifySetting;

import my.core.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class IAPActivityTest extends AppTest {
    /** The app's purchase screen: its pictures and main screen. */
    public static class Shop extends IAPActivity {
        protected int getImageResIcClose() { return R.drawable.ic_close; }
        protected int getDBackground() { return R.drawable.bg_splash; }
        protected int getImageLogoIAP() { return R.drawable.ic_iap; }
        protected Class<?> getClassMain() { return NotifySetting.class; }
        protected int getDesTextColor() { return Color.GRAY; }
        protected int getButtonPayTextColor() { return R.color.me_text_light; }
        protected int getButtonPayBackgroud() { return R.drawable.me_bg_button; }
    }

    /**
     * Store.reset runs after each test because the billing stub keeps owned SKUs and the payment
     * switch in static fields that outlive a test.
     */
    @After
    public void closeStore() {
        Store.reset();
    }

    /**
     * The purchase is recorded as the boolean 'remove_ads' in the 'CACHE_APP' preferences; a
     * missing key reads false.
     */
    public static boolean removeAds(Context context) {
        return context.getSharedPreferences("CACHE_APP", Context.MODE_PRIVATE).getBoolean("remove_ads", false);
    }

    private Shop open(ActivityController<Shop> controller) throws Exception {
        Shop shop = controller.start().postCreate(null).resume().visible().get();
        // The billing stub gives every SKU the price "$1.99", so seeing it on the button means the
        // SKU details answer has been handled.
        until(() -> text(shop, R.id.purchaseButton).equals("$1.99"));
        return shop;
    }

    private static String text(Shop shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRemoveAdsItemCancelledLeavesItUnsetPaidGoesToMain() throws Exception {
        Shop shop = open(Robolectric.buildActivity(Shop.class).create());
        assertEquals("Item remove_ads", text(shop, R.id.id_iap_title));
        assertEquals("Stand-in item remove_ads", text(shop, R.id.id_iap_des));
        shop.findViewById(R.id.purchaseButton).performClick();
        // Payment is off here, so the stub posts USER_CANCELED; 100 ms later the flag is still
        // unset and the screen is not closing.
        advance(100);
        assertFalse(removeAds(shop) || shop.isFinishing());

        // With payment on, the second click gets a PURCHASED purchase. Its SKU enters the owned
        // list checked below only when the stub acknowledges its token.
        Store.acceptPayment();
        shop.findViewById(R.id.purchaseButton).performClick();
        until(() -> shop.isFinishing());
        assertTrue(Store.owns("remove_ads") && removeAds(shop));
        assertEquals("You have upgraded to the version without ads!", ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(shop).getNextStartedActivity();
        assertEquals(NotifySetting.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
    }

    @Test
    public void offlineSaysSoAndCloses() {
        // A null active network is the offline case; the screen shows its toast and finishes
        // during setup.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Shop shop = Robolectric.buildActivity(Shop.class).setup().get();
        assertEquals("You're not connect to Internet!", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void boughtBeforeShowsAsBought() throws Exception {
        Store.own("remove_ads");
        Shop shop = Robolectric.buildActivity(Shop.class).setup().get();
        until(() -> shop.isFinishing());
        assertTrue(removeAds(shop));
        assertEquals("You have upgraded to the version without ads!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectionLostRefusesThePurchase() throws Exception {
        ActivityController<Shop> controller = Robolectric.buildActivity(Shop.class).create();
        // The listeners are taken right after create, before open starts the screen. Their
        // disconnect callback is fired only once the price shows.
        List<BillingClientStateListener> connections = Store.pending(BillingClientStateListener.class);
        Shop shop = open(controller);
        connections.forEach(BillingClientStateListener::onBillingServiceDisconnected);
        shop.findViewById(R.id.purchaseButton).performClick();
        assertEquals("Some Error. Try Later!", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.isFinishing());
    }
}
