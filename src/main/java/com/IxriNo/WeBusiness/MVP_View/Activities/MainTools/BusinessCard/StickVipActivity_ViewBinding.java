/*
 * Connects StickVipActivity's views. The constructor looks up recy_content into recyContent and
 * routes tv_finish clicks to onShowPayDialogClicked through a debouncing listener. unbind undoes
 * both. The one-argument constructor searches the activity window's decor view. unbind works only
 * once, because it clears target first and a second call then throws IllegalStateException.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class StickVipActivity_ViewBinding implements Unbinder {
  private StickVipActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View tvFinish;

  @UiThread
  public StickVipActivity_ViewBinding(StickVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StickVipActivity_ViewBinding(final StickVipActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing from source, it fails with a message naming the
    // field.
    target.recyContent = Utils.findRequiredViewAsType(source, R.id.recy_content, "field 'recyContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onShowPayDialogClicked'");
    tvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPayDialogClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StickVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyContent = null;

    // Removing the listener keeps the view from holding on to the activity after unbinding.
    tvFinish.setOnClickListener(null);
    tvFinish = null;
  }
}
