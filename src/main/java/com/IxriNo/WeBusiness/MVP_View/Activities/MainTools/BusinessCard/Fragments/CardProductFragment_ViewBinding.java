/*
 * Binds CardProductFragment's list, refresh and search views from the inflated layout and throws
 * an exception if any of the three is absent; unbind clears the three fields and may run only
 * once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class CardProductFragment_ViewBinding implements Unbinder {
  private CardProductFragment target;

  @UiThread
  public CardProductFragment_ViewBinding(CardProductFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the string names the
    // field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_card_product, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.search_key_et, "field 'edtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardProductFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefresh = null;
    target.edtSearch = null;
  }
}
