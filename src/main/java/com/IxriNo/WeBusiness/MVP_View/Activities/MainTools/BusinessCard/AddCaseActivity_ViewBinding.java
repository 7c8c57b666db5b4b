/*
 * Butter Knife binding for AddCaseActivity. The constructor finds five views by id inside the
 * given root and assigns them to the activity's fields; the library fails if a view is missing or
 * of the wrong type. unbind clears those fields and may run only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;

public class AddCaseActivity_ViewBinding implements Unbinder {
    private AddCaseActivity target;

    @UiThread
    public AddCaseActivity_ViewBinding(AddCaseActivity target) {
        // This form binds against the whole window, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCaseActivity_ViewBinding(AddCaseActivity target, View source) {
        this.target = target;

        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", RTextView.class);
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
        target.llPhotos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'llPhotos'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCaseActivity target = this.target;
        // A second call throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.tvRight = null;
        target.tvFinish = null;
        target.edtName = null;
        target.llPhotos = null;
    }
}
