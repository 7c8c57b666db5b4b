/*
 * Finds four required views in a TemplateActivity layout and sends clicks on each of them to the
 * activity's one onViewClicked handler. The clicked view is passed along, so the handler can tell
 * the four apart. The constructor looks up every view under the given source, which is the
 * window's decor view by default, and keeps the references so that unbind can detach the listeners
 * later. unbind may run only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class TemplateActivity_ViewBinding implements Unbinder {
  private TemplateActivity target;

  private View llTemplateOne;

  private View llTemplateTwo;

  private View llTemplateThree;

  private View llTemplateFour;

  @UiThread
  public TemplateActivity_ViewBinding(TemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateActivity_ViewBinding(final TemplateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not present under source, and the quoted text names
    // what needed the view in that error message.
    view = Utils.findRequiredView(source, R.id.ll_template_one, "method 'onViewClicked'");
    llTemplateOne = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_template_two, "method 'onViewClicked'");
    llTemplateTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_template_three, "method 'onViewClicked'");
    llTemplateThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_template_four, "method 'onViewClicked'");
    llTemplateFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind call throw. Removing the listeners then stops
    // the views from holding the activity through the anonymous listener classes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llTemplateOne.setOnClickListener(null);
    llTemplateOne = null;
    llTemplateTwo.setOnClickListener(null);
    llTemplateTwo = null;
    llTemplateThree.setOnClickListener(null);
    llTemplateThree = null;
    llTemplateFour.setOnClickListener(null);
    llTemplateFour = null;
  }
}
