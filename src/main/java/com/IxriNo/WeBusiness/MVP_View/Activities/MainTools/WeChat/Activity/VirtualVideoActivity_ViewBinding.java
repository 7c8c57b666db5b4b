/*
 * Binds four VirtualVideoActivity fields by id: the picker row, the preview image, the time input
 * and the add button. unbind nulls them and throws if called twice. The activity attaches its
 * listeners to these fields, so they must be bound before its initView runs.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.ruffian.library.widget.RTextView;

public class VirtualVideoActivity_ViewBinding implements Unbinder {
  private VirtualVideoActivity target;

  @UiThread
  public VirtualVideoActivity_ViewBinding(VirtualVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirtualVideoActivity_ViewBinding(VirtualVideoActivity target, View source) {
    this.target = target;

    // llChooseVideo comes from ll_choose_virtual_video; the id, not the field name, drives the
    // lookup.
    target.llChooseVideo = Utils.findRequiredViewAsType(source, R.id.ll_choose_virtual_video, "field 'llChooseVideo'", LinearLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    // The class argument is checked against the inflated view, so the layout must use these widget
    // classes or the constructor throws.
    target.edtTime = Utils.findRequiredViewAsType(source, R.id.edt_time, "field 'edtTime'", ClearEditTextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VirtualVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChooseVideo = null;
    target.imgHead = null;
    target.edtTime = null;
    target.tvAdd = null;
  }
}
