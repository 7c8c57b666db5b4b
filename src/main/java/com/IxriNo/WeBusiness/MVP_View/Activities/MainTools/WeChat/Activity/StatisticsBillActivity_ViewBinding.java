/*
 * Binds StatisticsBillActivity's tab strip and pager by id from a root view, and clears both
 * fields on unbind(). A second unbind() throws because target is already null.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.google.android.material.tabs.TabLayout;

public class StatisticsBillActivity_ViewBinding implements Unbinder {
  private StatisticsBillActivity target;

  /**
   * Uses the activity window's decor view as the root for the lookups.
   */
  @UiThread
  public StatisticsBillActivity_ViewBinding(StatisticsBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsBillActivity_ViewBinding(StatisticsBillActivity target, View source) {
    this.target = target;

    // ButterKnife throws if either id is absent or the view has a different class.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
