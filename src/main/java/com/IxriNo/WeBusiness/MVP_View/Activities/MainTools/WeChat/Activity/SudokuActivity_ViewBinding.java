/*
 * Binds SudokuActivity's album and camera TextViews from its layout. The activity attaches their
 * click handlers itself, so unbind only nulls the two fields, and it may run once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class SudokuActivity_ViewBinding implements Unbinder {
  private SudokuActivity target;

  @UiThread
  public SudokuActivity_ViewBinding(SudokuActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SudokuActivity_ViewBinding(SudokuActivity target, View source) {
    this.target = target;

    target.tvPhotoAlbum = Utils.findRequiredViewAsType(source, R.id.tv_photo_album, "field 'tvPhotoAlbum'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SudokuActivity target = this.target;
    // A second unbind throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhotoAlbum = null;
    target.tvCamera = null;
  }
}
