/*
 * Connects a DiscoverFragment to views in its layout. The constructor looks up each view by
 * resource id and assigns it to a fragment field, and unbind sets all those fields back to null.
 * Besides an icon, a red-point view and several badge views, the layout is bound as eight repeated
 * groups numbered 1 to 8. Each group has two images, a text view and a ConstraintLayout. No
 * listeners are attached, so unbinding only has to clear fields. Binding must come before any use
 * of the fields, and unbind may be called only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is null after unbind, which is how a second unbind is detected and
   * rejected.
   */
  private DiscoverFragment target;

  /**
   * Every lookup is required: if an id is missing from source or its view is not of the requested
   * class, the call throws with the quoted field name in the message. Fields assigned before the
   * failing lookup remain set on the fragment, and the rest stay unassigned.
   */
  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    // Fetched as a plain View, so no type is checked here.
    target.vRedpoint = Utils.findRequiredView(source, R.id.v_redpoint, "field 'vRedpoint'");
    target.tvFindRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_find_red_point, "field 'tvFindRedPoint'", TextView.class);
    target.imgRedPointNum = Utils.findRequiredViewAsType(source, R.id.img_red_point_num, "field 'imgRedPointNum'", ImageView.class);
    target.tvFindRedPointTwo = Utils.findRequiredViewAsType(source, R.id.tv_find_red_point_tow, "field 'tvFindRedPointTwo'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Groups 1 to 8 repeat the same four-view pattern. Adding a group means four more lookups
    // here, four more clears in unbind, and the matching fields and ids in the fragment and its
    // layout.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.imgR1 = Utils.findRequiredViewAsType(source, R.id.img_r1, "field 'imgR1'", ImageView.class);
    target.cl1 = Utils.findRequiredViewAsType(source, R.id.cl_1, "field 'cl1'", ConstraintLayout.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.imgR2 = Utils.findRequiredViewAsType(source, R.id.img_r2, "field 'imgR2'", ImageView.class);
    target.cl2 = Utils.findRequiredViewAsType(source, R.id.cl_2, "field 'cl2'", ConstraintLayout.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.imgR3 = Utils.findRequiredViewAsType(source, R.id.img_r3, "field 'imgR3'", ImageView.class);
    target.cl3 = Utils.findRequiredViewAsType(source, R.id.cl_3, "field 'cl3'", ConstraintLayout.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img4'", ImageView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.imgR4 = Utils.findRequiredViewAsType(source, R.id.img_r4, "field 'imgR4'", ImageView.class);
    target.cl4 = Utils.findRequiredViewAsType(source, R.id.cl_4, "field 'cl4'", ConstraintLayout.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img_5, "field 'img5'", ImageView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    target.imgR5 = Utils.findRequiredViewAsType(source, R.id.img_r5, "field 'imgR5'", ImageView.class);
    target.cl5 = Utils.findRequiredViewAsType(source, R.id.cl_5, "field 'cl5'", ConstraintLayout.class);
    target.img6 = Utils.findRequiredViewAsType(source, R.id.img_6, "field 'img6'", ImageView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
    target.imgR6 = Utils.findRequiredViewAsType(source, R.id.img_r6, "field 'imgR6'", ImageView.class);
    target.cl6 = Utils.findRequiredViewAsType(source, R.id.cl_6, "field 'cl6'", ConstraintLayout.class);
    target.img7 = Utils.findRequiredViewAsType(source, R.id.img_7, "field 'img7'", ImageView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv7'", TextView.class);
    target.imgR7 = Utils.findRequiredViewAsType(source, R.id.img_r7, "field 'imgR7'", ImageView.class);
    target.cl7 = Utils.findRequiredViewAsType(source, R.id.cl_7, "field 'cl7'", ConstraintLayout.class);
    target.img8 = Utils.findRequiredViewAsType(source, R.id.img_8, "field 'img8'", ImageView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tv8'", TextView.class);
    target.imgR8 = Utils.findRequiredViewAsType(source, R.id.img_r8, "field 'imgR8'", ImageView.class);
    target.cl8 = Utils.findRequiredViewAsType(source, R.id.cl_8, "field 'cl8'", ConstraintLayout.class);
  }

  /**
   * Nulls the field before clearing the views, so a repeat call throws IllegalStateException at
   * the check above rather than running again. There is no listener to detach, unlike bindings
   * that wire clicks.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor assigns, in the same order. A field added to only one
    // of the two lists would either stay unbound or keep holding a view after unbind.
    target.imgIcon = null;
    target.vRedpoint = null;
    target.tvFindRedPoint = null;
    target.imgRedPointNum = null;
    target.tvFindRedPointTwo = null;
    target.tvLeft = null;
    target.img1 = null;
    target.tv1 = null;
    target.imgR1 = null;
    target.cl1 = null;
    target.img2 = null;
    target.tv2 = null;
    target.imgR2 = null;
    target.cl2 = null;
    target.img3 = null;
    target.tv3 = null;
    target.imgR3 = null;
    target.cl3 = null;
    target.img4 = null;
    target.tv4 = null;
    target.imgR4 = null;
    target.cl4 = null;
    target.img5 = null;
    target.tv5 = null;
    target.imgR5 = null;
    target.cl5 = null;
    target.img6 = null;
    target.tv6 = null;
    target.imgR6 = null;
    target.cl6 = null;
    target.img7 = null;
    target.tv7 = null;
    target.imgR7 = null;
    target.cl7 = null;
    target.img8 = null;
    target.tv8 = null;
    target.imgR8 = null;
    target.cl8 = null;
  }
}
