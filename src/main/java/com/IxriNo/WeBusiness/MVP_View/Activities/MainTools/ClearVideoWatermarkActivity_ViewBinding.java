package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class ClearVideoWatermarkActivity_ViewBinding implements Unbinder
{
    private ClearVideoWatermarkActivity target;

    @UiThread
    public ClearVideoWatermarkActivity_ViewBinding(ClearVideoWatermarkActivity target) {
        // Binds against the activity's decor view, so every bound view must exist in the content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClearVideoWatermarkActivity_ViewBinding(ClearVideoWatermarkActivity target, View source) {
        this.target = target;

        // findRequired* calls throw if the id is missing or has the wrong type, so layout changes
        // must keep these ids.
        target.edtUrl = Utils.findRequiredViewAsType(source, R.id.edt_url, "field 'edtUrl'", REditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_extract, "field 'tvExtract' and method 'onUrlExtractClicked'");
        target.tvExtract = Utils.castView(view, R.id.tv_extract, "field 'tvExtract'", RTextView.class);
        // The view is kept separately so unbind can remove its click listener after the target
        // field is cleared.
        tvExtractView = view;
        // The debouncing listener ignores a click that arrives while a previous one is still being
        // dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUrlExtractClicked();
            }
        });
        target.imgUse1 = Utils.findRequiredViewAsType(source, R.id.img_use1, "field 'imgUse1'", ImageView.class);
        target.imgUse2 = Utils.findRequiredViewAsType(source, R.id.img_use2, "field 'imgUse2'", ImageView.class);
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy_main, "field 'recy'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClearVideoWatermarkActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtUrl = null;
        target.tvExtract = null;
        target.imgUse1 = null;
        target.imgUse2 = null;
        target.recy = null;

        // Removing the listener stops the view from keeping a reference to the activity.
        tvExtractView.setOnClickListener(null);
        tvExtractView = null;
    }
    private View tvExtractView;
}
