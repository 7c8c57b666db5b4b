/*
 * Binds the three views that SetFontActivity uses to its fields and clears them again. The
 * one-argument constructor looks them up under the activity window's decor view, and the
 * two-argument one does the lookups. findRequiredViewAsType takes the view id, a field description
 * for its error message, and the expected class, so a missing view fails binding at once.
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
import com.IxriNo.WeBusiness.Widget.FontResizeView;

public class SetFontActivity_ViewBinding implements Unbinder {
  private SetFontActivity target;

  @UiThread
  public SetFontActivity_ViewBinding(SetFontActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetFontActivity_ViewBinding(SetFontActivity target, View source) {
    this.target = target;

    target.imgLeftWeChat = Utils.findRequiredViewAsType(source, R.id.img_left_wechat_set_font, "field 'imgLeftWeChat'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.fontResizeView = Utils.findRequiredViewAsType(source, R.id.font_resize_view, "field 'fontResizeView'", FontResizeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetFontActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first call; callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftWeChat = null;
    target.tvFinish = null;
    target.fontResizeView = null;
  }
}
