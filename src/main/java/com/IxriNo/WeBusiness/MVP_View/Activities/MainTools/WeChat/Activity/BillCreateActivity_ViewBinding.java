/*
 * Looks up every view the bill-creation screen needs in a source view tree and stores each one in
 * the matching field of a BillCreateActivity. It also sends clicks on six row containers to the
 * activity's single onTabClicked handler. Each lookup throws if its id is missing or has the wrong
 * type, so this must run after the layout is inflated. The six clickable views are also kept in
 * this object's own fields so that unbind can later detach their listeners. unbind clears both the
 * activity's fields and those listeners, and can be called only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

import priv.songxusheng.EasyView.EasyTextView;

public class BillCreateActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private BillCreateActivity target;

  /**
   * The clickable rows are held here apart from the target's fields, so unbind can still remove
   * their listeners after it has nulled the target's fields.
   */
  private View llChooseType0View;

  private View llChooseImageView;

  private View llChooseTitleView;

  private View llChooseTimeView;

  private View llChooseType1View;

  private View llChooseBMoneyView;

  @UiThread
  public BillCreateActivity_ViewBinding(BillCreateActivity activity) {
    // Searches from the window's decor view, so ids anywhere in the activity's layout are found.
    // The activity's content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BillCreateActivity_ViewBinding(final BillCreateActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when the id is absent or the
    // view cannot be cast.
    view = Utils.findRequiredView(source, R.id.ll_choose_type0, "field 'llChooseType0' and method 'onTabClicked'");
    target.llChooseType0 = Utils.castView(view, R.id.ll_choose_type0, "field 'llChooseType0'", LinearLayout.class);
    llChooseType0View = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a rapid double tap calls onTabClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six rows share this one handler. onTabClicked receives the clicked view and has to
        // tell the rows apart by it, for example by its id.
        target.onTabClicked(p0);
      }
    });
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_image, "field 'llChooseImage' and method 'onTabClicked'");
    target.llChooseImage = Utils.castView(view, R.id.ll_choose_image, "field 'llChooseImage'", LinearLayout.class);
    llChooseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_title, "field 'llChooseTitle' and method 'onTabClicked'");
    target.llChooseTitle = Utils.castView(view, R.id.ll_choose_title, "field 'llChooseTitle'", LinearLayout.class);
    llChooseTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_time, "field 'llChooseTime' and method 'onTabClicked'");
    target.llChooseTime = Utils.castView(view, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
    llChooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    // llChooseMoney is bound as a field only, with no click listener, unlike the rows on either
    // side of it.
    target.llChooseMoney = Utils.findRequiredViewAsType(source, R.id.ll_choose_money, "field 'llChooseMoney'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_type1, "field 'llChooseType1' and method 'onTabClicked'");
    target.llChooseType1 = Utils.castView(view, R.id.ll_choose_type1, "field 'llChooseType1'", LinearLayout.class);
    llChooseType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    target.tvBMoney = Utils.findRequiredViewAsType(source, R.id.tv_b_money, "field 'tvBMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_b_money, "field 'llChooseBMoney' and method 'onTabClicked'");
    target.llChooseBMoney = Utils.castView(view, R.id.ll_choose_b_money, "field 'llChooseBMoney'", LinearLayout.class);
    llChooseBMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    // The remaining views are plain field bindings with no listeners, so unbind only needs to null
    // them.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // castView throws if the view with id tv_create is not an EasyTextView.
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", EasyTextView.class);
    target.tvType0 = Utils.findRequiredViewAsType(source, R.id.tv_type0, "field 'tvType0'", TextView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tvType1'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillCreateActivity target = this.target;
    // A second call fails here, before it reaches the listener fields, which the first call has
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the bound views.
    target.llChooseType0 = null;
    target.imgPic = null;
    target.llChooseImage = null;
    target.tvTitle = null;
    target.llChooseTitle = null;
    target.tvTime = null;
    target.llChooseTime = null;
    target.llChooseMoney = null;
    target.llChooseType1 = null;
    target.tvBMoney = null;
    target.llChooseBMoney = null;
    target.llRoot = null;
    target.tvCreate = null;
    target.tvType0 = null;
    target.tvType1 = null;
    target.etTitle = null;
    target.edtMoney = null;

    // Removing each listener drops the anonymous listener, which captures target, from the view.
    llChooseType0View.setOnClickListener(null);
    llChooseType0View = null;
    llChooseImageView.setOnClickListener(null);
    llChooseImageView = null;
    llChooseTitleView.setOnClickListener(null);
    llChooseTitleView = null;
    llChooseTimeView.setOnClickListener(null);
    llChooseTimeView = null;
    llChooseType1View.setOnClickListener(null);
    llChooseType1View = null;
    llChooseBMoneyView.setOnClickListener(null);
    llChooseBMoneyView = null;
  }
}
