/*
 * Looks up each @BindView view of AddAccountActivity and assigns it to the matching field, then
 * sets them all back to null on unbind. The one-argument constructor searches from the activity
 * window's decor view, so it must run after the content view is set. ButterKnife's
 * findRequiredViewAsType throws if an id is absent or the view has the wrong type. The target is
 * kept until unbind so that the fields can be cleared exactly once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;

public class AddAccountActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null from construction until the first unbind; null afterwards marks the binding
     * as cleared.
     */
    private AddAccountActivity target;

    @UiThread
    public AddAccountActivity_ViewBinding(AddAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAccountActivity_ViewBinding(AddAccountActivity target, View source) {
        this.target = target;

        target.llBankAccount = Utils.findRequiredViewAsType(source, R.id.ll_bank_account, "field 'llBankAccount'", LinearLayout.class);
        target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", LinearLayout.class);
        target.llBankNum = Utils.findRequiredViewAsType(source, R.id.ll_bank_num, "field 'llBankNum'", LinearLayout.class);
        target.edtBankAccount = Utils.findRequiredViewAsType(source, R.id.edt_bank_account, "field 'edtBankAccount'", EditText.class);
        // The bank-name field is bound to R.id.edt_name, which has no bank prefix, so a rename of
        // that id in the layout must be matched here.
        target.edtBankName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtBankName'", EditText.class);
        target.edtBankNum = Utils.findRequiredViewAsType(source, R.id.edt_bank_num, "field 'edtBankNum'", EditText.class);
        target.llAliPayAccount = Utils.findRequiredViewAsType(source, R.id.ll_alipay_account, "field 'llAliPayAccount'", LinearLayout.class);
        target.llAliPayName = Utils.findRequiredViewAsType(source, R.id.ll_alipay_name, "field 'llAliPayName'", LinearLayout.class);
        target.edtAliPayAccount = Utils.findRequiredViewAsType(source, R.id.edt_alipay_account, "field 'edtAliPayAccount'", EditText.class);
        target.edtAliPayName = Utils.findRequiredViewAsType(source, R.id.edt_alipay_name, "field 'edtAliPayName'", EditText.class);
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", RTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAccountActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and fails here instead of clearing the
            // fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llBankAccount = null;
        target.llBankName = null;
        target.llBankNum = null;
        target.edtBankAccount = null;
        target.edtBankName = null;
        target.edtBankNum = null;
        target.llAliPayAccount = null;
        target.llAliPayName = null;
        target.edtAliPayAccount = null;
        target.edtAliPayName = null;
        target.tvFinish = null;
    }
}
