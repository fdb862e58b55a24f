/*
 * Marks remove_ads as owned in the test Store before the app starts. It then checks that the app's
 * removeAds flag becomes true and that the Shop screen finishes within a second of opening. The
 * store is reset after the class, so later tests start with nothing owned.
 */
package core.iap;

import static core.team_activity.IAPActivityTest.removeAds;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Store;
import com.vn.code.AppTest;

import core.team_activity.IAPActivityTest.Shop;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The store already knows remove_ads as bought when the app starts. */
public class TeamIAPTest extends AppTest {
    @BeforeClass
    public static void boughtEarlier() {
        Store.own("remove_ads");
    }

    @AfterClass
    public static void closeStore() {
        Store.reset();
    }

    @Test
    public void purchaseHistoryIsRestoredAtStartAndTheScreenShowsItBought() throws Exception {
        until(() -> removeAds(RuntimeEnvironment.getApplication()));
        Shop shop = Robolectric.buildActivity(Shop.class).setup().get();
        advance(1000);
        assertTrue(shop.isFinishing());
    }
}
