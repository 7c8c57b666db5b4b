/*
 * Butter Knife binding for FuliActivity. The constructor looks up four views by id in a root view
 * and assigns them to the activity's fields. unbind clears those fields and the held target.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;

public class FuliActivity_ViewBinding implements Unbinder {
  private FuliActivity target;

  @UiThread
  public FuliActivity_ViewBinding(FuliActivity target) {
    // The window's decor view is used as the root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuliActivity_ViewBinding(FuliActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type, instead
    // of leaving the field null.
    target.tvCopyNum = Utils.findRequiredViewAsType(source, R.id.tv_copyNum, "field 'tvCopyNum'", RTextView.class);
    target.tvSaveQr = Utils.findRequiredViewAsType(source, R.id.tv_save_qr, "field 'tvSaveQr'", RTextView.class);
    target.tvWeChatNum = Utils.findRequiredViewAsType(source, R.id.tv_weChatNum, "field 'tvWeChatNum'", TextView.class);
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'imgPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuliActivity target = this.target;
    // Clearing target first means a second unbind call fails here rather than silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCopyNum = null;
    target.tvSaveQr = null;
    target.tvWeChatNum = null;
    target.imgPicture = null;
  }
}
