/*
 * Butterknife binding for MomentsItemDetailActivity. The constructor looks up each annotated view
 * by id under a root view and stores it in the activity's field, and unbind clears those fields.
 * The one-argument constructor uses the window's decor view as that root, so the layout must
 * already be set on the window.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class MomentsItemDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private MomentsItemDetailActivity target;

    @UiThread
    public MomentsItemDetailActivity_ViewBinding(MomentsItemDetailActivity target) {
        // Delegates to the two-argument constructor with the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MomentsItemDetailActivity_ViewBinding(MomentsItemDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // type; the quoted string names the field in that error.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvItemComment = Utils.findRequiredViewAsType(source, R.id.tv_single_line, "field 'tvItemComment'", TextView.class);
        target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'tvTime'", TextView.class);
        target.tvPlatForm = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatForm'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'llImages'", LinearLayout.class);
        target.rlPraise = Utils.findRequiredViewAsType(source, R.id.rl_company_item_head, "field 'rlPraise'", RecyclerView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_company_item_comment, "field 'rlComment'", RecyclerView.class);
        target.llCompanyPraise = Utils.findRequiredViewAsType(source, R.id.ll_company_praise, "field 'llCompanyPraise'", LinearLayout.class);
        target.llCompanyComments = Utils.findRequiredViewAsType(source, R.id.ll_company_comments, "field 'llCompanyComments'", LinearLayout.class);
        target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MomentsItemDetailActivity target = this.target;
        // A second unbind finds target null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to its views once unbinding has
        // begun.
        target.imgHead = null;
        target.tvName = null;
        target.tvItemComment = null;
        target.tvBottom = null;
        target.tvAddress = null;
        target.tvTime = null;
        target.tvPlatForm = null;
        target.tvDelete = null;
        target.llImages = null;
        target.rlPraise = null;
        target.rlComment = null;
        target.llCompanyPraise = null;
        target.llCompanyComments = null;
        target.edtInput = null;
    }
}
