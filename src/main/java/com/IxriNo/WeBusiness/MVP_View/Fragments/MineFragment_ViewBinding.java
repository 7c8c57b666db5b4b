/*
 * Connects MineFragment's view fields to the inflated layout and detaches them again. The
 * constructor looks up each of the fragment's bound views by id, failing if one is missing or of
 * the wrong type. It also gives tv_login and v_operate debounced click listeners that call
 * jumpToLogin and onOperateClicked. unbind nulls the fields, removes those two listeners and may
 * run only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvLoginView;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View vOperateView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Lookups throw when the id is absent or the view has another type; the quoted text names the
    // field in that error.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, so the description names both.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'jumpToLogin'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", RTextView.class);
    tvLoginView = view;
    // The debouncing listener filters rapid repeat clicks before jumpToLogin runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_operate, "field 'vOperate' and method 'onOperateClicked'");
    // Stored as a plain View, so no cast is needed.
    target.vOperate = view;
    vOperateView = view;
    // Repeat taps are filtered the same way before onOperateClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperateClicked();
      }
    });
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.clUser = Utils.findRequiredViewAsType(source, R.id.cl_user, "field 'clUser'", ConstraintLayout.class);
    target.flUser = Utils.findRequiredViewAsType(source, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    target.tvExChange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExChange'", RTextView.class);
    target.tvActivate = Utils.findRequiredViewAsType(source, R.id.tv_activate, "field 'tvActivate'", RTextView.class);
    target.imgVipAuthLog = Utils.findRequiredViewAsType(source, R.id.img_vip_auth_log, "field 'imgVipAuthLog'", ImageView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", REditText.class);
    target.tvInviteFriends = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends, "field 'tvInviteFriends'", RTextView.class);
    target.llMineWallet = Utils.findRequiredViewAsType(source, R.id.ll_mine_wallet, "field 'llMineWallet'", LinearLayout.class);
    target.imgAwardExplain = Utils.findRequiredViewAsType(source, R.id.img_award_explain, "field 'imgAwardExplain'", ImageView.class);
    target.tvVideoNumber = Utils.findRequiredViewAsType(source, R.id.tv_video_number, "field 'tvVideoNumber'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.recyMain = Utils.findRequiredViewAsType(source, R.id.recy_main, "field 'recyMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these fields, such as initLocalUserData, finds null.
    target.imgIcon = null;
    target.tvName = null;
    target.tvLogin = null;
    target.vOperate = null;
    target.tvValidDate = null;
    target.tvId = null;
    target.clUser = null;
    target.flUser = null;
    target.tvExChange = null;
    target.tvActivate = null;
    target.imgVipAuthLog = null;
    target.edtInput = null;
    target.tvInviteFriends = null;
    target.llMineWallet = null;
    target.imgAwardExplain = null;
    target.tvVideoNumber = null;
    target.tvPhone = null;
    target.imgBg = null;
    target.recyMain = null;

    // Detaching the listeners stops these views from calling back into the fragment.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    vOperateView.setOnClickListener(null);
    vOperateView = null;
  }
}
