/*
 * Binds AgencyActivity's back and centre images by id from the given root, which is the window
 * decor view by default, and clears both fields on unbind.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class AgencyActivity_ViewBinding implements Unbinder {
    private AgencyActivity target;

    @UiThread
    public AgencyActivity_ViewBinding(AgencyActivity target) {
        // Delegates with the decor view, which holds the views only once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgencyActivity_ViewBinding(AgencyActivity target, View source) {
        this.target = target;

        target.imgLeftAgency = Utils.findRequiredViewAsType(source, R.id.img_left_agency, "field 'imgLeftAgency'", ImageView.class);
        target.imgCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'imgCenter'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgencyActivity target = this.target;
        // unbind sets target to null before clearing the fields, so any later call lands here and
        // throws rather than running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgLeftAgency = null;
        target.imgCenter = null;
    }
}
