/*
 * Connects MomentsLinkEditActivity's view fields to the views in a source view by resource id, and
 * later clears them. Each lookup goes through ButterKnife's findRequiredViewAsType, which fails if
 * the id is missing or has the wrong type; the quoted field name is used in that error. unbind
 * nulls every bound field and drops the target, so the binding can be cleared only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;

public class MomentsLinkEditActivity_ViewBinding implements Unbinder {
    private MomentsLinkEditActivity target;

    @UiThread
    public MomentsLinkEditActivity_ViewBinding(MomentsLinkEditActivity target) {
        // With no explicit source, the window's decor view is searched, so every id in the
        // activity's content view can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MomentsLinkEditActivity_ViewBinding(MomentsLinkEditActivity target, View source) {
        this.target = target;

        // Fields are assigned directly on the activity, so they must not be private there; kbEmoji
        // is not bound here.
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", ClearEditTextView.class
        );
        target.imgLink = Utils.findRequiredViewAsType(source, R.id.img_link, "field 'imgLink'", ImageView.class
        );
        target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", ClearEditTextView.class
        );
        target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address_before, "field 'edtAddress'", ClearEditTextView.class
        );
        target.edtAddressAfter = Utils.findRequiredViewAsType(source, R.id.edt_address_after, "field 'edtAddressAfter'", ClearEditTextView.class
        );
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class
        );
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class
        );
        target.img0 = Utils.findRequiredViewAsType(source, R.id.img_0, "field 'img0'", ImageView.class
        );
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class
        );
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class
        );
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class
        );
        target.imgEmoji = Utils.findRequiredViewAsType(source, R.id.img_emoji, "field 'imgEmoji'", ImageView.class
        );
        target.flEmojiRoot = Utils.findRequiredViewAsType(source, R.id.fl_emoji_root, "field 'flEmojiRoot'", FrameLayout.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentsLinkEditActivity activity = this.target;
        // A null target means unbind has already run; a second call throws IllegalStateException
        // instead of silently doing nothing.
        if(activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the binding no longer holds the activity.
        this.target = null;


        // Every view field set in the constructor is reset to null, so after unbind the activity
        // must not use any of them.
        activity.edtContent = null;
        activity.imgLink = null;
        activity.edtTitle = null;
        activity.edtAddress = null;
        activity.edtAddressAfter = null;
        activity.tvTime = null;
        activity.llTime = null;
        activity.img0 = null;
        activity.img1 = null;
        activity.img2 = null;
        activity.img3 = null;
        activity.imgEmoji = null;
        activity.flEmojiRoot = null;
    }
}
