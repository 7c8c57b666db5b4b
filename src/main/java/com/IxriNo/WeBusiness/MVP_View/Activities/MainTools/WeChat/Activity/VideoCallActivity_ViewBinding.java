/*
 * Fills six image and text fields of VideoCallActivity from its layout by id, and nulls them again
 * in unbind, which throws if called twice. The activity attaches its own click listeners to these
 * fields in initView, so this binding must finish before initView uses them. A missing id or a
 * wrong view type makes the constructor throw.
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

public class VideoCallActivity_ViewBinding implements Unbinder {
  private VideoCallActivity target;

  @UiThread
  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCallActivity_ViewBinding(VideoCallActivity target, View source) {
    this.target = target;

    target.imgScaling = Utils.findRequiredViewAsType(source, R.id.img_scaling, "field 'imgScaling'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgHangUp = Utils.findRequiredViewAsType(source, R.id.img_hang_up, "field 'imgHangUp'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'imgCenter'", ImageView.class);
    // imgBackground is bound from id img_video_call; only the id drives the lookup.
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_video_call, "field 'imgBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCallActivity target = this.target;
    // Nulling this.target first means any second unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgScaling = null;
    target.tvTime = null;
    target.imgHangUp = null;
    target.imgRight = null;
    target.imgCenter = null;
    target.imgBackground = null;
  }
}
