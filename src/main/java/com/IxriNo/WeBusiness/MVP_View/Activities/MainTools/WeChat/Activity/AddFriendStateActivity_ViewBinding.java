/*
 * Binds AddFriendStateActivity's seven @BindView fields to views in the current layout and
 * releases them again in unbind(). The activity's initView dereferences every one of these fields,
 * so this binding has to exist before that method runs. After unbind() each field is null again.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class AddFriendStateActivity_ViewBinding implements Unbinder {
  private AddFriendStateActivity target;

  @UiThread
  public AddFriendStateActivity_ViewBinding(AddFriendStateActivity target) {
    // The decor view holds the whole content layout, so all seven ids are searched under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendStateActivity_ViewBinding(AddFriendStateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or has another view type. A layout change
    // that drops one of these ids therefore fails here at binding time, not later inside initView.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.edtLocation = Utils.findRequiredViewAsType(source, R.id.edt_location, "field 'edtLocation'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.imgPhotoState = Utils.findRequiredViewAsType(source, R.id.img_photos_state, "field 'imgPhotoState'", ImageView.class);
    target.imgStateBg = Utils.findRequiredViewAsType(source, R.id.img_state_bg, "field 'imgStateBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendStateActivity target = this.target;
    // Calling unbind() twice hits this exception, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.llRight = null;
    target.edtContent = null;
    target.edtLocation = null;
    target.mRecyclerView = null;
    target.imgPhotoState = null;
    target.imgStateBg = null;
  }
}
