/*
 * Binds the activity's recycler view and side bar by id, from its decor view or from a given root.
 * The required-view lookup fails on a missing view instead of leaving the field null. unbind
 * clears both fields and the target, so a second unbind throws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.SideBar;

public class SelectAddressBookActivity_ViewBinding implements Unbinder {
  private SelectAddressBookActivity target;

  @UiThread
  public SelectAddressBookActivity_ViewBinding(SelectAddressBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressBookActivity_ViewBinding(SelectAddressBookActivity target, View source) {
    this.target = target;

    target.recyAddressBook = Utils.findRequiredViewAsType(source, R.id.recy_address_book, "field 'recyAddressBook'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a failed second call cannot touch
    // the activity.
    this.target = null;

    target.recyAddressBook = null;
    target.sideBar = null;
  }
}
