/*
 * Connects the eleven @BindView fields of SetMineStateActivity to views found by id under a source
 * view, and releases them later. The one-argument constructor uses the activity window's decor
 * view as the source. The two-argument constructor looks up each id and casts it to the field's
 * type. unbind drops the activity reference and nulls every field.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class SetMineStateActivity_ViewBinding implements Unbinder {
  private SetMineStateActivity target;

  @UiThread
  public SetMineStateActivity_ViewBinding(SetMineStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMineStateActivity_ViewBinding(SetMineStateActivity target, View source) {
    this.target = target;

    // Each lookup goes through findRequiredViewAsType with the field name as its message text. A
    // missing id or a view of another class therefore stops binding here instead of leaving a
    // field null.
    target.imgStateLeft = Utils.findRequiredViewAsType(source, R.id.img_state_left, "field 'imgStateLeft'", ImageView.class);
    target.imgStateBg = Utils.findRequiredViewAsType(source, R.id.img_state_bg, "field 'imgStateBg'", ImageView.class);
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_mine_state_pic, "field 'llPic'", LinearLayout.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_mine_state_location, "field 'llLocation'", LinearLayout.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_mine_state_content, "field 'edtInput'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_mine_state_location, "field 'tvLocation'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llVague = Utils.findRequiredViewAsType(source, R.id.ll_vague, "field 'llVague'", LinearLayout.class);
    target.imgVague = Utils.findRequiredViewAsType(source, R.id.img_vague, "field 'imgVague'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMineStateActivity target = this.target;
    // Clearing twice is refused: target is nulled below, so a repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStateLeft = null;
    target.imgStateBg = null;
    target.imgState = null;
    target.llPic = null;
    target.llLocation = null;
    target.edtInput = null;
    target.tvLocation = null;
    target.tvFinish = null;
    target.tvState = null;
    target.llVague = null;
    target.imgVague = null;
  }
}
