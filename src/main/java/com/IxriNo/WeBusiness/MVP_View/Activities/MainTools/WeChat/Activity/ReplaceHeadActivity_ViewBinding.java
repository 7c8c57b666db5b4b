/*
 * Connects ReplaceHeadActivity's nine click targets to its onViewClicked method. The constructor
 * looks up each id in the source view, keeps the view, and sets a debouncing listener on it.
 * unbind clears the target and every listener, and it may run only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

/**
 * Routes the clicks of the nine bar buttons to onViewClicked; the screen binds no fields.
 */
public class ReplaceHeadActivity_ViewBinding implements Unbinder {
  private ReplaceHeadActivity target;

  /**
   * The order of this array fixes each view's slot in views; a new button needs only an entry
   * here.
   */
  private static final int[] IDS = {R.id.bar_left, R.id.bt_up, R.id.bt_down, R.id.bt_left, R.id.bt_right,
      R.id.bt_zoom, R.id.bt_narrow, R.id.bt_add, R.id.tv_save};

  private final View[] views = new View[IDS.length];

  @UiThread
  public ReplaceHeadActivity_ViewBinding(ReplaceHeadActivity target) {
    // Uses the decor view as the source, so the ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceHeadActivity_ViewBinding(final ReplaceHeadActivity target, View source) {
    this.target = target;

    for (int i = 0; i < IDS.length; i++) {
      // findRequiredView throws when an id is missing, with a message that names onViewClicked.
      View view = Utils.findRequiredView(source, IDS[i], "method 'onViewClicked'");
      views[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    for (int i = 0; i < views.length; i++) {
      views[i].setOnClickListener(null);
      views[i] = null;
    }
  }
}
