/*
 * Binds CardCaseFragment's list and refresh views from the inflated layout and throws an exception
 * if either is absent; unbind clears both fields and may run only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class CardCaseFragment_ViewBinding implements Unbinder {
  private CardCaseFragment target;

  @UiThread
  public CardCaseFragment_ViewBinding(CardCaseFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_card_case, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardCaseFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefresh = null;
  }
}
