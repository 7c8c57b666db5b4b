/*
 * Connects ConnectionFragment's six view fields to views found by id in a given root, and detaches
 * them again in unbind; the lookup list and the clearing list must change together whenever a
 * bound view is added or removed.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.google.android.material.tabs.TabLayout;

public class ConnectionFragment_ViewBinding implements Unbinder {
    private ConnectionFragment target;

    @UiThread
    public ConnectionFragment_ViewBinding(ConnectionFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the message
        // names the field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
        target.imgUpCard = Utils.findRequiredViewAsType(source, R.id.img_up_card, "field 'imgUpCard'", ImageView.class);
        target.llUpCardBottom = Utils.findRequiredViewAsType(source, R.id.ll_up_card_bottom, "field 'llUpCardBottom'", LinearLayout.class);
        target.tvUpCardBottom = Utils.findRequiredViewAsType(source, R.id.tv_up_card_bottom, "field 'tvUpCardBottom'", TextView.class);
        target.tvUpCardBottomTwo = Utils.findRequiredViewAsType(source, R.id.tv_up_card_bottom_two, "field 'tvUpCardBottomTwo'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConnectionFragment target = this.target;
        // Nulling target before the fields makes a second unbind fail here instead of repeating
        // the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tabLayout = null;
        target.viewPager2 = null;
        target.imgUpCard = null;
        target.llUpCardBottom = null;
        target.tvUpCardBottom = null;
        target.tvUpCardBottomTwo = null;


    }
}
