/*
 * Connects AliPayFragmentsActivity's view fields to the views of its layout and sends clicks on
 * the five tab frames to onAppBarClicked. The one-argument constructor binds against the window's
 * decor view, so the content view must already be set; the two-argument one looks up each id and
 * throws, naming the field, when a view is missing or of another type. It keeps its own references
 * to the five frames so unbind can detach their listeners after nulling every bound field. unbind
 * works once per binding, and a second call throws IllegalStateException.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.FixedViewPager;

public class AliPayFragmentsActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also makes it the marker that the binding has already been cleared.
     */
    private AliPayFragmentsActivity target;

    /**
     * Kept apart from the target's fl fields so unbind can still reach these views after it has
     * nulled those fields.
     */
    private View viewFl0;
    private View viewFl1;
    private View viewFl2;
    private View viewFl3;
    private View viewFl4;

    @UiThread
    public AliPayFragmentsActivity_ViewBinding(AliPayFragmentsActivity target) {
        // The decor view spans the whole window, so any id in the activity's layout is found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AliPayFragmentsActivity_ViewBinding(final AliPayFragmentsActivity target, View source) {
        this.target = target;

        target.img0 = Utils.findRequiredViewAsType(source, R.id.img_0, "field 'img0'", ImageView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
        target.img4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img4'", ImageView.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
        target.tvBandageNum = Utils.findRequiredViewAsType(source, R.id.tv_bandage_num, "field 'tvBandageNum'", TextView.class);
        target.tvBandage = Utils.findRequiredViewAsType(source, R.id.tv_bandage, "field 'tvBandage'", TextView.class);
        target.imgBig0 = Utils.findRequiredViewAsType(source, R.id.img_0_big, "field 'imgBig0'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", FixedViewPager.class);

        // One listener serves all five frames and passes the tapped view on, so onAppBarClicked
        // must tell the frames apart by id; DebouncingOnClickListener ignores a further click that
        // arrives before the first has been handled.
        DebouncingOnClickListener onAppBarClicked = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppBarClicked(p0);
            }
        };
        View view;
        // Each frame is found once as a plain View, cast for the field, remembered for unbind and
        // given the shared listener; the description names both the field and the method so a
        // missing view reports both.
        view = Utils.findRequiredView(source, R.id.fl_0, "field 'fl0' and method 'onAppBarClicked'");
        target.fl0 = Utils.castView(view, R.id.fl_0, "field 'fl0'", FrameLayout.class);
        viewFl0 = view;
        view.setOnClickListener(onAppBarClicked);
        view = Utils.findRequiredView(source, R.id.fl_1, "field 'fl1' and method 'onAppBarClicked'");
        target.fl1 = Utils.castView(view, R.id.fl_1, "field 'fl1'", FrameLayout.class);
        viewFl1 = view;
        view.setOnClickListener(onAppBarClicked);
        view = Utils.findRequiredView(source, R.id.fl_2, "field 'fl2' and method 'onAppBarClicked'");
        target.fl2 = Utils.castView(view, R.id.fl_2, "field 'fl2'", FrameLayout.class);
        viewFl2 = view;
        view.setOnClickListener(onAppBarClicked);
        view = Utils.findRequiredView(source, R.id.fl_3, "field 'fl3' and method 'onAppBarClicked'");
        target.fl3 = Utils.castView(view, R.id.fl_3, "field 'fl3'", FrameLayout.class);
        viewFl3 = view;
        view.setOnClickListener(onAppBarClicked);
        view = Utils.findRequiredView(source, R.id.fl_4, "field 'fl4' and method 'onAppBarClicked'");
        target.fl4 = Utils.castView(view, R.id.fl_4, "field 'fl4'", FrameLayout.class);
        viewFl4 = view;
        view.setOnClickListener(onAppBarClicked);
    }

    @Override
    @CallSuper
    public void unbind() {
        AliPayFragmentsActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding counts as unbound from here on.
        this.target = null;

        target.img0 = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.tv0 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.fl0 = null;
        target.fl1 = null;
        target.fl2 = null;
        target.fl3 = null;
        target.fl4 = null;
        target.tvBandageNum = null;
        target.tvBandage = null;
        target.imgBig0 = null;
        target.viewPager = null;

        // Listeners are removed through the saved views because the target's fl fields are already
        // null; this drops the listener's reference to the target.
        viewFl0.setOnClickListener(null);
        viewFl0 = null;
        viewFl1.setOnClickListener(null);
        viewFl1 = null;
        viewFl2.setOnClickListener(null);
        viewFl2 = null;
        viewFl3.setOnClickListener(null);
        viewFl3 = null;
        viewFl4.setOnClickListener(null);
        viewFl4 = null;
    }
}
