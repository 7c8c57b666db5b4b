/*
 * Looks up the video-moment editor's views in an inflated layout and stores them in the activity's
 * fields, then clears those fields in unbind. The one-argument constructor searches the whole
 * window, so it must run after the activity has set its content view. unbind may be called only
 * once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;

public class MomentsVideoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the binding as already
   * cleared.
   */
  private MomentsVideoEditActivity target;

  @UiThread
  public MomentsVideoEditActivity_ViewBinding(MomentsVideoEditActivity target) {
    // Delegates with the window's decor view, which is the root of everything the activity has
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentsVideoEditActivity_ViewBinding(MomentsVideoEditActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent from the
    // layout or the view is not of the given class, so a layout change fails at bind time rather
    // than later.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", ClearEditTextView.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address_before, "field 'edtAddress'", ClearEditTextView.class);
    target.edtAddressAfter = Utils.findRequiredViewAsType(source, R.id.edt_address_after, "field 'edtAddressAfter'", ClearEditTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.img0 = Utils.findRequiredViewAsType(source, R.id.img_0, "field 'img0'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    // The field name differs from the id here: imgVideo is filled from imageView4.
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imgVideo'", ImageView.class);
    target.imgEmoji = Utils.findRequiredViewAsType(source, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
    target.flEmojiRoot = Utils.findRequiredViewAsType(source, R.id.fl_emoji_root, "field 'flEmojiRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentsVideoEditActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the window's views.
    target.edtContent = null;
    target.edtAddress = null;
    target.edtAddressAfter = null;
    target.tvTime = null;
    target.llTime = null;
    target.img0 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.imgVideo = null;
    target.imgEmoji = null;
    target.flEmojiRoot = null;
  }
}
