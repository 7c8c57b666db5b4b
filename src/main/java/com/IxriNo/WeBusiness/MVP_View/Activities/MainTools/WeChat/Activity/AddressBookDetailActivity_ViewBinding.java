/*
 * Binds an AddressBookDetailActivity to its layout by assigning 32 view fields on the activity and
 * wiring five views to its single onViewClicked(View) handler through debouncing listeners. Three
 * views are both a field and a click source, so each is found once and cast; two are click-only.
 * unbind() nulls all 32 fields and removes the five listeners, and may run once per binding.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class AddressBookDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the fields and clicks; it is null after unbind(), which makes a
     * repeat call throw.
     */
    private AddressBookDetailActivity target;

    /**
     * Only the five clicked views are kept here, three of them also stored on the activity, so
     * unbind() can detach each listener without depending on the activity's own fields.
     */
    private View llMessageAddressBookView;
    private View llVerificationView;
    private View imgAddressBookDetailView;
    private View vAddressBookView;
    private View tvAddressBookView;

    @UiThread
    public AddressBookDetailActivity_ViewBinding(AddressBookDetailActivity target) {
        // Uses the window's decor view as root, so it must be called after setContentView or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order on the main thread; the first missing id or wrong type throws, and
     * fields assigned before that point stay set on target.
     */
    @UiThread
    public AddressBookDetailActivity_ViewBinding(final AddressBookDetailActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click source is looked up once with findRequiredView
        // and then cast with castView, so the field and the listener refer to the same View; the
        // quoted text names both uses in any error.
        view = Utils.findRequiredView(source, R.id.ll_message_address_book, "field 'llMessage' and method 'onViewClicked'");
        // castView throws if the view under ll_message_address_book is not a LinearLayout, naming
        // the field in the message.
        target.llMessage = Utils.castView(view, R.id.ll_message_address_book, "field 'llMessage'", LinearLayout.class);
        llMessageAddressBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view, which is what tells the five sources apart in the
                // shared handler.
                target.onViewClicked(v);
            }
        });
        // Field-only views from here use findRequiredViewAsType, which combines the required
        // lookup and the type check in one call.
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        target.llSetAddressBookDetail = Utils.findRequiredViewAsType(source, R.id.ll_set_address_book_detail, "field 'llSetAddressBookDetail'", LinearLayout.class);
        target.clRevert = Utils.findRequiredViewAsType(source, R.id.cl_revert, "field 'clRevert'", ConstraintLayout.class);
        target.clRemake = Utils.findRequiredViewAsType(source, R.id.cl_remake, "field 'clRemake'", ConstraintLayout.class);
        target.clFriend = Utils.findRequiredViewAsType(source, R.id.cl_friend, "field 'clFriend'", ConstraintLayout.class);
        target.clMoreMessage = Utils.findRequiredViewAsType(source, R.id.cl_more_message, "field 'clMoreMessage'", ConstraintLayout.class);
        target.clSource = Utils.findRequiredViewAsType(source, R.id.cl_source, "field 'clSource'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_verification, "field 'llVerification' and method 'onViewClicked'");
        target.llVerification = Utils.castView(view, R.id.ll_verification, "field 'llVerification'", LinearLayout.class);
        llVerificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvShortName = Utils.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
        target.weChatId = Utils.findRequiredViewAsType(source, R.id.tv_wechat_id, "field 'weChatId'", TextView.class);
        target.weChatArea = Utils.findRequiredViewAsType(source, R.id.tv_wechat_area, "field 'weChatArea'", TextView.class);
        // The field is named imageView but is bound to R.id.img_addressbook_detail, and clicks on
        // it go to the same onViewClicked as the layouts above.
        view = Utils.findRequiredView(source, R.id.img_addressbook_detail, "field 'imageView' and method 'onViewClicked'");
        target.imageView = Utils.castView(view, R.id.img_addressbook_detail, "field 'imageView'", ImageView.class);
        imgAddressBookDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
        target.editRevert = Utils.findRequiredViewAsType(source, R.id.edit_revert, "field 'editRevert'", EditText.class);
        // img0 to img3 bind four ImageViews whose ids end in _0 to _3, in matching order.
        target.img0 = Utils.findRequiredViewAsType(source, R.id.img_address_book_detail_0, "field 'img0'", ImageView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_address_book_detail_1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_address_book_detail_2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img_address_book_detail_3, "field 'img3'", ImageView.class);
        target.clAddressBook = Utils.findRequiredViewAsType(source, R.id.cl_address_book, "field 'clAddressBook'", ConstraintLayout.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
        target.imgStateBg = Utils.findRequiredViewAsType(source, R.id.img_state_bg, "field 'imgStateBg'", ImageView.class);
        target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
        target.imgStateLove = Utils.findRequiredViewAsType(source, R.id.img_state_love, "field 'imgStateLove'", ImageView.class);
        target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
        target.tvStateContent = Utils.findRequiredViewAsType(source, R.id.tv_state_content, "field 'tvStateContent'", TextView.class);
        target.tvStateLocation = Utils.findRequiredViewAsType(source, R.id.tv_state_location, "field 'tvStateLocation'", TextView.class);
        target.imgLeftArrows = Utils.findRequiredViewAsType(source, R.id.img_left_arrows, "field 'imgLeftArrows'", ImageView.class);
        target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
        // v_address_book and tv_address_book have listeners but no field on the activity, so their
        // only references are vAddressBookView and tvAddressBookView.
        view = Utils.findRequiredView(source, R.id.v_address_book, "method 'onViewClicked'");
        vAddressBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address_book, "method 'onViewClicked'");
        tvAddressBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressBookDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer references the activity and a repeat call is
        // rejected.
        this.target = null;

        // All 32 fields the constructor assigned are nulled, including the three that share a View
        // with a listener field.
        target.llMessage = null;
        target.llVideo = null;
        target.llSetAddressBookDetail = null;
        target.clRevert = null;
        target.clRemake = null;
        target.clFriend = null;
        target.clMoreMessage = null;
        target.clSource = null;
        target.llVerification = null;
        target.tvName = null;
        target.tvShortName = null;
        target.weChatId = null;
        target.weChatArea = null;
        target.imageView = null;
        target.imgSex = null;
        target.editRevert = null;
        target.img0 = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.clAddressBook = null;
        target.llLeft = null;
        target.imgRight = null;
        target.rlTopBg = null;
        target.imgStateBg = null;
        target.imgState = null;
        target.imgStateLove = null;
        target.rlState = null;
        target.tvStateContent = null;
        target.tvStateLocation = null;
        target.imgLeftArrows = null;
        target.rlHint = null;

        // Each listener holds the activity through the captured target, so it is removed before
        // the view field is dropped; after that the binding can no longer reach these views.
        llMessageAddressBookView.setOnClickListener(null);
        llMessageAddressBookView = null;
        llVerificationView.setOnClickListener(null);
        llVerificationView = null;
        imgAddressBookDetailView.setOnClickListener(null);
        imgAddressBookDetailView = null;
        vAddressBookView.setOnClickListener(null);
        vAddressBookView = null;
        tvAddressBookView.setOnClickListener(null);
        // Last of five; any clickable view added to the constructor needs its own pair of lines
        // here.
        tvAddressBookView = null;
    }
}
