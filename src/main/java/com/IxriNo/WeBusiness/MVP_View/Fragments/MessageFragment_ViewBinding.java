/*
 * Looks up MessageFragment's eight views by id in a given root: an image, name, hint and time for
 * each of two rows. unbind clears the same eight fields, so both lists must stay in step with the
 * fragment's annotated fields.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws, and the message names the field that
        // failed.
        target.img0 = Utils.findRequiredViewAsType(source, R.id.img_0, "field 'img0'", ImageView.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
        target.tvHint0 = Utils.findRequiredViewAsType(source, R.id.tv_hint_0, "field 'tvHint0'", TextView.class);
        target.tvTime0 = Utils.findRequiredViewAsType(source, R.id.tv_time_0, "field 'tvTime0'", TextView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_1, "field 'tvHint1'", TextView.class);
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // The first unbind nulls target, so any later call fails here instead of touching the
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.img0 = null;
        target.tv0 = null;
        target.tvHint0 = null;
        target.tvTime0 = null;
        target.img1 = null;
        target.tv1 = null;
        target.tvHint1 = null;
        target.tvTime1 = null;

    }
}
