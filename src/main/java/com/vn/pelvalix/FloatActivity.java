/*
 * Shows the float layout and binds its single ad container, frameAds, through ButterKnife after
 * the content view is set.
 */
package com.vn.pelvalix;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vn.code.R;

import core.ads.objects.AdActivity;

public class FloatActivity extends AdActivity {

  @BindView(R.id.frame_ads)
  LinearLayout frameAds;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_float);
    ButterKnife.bind(this);
  }
}
