/*
 * Shows a static about screen: the view is inflated from its binding, no data or views are set up,
 * and the title bar's back button simply closes the activity.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.databinding.ActivityAboutUsBinding;

public class AboutUsActivity extends BaseActivity {

  private ActivityAboutUsBinding binding;

  @Override
  protected View onCreateView(Bundle savedInstanceState) {
    binding = ActivityAboutUsBinding.inflate(LayoutInflater.from(mContext));
    return binding.getRoot();
  }

  @Override
  protected void initData() {}

  @Override
  protected void initView() {}

  @Override
  protected void setListener() {
    binding.title.setLeftBtnListener(v -> finish());
  }
}
