/*
 * Binds the RecyclerView and SideBar of SelectAliAddressBookActivity's layout into its fields and
 * nulls them on unbind, which may run only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.SideBar;

public class SelectAliAddressBookActivity_ViewBinding implements Unbinder {
  private SelectAliAddressBookActivity target;

  @UiThread
  public SelectAliAddressBookActivity_ViewBinding(SelectAliAddressBookActivity target) {
    // Searches the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAliAddressBookActivity_ViewBinding(SelectAliAddressBookActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes these lookups throw, and the error names the
    // field.
    target.recyAddressBook = Utils.findRequiredViewAsType(source, R.id.recy_address_book, "field 'recyAddressBook'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAliAddressBookActivity target = this.target;
    // Thrown on a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyAddressBook = null;
    target.sideBar = null;
  }
}
