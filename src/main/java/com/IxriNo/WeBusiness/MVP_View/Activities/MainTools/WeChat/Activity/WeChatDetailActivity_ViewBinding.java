/*
 * Connects WeChatDetailActivity to its layout with ButterKnife. The constructor finds each
 * required view by id and stores the eight views that have fields into the activity. It gives ten
 * views a click listener that calls target.onViewClicked, and keeps each of those ten in its own
 * field. unbind reverses this: it nulls the activity's view fields, detaches every listener and
 * drops the references, so the views no longer hold the activity.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.kyleduo.switchbutton.SwitchButton;

public class WeChatDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind. A null value marks the binding as already
     * cleared.
     */
    private WeChatDetailActivity target;

    /**
     * Listener holders kept only so unbind can detach them. img_local, cl_clean_background,
     * img_net and cl_clear_chat are bound only for clicks and have no activity field.
     */
    private View imgLeftView;
    private View imgRightView;
    private View sbStickView;
    private View sbNoDisturbingView;
    private View sbPlayView;
    private View clBackGroundView;
    private View imgLocalView;
    private View cleanBackgroundView;
    private View imgNetView;
    private View clearChatView;

    @UiThread
    public WeChatDetailActivity_ViewBinding(WeChatDetailActivity target) {
        // Binds against the window's decor view, so every id is looked up in the activity's whole
        // view tree. The layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeChatDetailActivity_ViewBinding(final WeChatDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.img_left_we_chat_detail, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.img_left_we_chat_detail, "field 'imgLeft'", ImageView.class);
        imgLeftView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly. This keeps
        // double taps from, for example, finishing twice or sending two random-profile requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // imgHead and edtName are only displayed or edited, so they get fields but no click
        // listener.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_right_we_chat_detail, "field 'imgRight' and method 'onViewClicked'");
        target.imgRight = Utils.castView(view, R.id.img_right_we_chat_detail, "field 'imgRight'", LinearLayout.class);
        imgRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_group_name, "field 'edtName'", ClearEditTextView.class);
        view = Utils.findRequiredView(source, R.id.sb_stick, "field 'sbStick' and method 'onViewClicked'");
        target.sbStick = Utils.castView(view, R.id.sb_stick, "field 'sbStick'", SwitchButton.class);
        sbStickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_no_disturbing, "field 'sbNoDisturbing' and method 'onViewClicked'");
        target.sbNoDisturbing = Utils.castView(view, R.id.sb_no_disturbing, "field 'sbNoDisturbing'", SwitchButton.class);
        sbNoDisturbingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_play, "field 'sbPlay' and method 'onViewClicked'");
        target.sbPlay = Utils.castView(view, R.id.sb_play, "field 'sbPlay'", SwitchButton.class);
        sbPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_set_background, "field 'clBackGround' and method 'onViewClicked'");
        target.clBackGround = Utils.castView(view, R.id.cl_set_background, "field 'clBackGround'", ConstraintLayout.class);
        clBackGroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound only for clicks need no cast and no target field.
        view = Utils.findRequiredView(source, R.id.img_local, "method 'onViewClicked'");
        imgLocalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_clean_background, "method 'onViewClicked'");
        cleanBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_net, "method 'onViewClicked'");
        imgNetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_clear_chat, "method 'onViewClicked'");
        clearChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WeChatDetailActivity target = this.target;
        // A second unbind call throws instead of failing on already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the eight views that have fields in the activity are cleared there. Each of the ten
        // listeners is removed below.
        target.imgLeft = null;
        target.imgHead = null;
        target.imgRight = null;
        target.edtName = null;
        target.sbStick = null;
        target.sbNoDisturbing = null;
        target.sbPlay = null;
        target.clBackGround = null;

        // Removing each listener breaks the link from the view to the activity before the local
        // reference is dropped.
        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
        imgRightView.setOnClickListener(null);
        imgRightView = null;
        sbStickView.setOnClickListener(null);
        sbStickView = null;
        sbNoDisturbingView.setOnClickListener(null);
        sbNoDisturbingView = null;
        sbPlayView.setOnClickListener(null);
        sbPlayView = null;
        clBackGroundView.setOnClickListener(null);
        clBackGroundView = null;
        imgLocalView.setOnClickListener(null);
        imgLocalView = null;
        cleanBackgroundView.setOnClickListener(null);
        cleanBackgroundView = null;
        imgNetView.setOnClickListener(null);
        imgNetView = null;
        clearChatView.setOnClickListener(null);
        clearChatView = null;
    }
}
