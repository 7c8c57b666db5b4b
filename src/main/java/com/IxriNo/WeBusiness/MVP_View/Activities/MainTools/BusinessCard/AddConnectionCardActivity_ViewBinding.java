/*
 * Binds the activity's views to its fields and clears them again. The constructor that takes only
 * the activity searches its window's decor view. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws when the id is absent or the view has another type.
 * unbind nulls every bound field and works once; a second call throws IllegalStateException.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;

public class AddConnectionCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AddConnectionCardActivity target;

  @UiThread
  public AddConnectionCardActivity_ViewBinding(AddConnectionCardActivity target) {
    // Uses the whole window as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddConnectionCardActivity_ViewBinding(AddConnectionCardActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or of the
    // wrong type.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", RTextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtWeChatNumber = Utils.findRequiredViewAsType(source, R.id.edt_wechat_number, "field 'edtWeChatNumber'", EditText.class);
    target.edtTeam = Utils.findRequiredViewAsType(source, R.id.edt_team, "field 'edtTeam'", EditText.class);
    target.edtQQ = Utils.findRequiredViewAsType(source, R.id.edt_qq_number, "field 'edtQQ'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditText.class);
    target.llPhotos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'llPhotos'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddConnectionCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references stops this activity object from holding its views after
    // unbind.
    target.imgLeft = null;
    target.tvRight = null;
    target.tvFinish = null;
    target.imgHead = null;
    target.mRecyclerView = null;
    target.edtName = null;
    target.edtWeChatNumber = null;
    target.edtTeam = null;
    target.edtQQ = null;
    target.edtPhone = null;
    target.edtDescription = null;
    target.llPhotos = null;
  }
}
