/*
 * Fills ToolsFragment's view fields and attaches one debouncing click listener to each tile; every
 * listener calls onViewClicked with the tapped view. A separate reference to each clickable view
 * is kept in this object. unbind clears the fragment's fields first and then needs those
 * references to remove the listeners.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * Binds the banner, the notice flipper, the tool tiles and the grid of ToolsFragment, and routes
 * every tile (plus ll_charge_account, which has no field) to onViewClicked.
 */
public class ToolsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind.
   */
  private ToolsFragment target;

  /**
   * These view references belong to this binding, not the fragment, so they survive target's
   * fields being nulled. They exist only so unbind can remove the listeners.
   */
  private View llXiaoWeiView;

  private View llCustomerServiceView;

  private View llAliView;

  private View llReplaceHeadView;

  private View llGoWaterMarkView;

  private View llSimulatorView;

  /**
   * The only reference to ll_charge_account, since the fragment has no field for it.
   */
  private View llChargeAccountView;

  private View llSudokuView;

  private View llMaterialView;

  @UiThread
  public ToolsFragment_ViewBinding(final ToolsFragment target, View source) {
    this.target = target;

    // Each lookup throws if fragment_tools lacks the id or the view has another type.
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xBanner'", XBanner.class);
    target.vfNotify = Utils.findRequiredViewAsType(source, R.id.vf_notify, "field 'vfNotify'", ViewFlipper.class);
    // One local is reused for each clickable view before it is stored in its own field.
    View view;
    // The raw view is found first because the listener needs it; the cast then fills the typed
    // field. The description names both field and method for the error text.
    view = Utils.findRequiredView(source, R.id.ll_xiaowei, "field 'llXiaoWei' and method 'onViewClicked'");
    target.llXiaoWei = Utils.castView(view, R.id.ll_xiaowei, "field 'llXiaoWei'", LinearLayout.class);
    llXiaoWeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tile is passed through, so onViewClicked must tell tiles apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sudoku, "field 'llSudoku' and method 'onViewClicked'");
    target.llSudoku = Utils.castView(view, R.id.ll_sudoku, "field 'llSudoku'", LinearLayout.class);
    llSudokuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "field 'llCustomerService' and method 'onViewClicked'");
    target.llCustomerService = Utils.castView(view, R.id.ll_customer_service, "field 'llCustomerService'", LinearLayout.class);
    llCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_replace_head, "field 'llReplaceHead' and method 'onViewClicked'");
    target.llReplaceHead = Utils.castView(view, R.id.ll_replace_head, "field 'llReplaceHead'", LinearLayout.class);
    llReplaceHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onViewClicked'");
    target.llAli = Utils.castView(view, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
    llAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_simulator, "field 'llSimulator' and method 'onViewClicked'");
    target.llSimulator = Utils.castView(view, R.id.ll_simulator, "field 'llSimulator'", LinearLayout.class);
    llSimulatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_watermark, "field 'llGoWaterMark' and method 'onViewClicked'");
    target.llGoWaterMark = Utils.castView(view, R.id.ll_go_watermark, "field 'llGoWaterMark'", LinearLayout.class);
    llGoWaterMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_material, "field 'llMaterial' and method 'onViewClicked'");
    target.llMaterial = Utils.castView(view, R.id.ll_material, "field 'llMaterial'", LinearLayout.class);
    llMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_charge_account has no field; it only carries the click.
    view = Utils.findRequiredView(source, R.id.ll_charge_account, "method 'onViewClicked'");
    llChargeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound after the click wiring; if this lookup throws, the earlier fields and listeners are
    // already set.
    target.recyMain = Utils.findRequiredViewAsType(source, R.id.recy_main, "field 'recyMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above.
    this.target = null;

    target.xBanner = null;
    target.vfNotify = null;
    target.llXiaoWei = null;
    target.llSudoku = null;
    target.llCustomerService = null;
    target.llReplaceHead = null;
    target.llAli = null;
    target.llSimulator = null;
    target.llGoWaterMark = null;
    target.llMaterial = null;
    target.recyMain = null;

    // Removing each listener drops the view's reference to the fragment, which every listener
    // holds through target.
    llXiaoWeiView.setOnClickListener(null);
    llXiaoWeiView = null;
    llSudokuView.setOnClickListener(null);
    llSudokuView = null;
    llCustomerServiceView.setOnClickListener(null);
    llCustomerServiceView = null;
    llReplaceHeadView.setOnClickListener(null);
    llReplaceHeadView = null;
    llAliView.setOnClickListener(null);
    llAliView = null;
    llSimulatorView.setOnClickListener(null);
    llSimulatorView = null;
    llGoWaterMarkView.setOnClickListener(null);
    llGoWaterMarkView = null;
    llMaterialView.setOnClickListener(null);
    llMaterialView = null;
    llChargeAccountView.setOnClickListener(null);
    llChargeAccountView = null;
  }
}
