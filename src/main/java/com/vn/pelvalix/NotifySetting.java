/*
 * Shows a switch that turns the optimization notification on or off and saves that choice in the
 * app cache, then loads an ad into a container. In onCreate the layout must be set before
 * ButterKnife.bind so the annotated views exist. The switch is checked from the cache before its
 * listener is attached, so that first setChecked neither saves the value again nor shows or hides
 * the notification.
 */
package com.vn.pelvalix;

import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vn.code.MyApplication;
import com.vn.code.MyCache;
import com.vn.code.R;

import core.ads.callback.OnAdStateEvent;
import core.ads.objects.AdActivity;
import core.ads.objects.MyAd;
import core.ads.objects.MyAdZone;
import core.app.AdApplication;

public class NotifySetting extends AdActivity {


  @BindView(R.id.frame_adx)
  LinearLayout frameAdx;

  @BindView(R.id.cb_show_noti)
  Switch cbShowNoti;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.notify_setting);
    ButterKnife.bind(this);
    boolean isNotificationEnable = MyCache.getBooleanValueByName(this, "CACHE_APP", "SHOW_NOTI");
    cbShowNoti.setChecked(isNotificationEnable);
    cbShowNoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Writes under the same cache name and key that onCreate reads, so the switch comes back
        // in this state on the next launch.
        MyCache.putBooleanValueByName(NotifySetting.this, "CACHE_APP", "SHOW_NOTI", isChecked);
        if (isChecked) {
          Log.e("onCheckedChanged", "show");
          MyApplication.showNotificationOptimize();
        } else {
          MyApplication.hideNotificationOptimize();
          Log.e("onCheckedChanged", "hide");

        }
      }
    });

    loadAds();
  }

  private void loadAds() {
    ((AdApplication) getApplication()).getAdManager(this).loadAndShowAdToView("notify_setting", frameAdx, new MyAdZone(this), new OnAdStateEvent() {
      @Override
      public void onEventAdState(MyAd ad) {
      }
    });
  }
}
