/*
 * Binds ConnectionInfoActivity's view fields. The constructor looks up each id in a source view
 * with ButterKnife's Utils.findRequiredViewAsType, which throws when the view is missing or of the
 * wrong type, and stores the result in the matching field. unbind nulls the same fields again, so
 * any new @BindView field needs a line in both.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class ConnectionInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are set. It is nulled by unbind, which is how a second unbind is
     * detected.
     */
    private ConnectionInfoActivity target;

    /**
     * Searches the activity's whole window through its decor view, so the content view must
     * already be set.
     */
    @UiThread
    public ConnectionInfoActivity_ViewBinding(ConnectionInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectionInfoActivity_ViewBinding(ConnectionInfoActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception message when the lookup fails.
        target.imgLeftConnection = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeftConnection'", ImageView.class);
        target.tvTitleInfo = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tvTitleInfo'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.imgMyselfVip = Utils.findRequiredViewAsType(source, R.id.img_myself_vip, "field 'imgMyselfVip'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvCopyPhone = Utils.findRequiredViewAsType(source, R.id.tv_copy_phone, "field 'tvCopyPhone'", TextView.class);
        target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWeChat'", TextView.class);
        target.tvCopyWeChat = Utils.findRequiredViewAsType(source, R.id.tv_copy_wechat, "field 'tvCopyWeChat'", TextView.class);
        target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQQ'", TextView.class);
        target.tvCopyQQ = Utils.findRequiredViewAsType(source, R.id.tv_copy_qq, "field 'tvCopyQQ'", TextView.class);
        target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
        target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", ImageView.class);
        target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'imgThree'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local and cleared before the fields are nulled. A repeated call finds null
        // and throws IllegalStateException.
        ConnectionInfoActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.imgLeftConnection = null;
        target.tvTitleInfo = null;
        target.imgHead = null;
        target.tvName = null;
        target.imgMyselfVip = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.mRecyclerView = null;
        target.tvPhone = null;
        target.tvCopyPhone = null;
        target.tvWeChat = null;
        target.tvCopyWeChat = null;
        target.tvQQ = null;
        target.tvCopyQQ = null;
        target.imgOne = null;
        target.imgTwo = null;
        target.imgThree = null;
    }
}
