/*
 * Opens the done and float screens through their full creation and checks that ButterKnife bound
 * each field to the exact view with that id in the shown layout.
 */
package com.vn.pelvalix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.vn.code.AppTest;
import com.vn.code.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTest {
    @Test
    public void doneAndFloatOpenWithTheirAdContainersBound() {
        DoneActivity done = Robolectric.buildActivity(DoneActivity.class).setup().get();
        assertNotNull(done.frameAds);
        // assertSame checks identity, so a field bound to another view or a second inflation would
        // fail.
        assertSame(done.findViewById(R.id.frame_ads), done.frameAds);
        assertSame(done.findViewById(R.id.native_ad_container_main), done.nativeAdContainerMain);
        FloatActivity floating = Robolectric.buildActivity(FloatActivity.class).setup().get();
        assertNotNull(floating.frameAds);
        assertSame(floating.findViewById(R.id.frame_ads), floating.frameAds);
    }
}
