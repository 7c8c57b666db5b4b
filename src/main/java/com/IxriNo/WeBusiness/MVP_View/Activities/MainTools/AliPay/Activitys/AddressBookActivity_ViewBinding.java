/*
 * Binds the activity's five view fields (two recyclers, friend count text, side bar and scroll
 * view) by id from a source view, and nulls them again on unbind. Utils.findRequiredViewAsType
 * throws, naming the field, when a view is missing or of the wrong type.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.SideBar;

public class AddressBookActivity_ViewBinding implements Unbinder
{
    private AddressBookActivity target;
    
    @UiThread
    public AddressBookActivity_ViewBinding(AddressBookActivity target)
    {
        // Uses the window decor view as the source, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public AddressBookActivity_ViewBinding(AddressBookActivity target, View source)
    {
        this.target = target;
        
        target.recyTop = Utils.findRequiredViewAsType(source, R.id.recy_top, "field 'recyTop'", RecyclerView.class);
        target.recyFriends = Utils.findRequiredViewAsType(source, R.id.recy_friends, "field 'recyFriends'", RecyclerView.class);
        target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
        target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    }
    
    @Override
    @CallSuper
    public void unbind()
    {
        AddressBookActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.recyTop = null;
        target.recyFriends = null;
        target.tvFriends = null;
        target.sideBar = null;
        target.svMain = null;
    }
}
