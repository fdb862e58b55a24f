/*
 * Binds the frameAds and nativeAdContainerMain LinearLayout fields of a DoneActivity to views
 * found under a root view, and clears both in unbind. The one-argument constructor uses the
 * activity's window decor view as that root.
 */
package com.vn.pelvalix;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.code.R;

public class DoneActivity_ViewBinding implements Unbinder {
  private DoneActivity target;

  public DoneActivity_ViewBinding(DoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoneActivity_ViewBinding(DoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or not a LinearLayout, and the quoted field name
    // goes into the error message.
    target.frameAds = Utils.findRequiredViewAsType(source, R.id.frame_ads, "field 'frameAds'", LinearLayout.class);
    target.nativeAdContainerMain = Utils.findRequiredViewAsType(source, R.id.native_ad_container_main, "field 'nativeAdContainerMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoneActivity target = this.target;
    // The first unbind nulls target, so any later call ends here and throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameAds = null;
    target.nativeAdContainerMain = null;
  }
}
