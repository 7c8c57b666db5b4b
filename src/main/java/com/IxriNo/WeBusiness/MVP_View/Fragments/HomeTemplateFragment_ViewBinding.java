/*
 * Attaches HomeTemplateFragment's tab strip and pager fields to views found by id in a root, and
 * detaches them again in unbind.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.google.android.material.tabs.TabLayout;

public class HomeTemplateFragment_ViewBinding implements Unbinder {
    private HomeTemplateFragment target;


    @UiThread
    public HomeTemplateFragment_ViewBinding(HomeTemplateFragment target, View source) {
        this.target = target;

        // Throws when either id is missing or has another view type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeTemplateFragment target = this.target;
        // Nulling target first makes a repeated unbind throw rather than clear the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabLayout = null;
        target.viewPager2 = null;

    }
}
