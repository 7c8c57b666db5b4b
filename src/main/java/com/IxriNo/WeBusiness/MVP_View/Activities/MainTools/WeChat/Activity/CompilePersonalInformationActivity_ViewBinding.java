/*
 * Binds the activity's view fields to the views with matching ids and clears them again on unbind.
 * Each lookup is required, so a missing view or one of the wrong type fails at bind time with a
 * message that names the field.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class CompilePersonalInformationActivity_ViewBinding implements Unbinder {
    /**
     * Set while bound and null afterwards, which is how unbind detects a second call.
     */
    private CompilePersonalInformationActivity target;

    @UiThread
    public CompilePersonalInformationActivity_ViewBinding(CompilePersonalInformationActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompilePersonalInformationActivity_ViewBinding(CompilePersonalInformationActivity target, View source) {
        // Fills each annotated field in turn; the ids and types match the activity's @BindView
        // declarations.
        this.target = target;

        target.imgLeftPersonalInformation = Utils.findRequiredViewAsType(source, R.id.img_left_personal_information, "field 'imgLeftPersonalInformation'", ImageView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_wechat_name, "field 'edtName'", TextView.class);
        target.edtPat = Utils.findRequiredViewAsType(source, R.id.edt_wechat_pat, "field 'edtPat'", TextView.class);
        target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_wechat_number, "field 'edtNumber'", TextView.class);
        target.llIcon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
        target.rlAddWechatNumber = Utils.findRequiredViewAsType(source, R.id.rl_add_wechat_number, "field 'rlAddWechatNumber'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_account, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompilePersonalInformationActivity target = this.target;
        // A second unbind throws IllegalStateException instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target and then each field drops this object's and the activity's references to
        // the views.
        this.target = null;
        target.imgLeftPersonalInformation = null;
        target.tvSave = null;
        target.imgIcon = null;
        target.edtName = null;
        target.edtPat = null;
        target.edtNumber = null;
        target.llIcon = null;
        target.rlAddWechatNumber = null;
        target.recyclerView = null;
    }
}
