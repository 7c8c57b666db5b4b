/*
 * Fills NewConnectionFragment's view fields from the root view that BaseFragment binds, and clears
 * them again in unbind. The constructor must run after the views exist. unbind must run once, when
 * the fragment's view goes away. The fragment keeps living after unbind, but its bound fields are
 * null from then on.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

/**
 * Binds the connection list, the search box, the upload-card views and the user's own card of
 * NewConnectionFragment. The fragment sets its click listeners itself, so there are none here.
 */
public class NewConnectionFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; unbind sets it to null.
   */
  private NewConnectionFragment target;

  /**
   * source is the root passed by BaseFragment. With a title bar, that is the wrapper layout, so
   * the title views are searched as well.
   */
  @UiThread
  public NewConnectionFragment_ViewBinding(NewConnectionFragment target, View source) {
    this.target = target;

    // Each lookup throws if fragment_connection_new lacks the id or the view has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.search_key_et, "field 'etSearchKey'", EditText.class);
    target.imgUpCard = Utils.findRequiredViewAsType(source, R.id.img_up_card, "field 'imgUpCard'", ImageView.class);
    target.llUpCardBottom = Utils.findRequiredViewAsType(source, R.id.ll_up_card_bottom, "field 'llUpCardBottom'", LinearLayout.class);
    target.tvUpCardBottom = Utils.findRequiredViewAsType(source, R.id.tv_up_card_bottom, "field 'tvUpCardBottom'", TextView.class);
    target.tvUpCardBottomTwo = Utils.findRequiredViewAsType(source, R.id.tv_up_card_bottom_two, "field 'tvUpCardBottomTwo'", TextView.class);
    target.llUserCard = Utils.findRequiredViewAsType(source, R.id.ll_user_card, "field 'llUserCard'", LinearLayout.class);
    target.imgMyselfHead = Utils.findRequiredViewAsType(source, R.id.img_head_myself, "field 'imgMyselfHead'", ImageView.class);
    target.imgMyselfVip = Utils.findRequiredViewAsType(source, R.id.img_myself_vip, "field 'imgMyselfVip'", ImageView.class);
    target.tvMyselfName = Utils.findRequiredViewAsType(source, R.id.tv_myself_name, "field 'tvMyselfName'", TextView.class);
    target.tvMyselfTime = Utils.findRequiredViewAsType(source, R.id.tv_myself_time, "field 'tvMyselfTime'", TextView.class);
    target.tvMyselfTitle = Utils.findRequiredViewAsType(source, R.id.tv_myself_title, "field 'tvMyselfTitle'", TextView.class);
    target.tvMyselfRanking = Utils.findRequiredViewAsType(source, R.id.tv_myself_ranking, "field 'tvMyselfRanking'", TextView.class);
    // The field name differs from its id, recyclerView_myself, which is the one this lookup needs.
    target.rlMyselfTag = Utils.findRequiredViewAsType(source, R.id.recyclerView_myself, "field 'rlMyselfTag'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewConnectionFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be collected while the fragment object lives on.
    // Any later use before the next bind sees null.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.etSearchKey = null;
    target.imgUpCard = null;
    target.llUpCardBottom = null;
    target.tvUpCardBottom = null;
    target.tvUpCardBottomTwo = null;
    target.llUserCard = null;
    target.imgMyselfHead = null;
    target.imgMyselfVip = null;
    target.tvMyselfName = null;
    target.tvMyselfTime = null;
    target.tvMyselfTitle = null;
    target.tvMyselfRanking = null;
    target.rlMyselfTag = null;
  }
}
