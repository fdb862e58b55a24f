/*
 * Fills a FloatActivity's frameAds field with the LinearLayout found under a root view, which
 * defaults to the window decor view, and drops that reference in unbind.
 */
package com.vn.pelvalix;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.code.R;

public class FloatActivity_ViewBinding implements Unbinder {
  private FloatActivity target;

  public FloatActivity_ViewBinding(FloatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FloatActivity_ViewBinding(FloatActivity target, View source) {
    this.target = target;

    target.frameAds = Utils.findRequiredViewAsType(source, R.id.frame_ads, "field 'frameAds'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FloatActivity target = this.target;
    // Because the first unbind sets target to null, a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameAds = null;
  }
}
