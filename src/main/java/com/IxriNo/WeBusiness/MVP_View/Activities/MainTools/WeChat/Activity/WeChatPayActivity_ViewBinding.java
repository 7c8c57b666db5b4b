/*
 * Attaches WeChatPayActivity's payRecy and imgBg fields to the views with ids wechat_pay_recy and
 * img_bg, and clears them again on unbind.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class WeChatPayActivity_ViewBinding implements Unbinder {
  private WeChatPayActivity target;

  @UiThread
  public WeChatPayActivity_ViewBinding(WeChatPayActivity target) {
    // Without an explicit source, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatPayActivity_ViewBinding(WeChatPayActivity target, View source) {
    this.target = target;

    target.payRecy = Utils.findRequiredViewAsType(source, R.id.wechat_pay_recy, "field 'payRecy'", RecyclerView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatPayActivity target = this.target;
    // Unbinding works only once: target is cleared here, so a second call throws instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payRecy = null;
    target.imgBg = null;
  }
}
