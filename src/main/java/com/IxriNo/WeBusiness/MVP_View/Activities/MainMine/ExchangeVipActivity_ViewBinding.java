/*
 * Assigns ExchangeVipActivity's five @BindView fields from a root view and sets them to null in
 * unbind; the root is the activity decor view when only the target is given. Each lookup goes
 * through ButterKnife's findRequiredViewAsType, which throws when the id is missing or the view is
 * not of the stated class, for example if edt_input were not an REditText.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class ExchangeVipActivity_ViewBinding implements Unbinder {
    /**
     * Held until the first unbind; a null value afterwards is how a repeated unbind is detected.
     */
    private ExchangeVipActivity target;

    @UiThread
    public ExchangeVipActivity_ViewBinding(ExchangeVipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeVipActivity_ViewBinding(ExchangeVipActivity target, View source) {
        this.target = target;

        target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", REditText.class);
        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", RTextView.class);
        target.tvHowGet = Utils.findRequiredViewAsType(source, R.id.tv_how_get, "field 'tvHowGet'", TextView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.imgDetail = Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'imgDetail'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeVipActivity target = this.target;
        if (target == null) {
            // Reached on any unbind after the first, since the first one set the field to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.edtInput = null;
        target.tvExchange = null;
        target.tvHowGet = null;
        target.imgBack = null;
        target.imgDetail = null;
    }
}
