/*
 * Connects PersonalInformationActivity's view fields to the views in its layout and later releases
 * them. Construction looks up seven ids under a root view and stores each cast result in the
 * matching activity field. unbind drops the stored activity and nulls those same fields, and it
 * may run only once per binding.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
    private PersonalInformationActivity target;

    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        // With no root given, the search starts at the activity window's decor view, so the
        // activity's content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent under source or the
        // view is not of the given class, so a layout change shows up here at bind time.
        target.imgLeftPersonalInformation = Utils.findRequiredViewAsType(source, R.id.img_left_personal_information, "field 'imgLeftPersonalInformation'", ImageView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_wechat_name, "field 'tvName'", TextView.class);
        target.tvPat = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pat, "field 'tvPat'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_wechat_number, "field 'tvNumber'", TextView.class);
        target.llIcon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
        target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInformationActivity target = this.target;
        // The activity reference is cleared before the fields, so a second unbind finds null and
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeftPersonalInformation = null;
        target.imgIcon = null;
        target.tvName = null;
        target.tvPat = null;
        target.tvNumber = null;
        target.llIcon = null;
        target.llCard = null;
    }
}
