/*
 * Binds the bill-creation screen's views to fields of AliBillCreateActivity and wires its six
 * selectable rows to one click handler. The constructor looks up each required view under a root,
 * casts it, stores it on the activity and keeps the clickable rows in its own fields. unbind
 * reverses this: it clears the activity's fields, then removes the click listeners. Construct it
 * once after the layout is set, and call unbind at most once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

import priv.songxusheng.EasyView.EasyTextView;

public class AliBillCreateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null here to detect a second call.
   */
  private AliBillCreateActivity target;

  /**
   * The six clickable rows are kept here only so unbind can detach their listeners.
   */
  private View llChooseType0Clickable;
  private View llChooseImageClickable;
  private View llChooseTitleClickable;
  private View llChooseTimeClickable;
  private View llChooseMoneyClickable;
  private View llChooseType1Clickable;

  /**
   * The decor view only holds the views after the activity's layout is set, so this must run after
   * setContentView or every lookup fails.
   */
  @UiThread
  public AliBillCreateActivity_ViewBinding(AliBillCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliBillCreateActivity_ViewBinding(final AliBillCreateActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable row: it is found as a plain View, cast into the
    // activity's field, then given a listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source; the
    // message text names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.ll_choose_type0, "field 'llChooseType0' and method 'onTabClicked'");
    target.llChooseType0 = Utils.castView(view, R.id.ll_choose_type0, "field 'llChooseType0'", LinearLayout.class);
    llChooseType0Clickable = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap reaches onTabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six rows call the same handler and pass the view that was clicked, so the handler
        // has to tell the rows apart from that view.
        target.onTabClicked(clickedView);
      }
    });
    // Views with no listener are found and cast in one step; a view of the wrong type throws
    // IllegalStateException naming the field.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_image, "field 'llChooseImage' and method 'onTabClicked'");
    target.llChooseImage = Utils.castView(view, R.id.ll_choose_image, "field 'llChooseImage'", LinearLayout.class);
    llChooseImageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_title, "field 'llChooseTitle' and method 'onTabClicked'");
    target.llChooseTitle = Utils.castView(view, R.id.ll_choose_title, "field 'llChooseTitle'", LinearLayout.class);
    llChooseTitleClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClicked(clickedView);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_time, "field 'llChooseTime' and method 'onTabClicked'");
    target.llChooseTime = Utils.castView(view, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
    llChooseTimeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClicked(clickedView);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_money, "field 'llChooseMoney' and method 'onTabClicked'");
    target.llChooseMoney = Utils.castView(view, R.id.ll_choose_money, "field 'llChooseMoney'", LinearLayout.class);
    llChooseMoneyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_type1, "field 'llChooseType1' and method 'onTabClicked'");
    target.llChooseType1 = Utils.castView(view, R.id.ll_choose_type1, "field 'llChooseType1'", LinearLayout.class);
    llChooseType1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClicked(clickedView);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", EasyTextView.class);
    target.tvType0 = Utils.findRequiredViewAsType(source, R.id.tv_type0, "field 'tvType0'", TextView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tvType1'", TextView.class);
    // The layout id here does not follow the field name, so renaming either side means changing
    // this lookup.
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_ali_bil_create_type, "field 'spType'", Spinner.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_b_remark, "field 'etRemark'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliBillCreateActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.llChooseType0 = null;
    target.imgPic = null;
    target.llChooseImage = null;
    target.tvTitle = null;
    target.llChooseTitle = null;
    target.tvTime = null;
    target.llChooseTime = null;
    target.tvMoney = null;
    target.llChooseMoney = null;
    target.llChooseType1 = null;
    target.llRoot = null;
    target.tvCreate = null;
    target.tvType0 = null;
    target.tvType1 = null;
    target.spType = null;
    target.etRemark = null;
    target.etTitle = null;

    // The anonymous listeners capture the activity, so they are removed to keep the views from
    // holding it; this runs after the null check, so these fields are still set.
    llChooseType0Clickable.setOnClickListener(null);
    llChooseType0Clickable = null;
    llChooseImageClickable.setOnClickListener(null);
    llChooseImageClickable = null;
    llChooseTitleClickable.setOnClickListener(null);
    llChooseTitleClickable = null;
    llChooseTimeClickable.setOnClickListener(null);
    llChooseTimeClickable = null;
    llChooseMoneyClickable.setOnClickListener(null);
    llChooseMoneyClickable = null;
    llChooseType1Clickable.setOnClickListener(null);
    llChooseType1Clickable = null;
  }
}
