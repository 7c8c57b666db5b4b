/*
 * Binds BazaarFundFragment's view fields by id from the given root view. Clicks on both image
 * views go to onChangeTopImageClicked through debouncing listeners, which drop a click that comes
 * too soon after the previous one. The two clickable views are kept so that unbind can detach
 * their listeners after it clears the fragment's fields.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class BazaarFundFragment_ViewBinding implements Unbinder {
  private BazaarFundFragment target;

  private View imgAddClickTarget;

  private View imgClickTarget;

  @UiThread
  public BazaarFundFragment_ViewBinding(final BazaarFundFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field and method, if the layout lacks the id, so a
    // layout that drops one of these views fails here at binding time.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onChangeTopImageClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTopImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onChangeTopImageClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    imgClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTopImageClicked();
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BazaarFundFragment target = this.target;
    // A second unbind throws instead of running again, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdd = null;
    target.img = null;
    target.tv = null;
    target.fl = null;
    target.vStatusBar = null;

    // Removing the listeners means the views stop holding the inner classes that call back into
    // the fragment.
    imgAddClickTarget.setOnClickListener(null);
    imgAddClickTarget = null;
    imgClickTarget.setOnClickListener(null);
    imgClickTarget = null;
  }
}
