/*
 * Connects MaterialDetailActivity's four view fields (video view, dub button, clear and listen
 * layouts) to their layout ids, and sets them back to null on unbind. When no root view is given,
 * it looks them up under the activity's decor view.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.Common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class MaterialDetailActivity_ViewBinding implements Unbinder {
  private MaterialDetailActivity target;

  @UiThread
  public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or holds another view type, so a layout lacking any
    // of these four views fails here and not later.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.imgMaterial = Utils.findRequiredViewAsType(source, R.id.img_material_btn, "field 'imgMaterial'", ImageView.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_material_del, "field 'llDel'", LinearLayout.class);
    target.llListen = Utils.findRequiredViewAsType(source, R.id.ll_material_listen, "field 'llListen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.imgMaterial = null;
    target.llDel = null;
    target.llListen = null;
  }
}
