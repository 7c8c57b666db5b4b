/*
 * Connects ZhimaCreditActivity's annotated view fields to the views in its layout, and releases
 * them again. Construction looks each id up under a root view, casting it where the field needs a
 * specific widget type. unbind clears those fields and may be called only once per binding.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class ZhimaCreditActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity; set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private ZhimaCreditActivity target;

    @UiThread
    public ZhimaCreditActivity_ViewBinding(ZhimaCreditActivity target) {
        // When only the activity is given, the window's decor view is the lookup root, so the
        // layout must already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZhimaCreditActivity_ViewBinding(ZhimaCreditActivity target, View source) {
        this.target = target;

        // Each lookup is required: if an id is missing, butterknife throws, and the quoted field
        // name identifies which binding failed.
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
        target.llLeftFinish = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeftFinish'", LinearLayout.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
        target.tvCreditRecord = Utils.findRequiredViewAsType(source, R.id.tv_credit_record, "field 'tvCreditRecord'", TextView.class);
        target.tvSesame = Utils.findRequiredViewAsType(source, R.id.tv_sesame, "field 'tvSesame'", TextView.class);
        target.tvZhiMaCredit = Utils.findRequiredViewAsType(source, R.id.tv_zhi_ma_credit, "field 'tvZhiMaCredit'", TextView.class);
        target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rlProgressBar'", RelativeLayout.class);
        target.llCreditRecord = Utils.findRequiredViewAsType(source, R.id.ll_credit_record, "field 'llCreditRecord'", LinearLayout.class);
        target.llSesame = Utils.findRequiredViewAsType(source, R.id.ll_sesame, "field 'llSesame'", LinearLayout.class);
        target.imgCredit = Utils.findRequiredViewAsType(source, R.id.img_credit_bg, "field 'imgCredit'", ImageView.class);
        // VTop and VRight are declared as plain View, so they need no type cast.
        target.VTop = Utils.findRequiredView(source, R.id.v_top, "field 'VTop'");
        target.VRight = Utils.findRequiredView(source, R.id.v_right, "field 'VRight'");
        target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the null check so the fields can still be cleared
        // after the member reference is dropped.
        ZhimaCreditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first means any later unbind call hits the IllegalStateException
        // above.
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity no longer holds its
        // views after unbinding.
        target.imgBg = null;
        target.llLeftFinish = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvData = null;
        target.tvCredit = null;
        target.tvCreditRecord = null;
        target.tvSesame = null;
        target.tvZhiMaCredit = null;
        target.rlProgressBar = null;
        target.llCreditRecord = null;
        target.llSesame = null;
        target.imgCredit = null;
        target.VTop = null;
        target.VRight = null;
        target.llCard = null;

    }
}
