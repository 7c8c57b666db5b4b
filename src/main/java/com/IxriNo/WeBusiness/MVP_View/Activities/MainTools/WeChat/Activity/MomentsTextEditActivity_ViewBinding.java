/*
 * Binds MomentsTextEditActivity's view fields, ButterKnife-style: the constructor looks up each id
 * in the source view and assigns it to the matching field, and unbind clears those fields again.
 * findRequiredViewAsType fails when a view is absent or of the wrong type, so the layout must
 * contain all twelve ids. kbEmoji and lstPaths are not touched here.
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

public class MomentsTextEditActivity_ViewBinding implements Unbinder {
  private MomentsTextEditActivity target;

  @UiThread
  public MomentsTextEditActivity_ViewBinding(MomentsTextEditActivity target) {
    // With no source view given, the activity's decor view is searched, which covers its whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentsTextEditActivity_ViewBinding(MomentsTextEditActivity target, View source) {
    this.target = target;

    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", ClearEditTextView.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address_before, "field 'edtAddress'", ClearEditTextView.class);
    target.edtAddressAfter = Utils.findRequiredViewAsType(source, R.id.edt_address_after, "field 'edtAddressAfter'", ClearEditTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.img0 = Utils.findRequiredViewAsType(source, R.id.img_0, "field 'img0'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.imgEmoji = Utils.findRequiredViewAsType(source, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
    target.flEmojiRoot = Utils.findRequiredViewAsType(source, R.id.fl_emoji_root, "field 'flEmojiRoot'", FrameLayout.class);
    target.llPhotos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'llPhotos'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentsTextEditActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so the binder no longer holds the activity even while
    // clearing.
    this.target = null;

    target.edtContent = null;
    target.edtAddress = null;
    target.edtAddressAfter = null;
    target.tvTime = null;
    target.llTime = null;
    target.img0 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.imgEmoji = null;
    target.flEmojiRoot = null;
    target.llPhotos = null;
  }
}
