/*
 * Binds the activity's annotated fields and click handlers to views found by id. The constructor
 * looks up each view inside the source view, casts it to the field's type and stores it on the
 * activity. For the seven clickable views it also attaches a debouncing listener that forwards to
 * the matching handler on the activity. unbind reverses all of this and can run only once per
 * binding.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.MovePanel;

import priv.songxusheng.EasyView.EasyTextView;

public class ChangeHeadImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ChangeHeadImageActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's fields
   * have been cleared.
   */
  private View imgAddView;

  private View tvZoomView;

  private View tvMoveView;

  private View tvCopyView;

  private View tvRevocationView;

  private View tvReplaceView;

  private View tvAddPicView;

  @UiThread
  public ChangeHeadImageActivity_ViewBinding(ChangeHeadImageActivity target) {
    // With no source given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeHeadImageActivity_ViewBinding(final ChangeHeadImageActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing, or of the wrong type, fails here; the description string names the
    // field in the error.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvZoomAdd = Utils.findRequiredViewAsType(source, R.id.tv_zoom_add, "field 'tvZoomAdd'", TextView.class);
    target.tvZoomsub = Utils.findRequiredViewAsType(source, R.id.tv_zoomsub, "field 'tvZoomsub'", TextView.class);
    target.llZoom = Utils.findRequiredViewAsType(source, R.id.ll_zoom, "field 'llZoom'", LinearLayout.class);
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
    target.movePanel = Utils.findRequiredViewAsType(source, R.id.move_panel, "field 'movePanel'", MovePanel.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'imgCancel'", ImageView.class);
    target.imgCommit = Utils.findRequiredViewAsType(source, R.id.img_commit, "field 'imgCommit'", ImageView.class);
    // Clickable views are found first and then cast, because the same view object also receives
    // the listener; the description names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onAddImageClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap can't run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImageClicked();
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.flAdd = Utils.findRequiredViewAsType(source, R.id.fl_add, "field 'flAdd'", FrameLayout.class);
    // The remaining clickable views follow the same find, cast, keep and listen steps, each
    // forwarding to its own handler.
    view = Utils.findRequiredView(source, R.id.tv_zoom, "field 'tvZoom' and method 'onZoomClicked'");
    target.tvZoom = Utils.castView(view, R.id.tv_zoom, "field 'tvZoom'", EasyTextView.class);
    tvZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move, "field 'tvMove' and method 'onMoveClicked'");
    target.tvMove = Utils.castView(view, R.id.tv_move, "field 'tvMove'", EasyTextView.class);
    tvMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onCopyClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", EasyTextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_revocation, "field 'tvRevocation' and method 'onRevocationClicked'");
    target.tvRevocation = Utils.castView(view, R.id.tv_revocation, "field 'tvRevocation'", EasyTextView.class);
    tvRevocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRevocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_replace, "field 'tvReplace' and method 'onReplaceClicked'");
    target.tvReplace = Utils.castView(view, R.id.tv_replace, "field 'tvReplace'", EasyTextView.class);
    tvReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplaceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pic, "field 'tvAddPic' and method 'onAddPicClicked'");
    target.tvAddPic = Utils.castView(view, R.id.tv_add_pic, "field 'tvAddPic'", EasyTextView.class);
    tvAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPicClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHeadImageActivity target = this.target;
    // A second call throws; target is cleared before anything else, so the failure is reported
    // whatever happens during the cleanup that follows.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the activity keeps no references to the views.
    target.flContent = null;
    target.tvZoomAdd = null;
    target.tvZoomsub = null;
    target.llZoom = null;
    target.imgContent = null;
    target.movePanel = null;
    target.llTitle = null;
    target.svMain = null;
    target.imgCancel = null;
    target.imgCommit = null;
    target.imgAdd = null;
    target.tvAdd = null;
    target.flAdd = null;
    target.tvZoom = null;
    target.tvMove = null;
    target.tvCopy = null;
    target.tvRevocation = null;
    target.tvReplace = null;
    target.tvAddPic = null;

    // Listeners are removed through the saved views, because the activity's fields are already
    // null at this point.
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    tvZoomView.setOnClickListener(null);
    tvZoomView = null;
    tvMoveView.setOnClickListener(null);
    tvMoveView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvRevocationView.setOnClickListener(null);
    tvRevocationView = null;
    tvReplaceView.setOnClickListener(null);
    tvReplaceView = null;
    tvAddPicView.setOnClickListener(null);
    tvAddPicView = null;
  }
}
