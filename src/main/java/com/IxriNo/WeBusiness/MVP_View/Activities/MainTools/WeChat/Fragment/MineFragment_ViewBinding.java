/*
 * Connects a MineFragment to the views of an already inflated layout, and later disconnects them.
 * The constructor looks up each view by resource id under the given root and assigns it to a field
 * of the fragment. Three containers get debounced click listeners that forward to the fragment's
 * onItemClicked, and those three views are kept so unbind can remove the listeners. unbind nulls
 * every bound field, drops the fragment and the listeners, and throws if it is called again, so it
 * works once per binding.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;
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
import com.cbman.roundimageview.RoundImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as cleared, which is how a
   * repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can detach the listener set in the constructor, because the fragment's own
   * cl0 field is nulled separately.
   */
  private View cl0ClickView;

  private View clPayClickView;

  private View clSettingsClickView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The plain lookup with no class argument fits a field typed as View; the other calls also
    // check the view's class.
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWcNo = Utils.findRequiredViewAsType(source, R.id.tv_wc_no, "field 'tvWcNo'", TextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    target.imgR = Utils.findRequiredViewAsType(source, R.id.img_r, "field 'imgR'", ImageView.class);
    // Clickable containers are fetched once into the local view. That one reference is cast for
    // the field, stored for unbind and given a listener. The message names both the field and the
    // method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.cl_0, "field 'cl0' and method 'onItemClicked'");
    target.cl0 = Utils.castView(view, R.id.cl_0, "field 'cl0'", RelativeLayout.class);
    cl0ClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread's queue runs
    // again, so a quick double tap reaches onItemClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method with the clicked view, so onItemClicked has to
        // tell them apart by that view, for example by its id.
        target.onItemClicked(p0);
      }
    });
    target.imgIconPay = Utils.findRequiredViewAsType(source, R.id.img_icon_pay, "field 'imgIconPay'", ImageView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.imgPayR = Utils.findRequiredViewAsType(source, R.id.img_pay_r, "field 'imgPayR'", ImageView.class);
    target.imgIconCollect = Utils.findRequiredViewAsType(source, R.id.img_icon_collect, "field 'imgIconCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.imgCollectR = Utils.findRequiredViewAsType(source, R.id.img_collect_r, "field 'imgCollectR'", ImageView.class);
    target.imgIconPhotos = Utils.findRequiredViewAsType(source, R.id.img_icon_photos, "field 'imgIconPhotos'", ImageView.class);
    target.tvPhotos = Utils.findRequiredViewAsType(source, R.id.tv_photos, "field 'tvPhotos'", TextView.class);
    target.imgPhotosR = Utils.findRequiredViewAsType(source, R.id.img_photos_r, "field 'imgPhotosR'", ImageView.class);
    target.imgIconCards = Utils.findRequiredViewAsType(source, R.id.img_icon_cards, "field 'imgIconCards'", ImageView.class);
    target.tvCards = Utils.findRequiredViewAsType(source, R.id.tv_cards, "field 'tvCards'", TextView.class);
    target.imgCardsR = Utils.findRequiredViewAsType(source, R.id.img_cards_r, "field 'imgCardsR'", ImageView.class);
    target.imgIconFaces = Utils.findRequiredViewAsType(source, R.id.img_icon_faces, "field 'imgIconFaces'", ImageView.class);
    target.tvFaces = Utils.findRequiredViewAsType(source, R.id.tv_faces, "field 'tvFaces'", TextView.class);
    target.imgFacesR = Utils.findRequiredViewAsType(source, R.id.img_faces_r, "field 'imgFacesR'", ImageView.class);
    target.imgIconSettings = Utils.findRequiredViewAsType(source, R.id.img_icon_settings, "field 'imgIconSettings'", ImageView.class);
    target.tvSettings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'tvSettings'", TextView.class);
    target.imgSettingsR = Utils.findRequiredViewAsType(source, R.id.img_settings_r, "field 'imgSettingsR'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_pay, "field 'clPay' and method 'onItemClicked'");
    target.clPay = Utils.castView(view, R.id.cl_pay, "field 'clPay'", ConstraintLayout.class);
    clPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    // These four containers are bound without listeners, unlike clPay and clSettings, so clicks on
    // them are not forwarded from here.
    target.clCollect = Utils.findRequiredViewAsType(source, R.id.cl_collect, "field 'clCollect'", ConstraintLayout.class);
    target.clPhotos = Utils.findRequiredViewAsType(source, R.id.cl_photos, "field 'clPhotos'", ConstraintLayout.class);
    target.clCards = Utils.findRequiredViewAsType(source, R.id.cl_cards, "field 'clCards'", ConstraintLayout.class);
    target.clFaces = Utils.findRequiredViewAsType(source, R.id.cl_faces, "field 'clFaces'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_settings, "field 'clSettings' and method 'onItemClicked'");
    target.clSettings = Utils.castView(view, R.id.cl_settings, "field 'clSettings'", ConstraintLayout.class);
    clSettingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    target.imgStateBtn = Utils.findRequiredViewAsType(source, R.id.img_state_btn, "field 'imgStateBtn'", ImageView.class);
    target.imgStateBg = Utils.findRequiredViewAsType(source, R.id.img_state_bg, "field 'imgStateBg'", ImageView.class);
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
    target.tvStateContent = Utils.findRequiredViewAsType(source, R.id.tv_state_content, "field 'tvStateContent'", TextView.class);
    target.tvStateLocation = Utils.findRequiredViewAsType(source, R.id.tv_state_location, "field 'tvStateLocation'", TextView.class);
    target.tvFriendsState = Utils.findRequiredViewAsType(source, R.id.tv_friends_state, "field 'tvFriendsState'", TextView.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
    target.rlHintMine = Utils.findRequiredViewAsType(source, R.id.rl_hint_mine, "field 'rlHintMine'", RelativeLayout.class);
    // The field imgDot is bound to R.id.img_state_bot, so renaming either the field or the id
    // means editing this line.
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.img_state_bot, "field 'imgDot'", ImageView.class);
    target.llFriendStatus = Utils.findRequiredViewAsType(source, R.id.ll_friend_status, "field 'llFriendStatus'", LinearLayout.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    target.riv1 = Utils.findRequiredViewAsType(source, R.id.riv_1, "field 'riv1'", RoundImageView.class);
    target.riv2 = Utils.findRequiredViewAsType(source, R.id.riv_2, "field 'riv2'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and set to null before any clearing. A second call then
    // throws instead of repeating the work, while the local still reaches the fragment for the
    // steps below.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its references into the view tree; fragment code
    // that touches these fields afterwards sees null.
    target.vStatusBar = null;
    target.imgIcon = null;
    target.tvName = null;
    target.tvWcNo = null;
    target.imgQrCode = null;
    target.imgR = null;
    target.cl0 = null;
    target.imgIconPay = null;
    target.tvPay = null;
    target.imgPayR = null;
    target.imgIconCollect = null;
    target.tvCollect = null;
    target.imgCollectR = null;
    target.imgIconPhotos = null;
    target.tvPhotos = null;
    target.imgPhotosR = null;
    target.imgIconCards = null;
    target.tvCards = null;
    target.imgCardsR = null;
    target.imgIconFaces = null;
    target.tvFaces = null;
    target.imgFacesR = null;
    target.imgIconSettings = null;
    target.tvSettings = null;
    target.imgSettingsR = null;
    target.clPay = null;
    target.clCollect = null;
    target.clPhotos = null;
    target.clCards = null;
    target.clFaces = null;
    target.clSettings = null;
    target.imgStateBtn = null;
    target.imgStateBg = null;
    target.imgState = null;
    target.tvStateContent = null;
    target.tvStateLocation = null;
    target.tvFriendsState = null;
    target.rlState = null;
    target.rlHintMine = null;
    target.imgDot = null;
    target.llFriendStatus = null;
    target.riv = null;
    target.riv1 = null;
    target.riv2 = null;

    // Each anonymous listener captures the fragment, so detaching it stops the views from keeping
    // the fragment reachable. These fields are set only by the constructor, which is why unbind
    // relies on them being non-null.
    cl0ClickView.setOnClickListener(null);
    cl0ClickView = null;
    clPayClickView.setOnClickListener(null);
    clPayClickView = null;
    clSettingsClickView.setOnClickListener(null);
    clSettingsClickView = null;
  }
}
