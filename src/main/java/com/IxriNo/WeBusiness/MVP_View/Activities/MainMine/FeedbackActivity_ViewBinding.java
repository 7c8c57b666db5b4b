/*
 * Fills FeedbackActivity's three bound fields from a root view, by default the window decor view,
 * and clears them in unbind, which throws if called twice.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

import priv.songxusheng.EasyView.EasyTextView;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", EasyTextView.class);
        // vBg is declared as a plain View, so it uses findRequiredView with no type cast; it still
        // throws if v_bg is absent.
        target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) {
            // The first unbind set target to null, so any repeat ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.edtContent = null;
        target.tvCommit = null;
        target.vBg = null;
    }
}
