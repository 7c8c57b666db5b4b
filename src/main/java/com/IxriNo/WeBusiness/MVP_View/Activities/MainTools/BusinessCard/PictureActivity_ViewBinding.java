/*
 * Binds PictureActivity's view pager field to the vp_picture view and clears it again on unbind.
 * The one-argument constructor searches the activity window's decor view. unbind drops the
 * activity reference first, so a second call throws instead of clearing twice.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  @UiThread
  public PictureActivity_ViewBinding(PictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureActivity_ViewBinding(PictureActivity target, View source) {
    this.target = target;

    // The lookup fails at once if vp_picture is missing from the layout or is not a ViewPager2.
    target.vpPic = Utils.findRequiredViewAsType(source, R.id.vp_picture, "field 'vpPic'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPic = null;
  }
}
