/*
 * Looks up MagnifyPictureActivity's single ImageView by id through ButterKnife and assigns it to
 * the activity's field. unbind clears that field and throws IllegalStateException if it is called
 * a second time.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class MagnifyPictureActivity_ViewBinding implements Unbinder {
  private MagnifyPictureActivity target;

  @UiThread
  public MagnifyPictureActivity_ViewBinding(MagnifyPictureActivity target) {
    // Uses the window's decor view as the root in which the id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagnifyPictureActivity_ViewBinding(MagnifyPictureActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView, naming the field in the error.
    target.imgBigPicture = Utils.findRequiredViewAsType(source, R.id.img_big_picture, "field 'imgBigPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagnifyPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBigPicture = null;
  }
}
