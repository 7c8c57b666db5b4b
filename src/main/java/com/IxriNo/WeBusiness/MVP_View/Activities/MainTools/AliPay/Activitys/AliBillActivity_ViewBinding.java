/*
 * Looks up the three views AliBillActivity needs by id under a root view and assigns them to its
 * fields. The root defaults to the window's decor view. Construction fails if any view is missing
 * or of the wrong type. unbind nulls those fields and the stored target, so a second call throws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class AliBillActivity_ViewBinding implements Unbinder {
    private AliBillActivity target;

    @UiThread
    public AliBillActivity_ViewBinding(AliBillActivity target) {
        // Searches the whole window, so the views can sit anywhere in the activity's hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AliBillActivity_ViewBinding(AliBillActivity target, View source) {
        this.target = target;

        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left_ali_bill, "field 'imgLeft'", ImageView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right_ali_bill, "field 'imgRight'", ImageView.class);
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AliBillActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind call hit the exception above.
        this.target = null;

        target.imgLeft = null;
        target.imgRight = null;
        target.recy = null;
    }
}
