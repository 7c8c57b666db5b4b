/*
 * Binds the six view fields of BusinessCardFragment from an inflated view and clears them again.
 * The constructor looks each view up by id with findRequiredViewAsType, which throws an exception
 * naming the field when a view is absent or of another type. unbind sets the same fields to null
 * and can run only once per binding; a second call throws IllegalStateException.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.google.android.material.tabs.TabLayout;

public class BusinessCardFragment_ViewBinding implements Unbinder {
  private BusinessCardFragment target;

  @UiThread
  public BusinessCardFragment_ViewBinding(BusinessCardFragment target, View source) {
    this.target = target;

    target.flUser = Utils.findRequiredViewAsType(source, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.imgCreate = Utils.findRequiredViewAsType(source, R.id.img_create_card_product, "field 'imgCreate'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.table_layout_card, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_page_business_card, "field 'mViewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCardFragment target = this.target;
    // target is set to null right after this check, so a null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flUser = null;
    target.imgBg = null;
    target.imgIcon = null;
    target.imgCreate = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
