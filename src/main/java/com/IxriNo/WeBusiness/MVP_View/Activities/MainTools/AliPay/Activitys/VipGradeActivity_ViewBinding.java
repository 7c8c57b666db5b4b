/*
 * Binds the edtContent field of VipGradeActivity and routes clicks on its four grade rows to
 * onViewClicked, keeping each row so that unbind can detach it. All four rows share one method,
 * which tells them apart by the clicked view's id. Lookups throw when an id is missing from the
 * source view.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;

public class VipGradeActivity_ViewBinding implements Unbinder {
    private VipGradeActivity target;
    /**
     * These are held only so that unbind can remove the click listeners; the activity itself has
     * no field for these rows.
     */
    private View viewChooseType1;
    private View viewChooseType2;
    private View viewChooseType3;
    private View viewChooseType4;

    @UiThread
    public VipGradeActivity_ViewBinding(VipGradeActivity target) {
        // With no explicit root, views are searched in the decor view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipGradeActivity_ViewBinding(final VipGradeActivity target, View source) {
        this.target = target;

        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", ClearEditTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_choose_type_1, "method 'onViewClicked'");
        viewChooseType1 = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs a posted re-enable, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through so that the switch in onViewClicked can read
                // its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_type_2, "method 'onViewClicked'");
        viewChooseType2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_type_3, "method 'onViewClicked'");
        viewChooseType3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_type_4, "method 'onViewClicked'");
        viewChooseType4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipGradeActivity target = this.target;
        // The target is nulled first, so a repeated unbind fails here before it touches the row
        // fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtContent = null;

        // The listeners are removed before the references are dropped, so the rows no longer call
        // into the activity.
        viewChooseType1.setOnClickListener(null);
        viewChooseType1 = null;
        viewChooseType2.setOnClickListener(null);
        viewChooseType2 = null;
        viewChooseType3.setOnClickListener(null);
        viewChooseType3 = null;
        viewChooseType4.setOnClickListener(null);
        viewChooseType4 = null;
    }
}
