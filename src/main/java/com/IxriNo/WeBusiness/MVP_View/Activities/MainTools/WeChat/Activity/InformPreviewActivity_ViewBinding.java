/*
 * Binds InformPreviewActivity's three views by id through ButterKnife and releases them in unbind;
 * there are no click bindings here because the screen's one listener is set in initView.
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

public class InformPreviewActivity_ViewBinding implements Unbinder {
  private InformPreviewActivity target;

  @UiThread
  public InformPreviewActivity_ViewBinding(InformPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformPreviewActivity_ViewBinding(InformPreviewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, naming the field in
    // the message.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformPreviewActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.tvTime = null;
    target.tvContext = null;
  }
}
