/*
 * Shows the done layout and binds its two ad containers with ButterKnife. Both fields stay null
 * until bind runs.
 */
package com.vn.pelvalix;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vn.code.R;

import core.ads.objects.AdActivity;

public class DoneActivity extends AdActivity {

  @BindView(R.id.frame_ads)
  LinearLayout frameAds;

  @BindView(R.id.native_ad_container_main)
  LinearLayout nativeAdContainerMain;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_done);
    // This must come after setContentView, because the views are looked up in the content just
    // set.
    ButterKnife.bind(this);
  }
}
