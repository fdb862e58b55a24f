/*
 * Binds the cbShowNoti Switch and the frameAdx LinearLayout of a NotifySetting to views under a
 * root view, by default the window decor view. unbind nulls both fields and the target, and it
 * works only once.
 */
package com.vn.pelvalix;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.code.R;

public class NotifySetting_ViewBinding implements Unbinder {
  private NotifySetting target;

  public NotifySetting_ViewBinding(NotifySetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifySetting_ViewBinding(NotifySetting target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has another type, and names the field in the
    // message.
    target.cbShowNoti = Utils.findRequiredViewAsType(source, R.id.cb_show_noti, "field 'cbShowNoti'", Switch.class);
    target.frameAdx = Utils.findRequiredViewAsType(source, R.id.frame_adx, "field 'frameAdx'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotifySetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbShowNoti = null;
    target.frameAdx = null;
  }
}
