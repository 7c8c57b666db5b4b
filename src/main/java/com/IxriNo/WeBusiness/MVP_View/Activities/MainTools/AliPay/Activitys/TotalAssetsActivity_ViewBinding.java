/*
 * Wires the three bound fields of TotalAssetsActivity to views found under a given root and clears
 * them again on unbind. The one-argument constructor searches the whole window's decor view. Each
 * lookup throws if the id is missing or the view has the wrong type, and the error message names
 * the field.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class TotalAssetsActivity_ViewBinding implements Unbinder {
    private TotalAssetsActivity target;

    @UiThread
    public TotalAssetsActivity_ViewBinding(TotalAssetsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TotalAssetsActivity_ViewBinding(TotalAssetsActivity target, View source) {
        this.target = target;

        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvEarns = Utils.findRequiredViewAsType(source, R.id.tv_earns, "field 'tvEarns'", TextView.class);
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TotalAssetsActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotal = null;
        target.tvEarns = null;
        target.recy = null;
    }
}
