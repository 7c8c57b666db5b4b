/*
 * Connects XiaoWeiActivity to its layout. Four views are stored into fields of the activity, and
 * twenty-five views, those four included, send every click to the activity's single onViewClicked,
 * which receives the clicked view. The constructor keeps each clicked view in a field of its own
 * so that unbind can detach its listener later. The order of use is fixed: construct once when the
 * layout is in place, then unbind once. A second unbind throws, and after unbind the activity's
 * bound fields are null.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Implements Unbinder so the owner can release the bindings through that interface's unbind.
 */
public class XiaoWeiActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is what marks the bindings as already
   * cleared.
   */
  private XiaoWeiActivity target;

  /**
   * Each of these fields holds a view only so unbind can remove the click listener set on it;
   * nothing else reads them.
   */
  private View viewLlToolsTitle;
  private View viewClXiaowei;
  private View viewLlTransferAssistant;
  private View viewLlInform;
  private View viewSbDarkMode;
  private View viewLlYearBill;
  private View viewLlMass;
  private View viewLlWechatChange;
  private View viewLlWechatReplace;
  private View viewLlWechatPay;
  private View viewLlAutoResponse;
  private View viewLlChangeDetail;
  private View viewLlPaySuccess;
  private View viewLlPaySuccessNoImg;
  private View viewLlWithdrawal;
  private View viewLlWallet;
  private View viewLlGroupChat;
  private View viewLlRedPackage;
  private View viewLlTransfer;
  private View viewLlSingleChat;
  private View viewLlAddressBook;
  private View viewLlFind;
  private View viewLlNewFriends;
  private View viewLlTemplate;
  /**
   * Holds the view looked up by the raw id 2131297609 rather than by an R constant; it is bound
   * for clicks only.
   */
  private View view2131297609;

  @UiThread
  public XiaoWeiActivity_ViewBinding(XiaoWeiActivity target) {
    // Without an explicit root, ids are looked up across the whole window from the decor view, so
    // the layout must already be set on the activity when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiaoWeiActivity_ViewBinding(final XiaoWeiActivity target, View source) {
    // Storing target first lets unbind later tell whether the bindings are still live.
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, and the
    // quoted text names the field and method in that message. castView throws in the same way when
    // the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_tools_title, "field 'llToolTitle' and method 'onViewClicked'");
    // Assigning to target.llToolTitle needs that field to be visible from this package, so it
    // cannot be private in the activity.
    target.llToolTitle = Utils.castView(view, R.id.ll_tools_title, "field 'llToolTitle'", LinearLayout.class);
    viewLlToolsTitle = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // been posted back to the main thread, so a fast double tap reaches onViewClicked once. Every
    // view here shares that behaviour.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so onViewClicked must tell the views apart by
        // their id.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above: store the view in the activity field, keep it for unbind and route
    // its click to onViewClicked.
    view = Utils.findRequiredView(source, R.id.cl_xiaowei, "field 'llXiaowei' and method 'onViewClicked'");
    target.llXiaowei = Utils.castView(view, R.id.cl_xiaowei, "field 'llXiaowei'", ConstraintLayout.class);
    viewClXiaowei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_template, "field 'llTemplate' and method 'onViewClicked'");
    target.llTemplate = Utils.castView(view, R.id.ll_template, "field 'llTemplate'", LinearLayout.class);
    viewLlTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dark-mode switch gets a plain click listener here, so onViewClicked sees a tap on it
    // like any other view, not as a checked-state change.
    view = Utils.findRequiredView(source, R.id.sb_dark_mode, "field 'sbDarkMode' and method 'onViewClicked'");
    target.sbDarkMode = Utils.castView(view, R.id.sb_dark_mode, "field 'sbDarkMode'", SwitchButton.class);
    viewSbDarkMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are only clicked, never stored in the activity, so their description
    // names the method alone.
    view = Utils.findRequiredView(source, R.id.ll_transfer_assistant, "method 'onViewClicked'");
    viewLlTransferAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This block and the ones that follow differ only in id. Each new clickable view needs a field
    // above, a block here and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.ll_inform, "method 'onViewClicked'");
    viewLlInform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_year_bill, "method 'onViewClicked'");
    viewLlYearBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mass, "method 'onViewClicked'");
    viewLlMass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_change, "method 'onViewClicked'");
    viewLlWechatChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_replace, "method 'onViewClicked'");
    viewLlWechatReplace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "method 'onViewClicked'");
    viewLlWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auto_response, "method 'onViewClicked'");
    viewLlAutoResponse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_detail, "method 'onViewClicked'");
    viewLlChangeDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_success, "method 'onViewClicked'");
    viewLlPaySuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_success_no_img, "method 'onViewClicked'");
    viewLlPaySuccessNoImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_withdrawal, "method 'onViewClicked'");
    viewLlWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onViewClicked'");
    viewLlWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_chat, "method 'onViewClicked'");
    viewLlGroupChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_red_package, "method 'onViewClicked'");
    viewLlRedPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transfer, "method 'onViewClicked'");
    viewLlTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_single_chat, "method 'onViewClicked'");
    viewLlSingleChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_book, "method 'onViewClicked'");
    viewLlAddressBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find, "method 'onViewClicked'");
    viewLlFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_friends, "method 'onViewClicked'");
    viewLlNewFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up by the numeric id directly; a missing view fails here just like the named ones.
    view = Utils.findRequiredView(source, 2131297609, "method 'onViewClicked'");
    view2131297609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoWeiActivity target = this.target;
    // unbind is single-use: the first call clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so an exception later in unbind still leaves the
    // bindings counted as cleared.
    this.target = null;

    // Only the four fields written by the constructor are nulled; the activity's other fields are
    // left untouched.
    target.llToolTitle = null;
    target.llXiaowei = null;
    target.llTemplate = null;
    target.sbDarkMode = null;

    // Removing each listener stops clicks from reaching the activity after unbind, since every
    // listener holds target. The field is then dropped so the view is no longer referenced here.
    viewLlToolsTitle.setOnClickListener(null);
    viewLlToolsTitle = null;
    viewClXiaowei.setOnClickListener(null);
    viewClXiaowei = null;
    viewLlTransferAssistant.setOnClickListener(null);
    viewLlTransferAssistant = null;
    viewLlInform.setOnClickListener(null);
    viewLlInform = null;
    viewSbDarkMode.setOnClickListener(null);
    viewSbDarkMode = null;
    viewLlYearBill.setOnClickListener(null);
    viewLlYearBill = null;
    viewLlMass.setOnClickListener(null);
    viewLlMass = null;
    viewLlWechatChange.setOnClickListener(null);
    viewLlWechatChange = null;
    viewLlWechatReplace.setOnClickListener(null);
    viewLlWechatReplace = null;
    viewLlWechatPay.setOnClickListener(null);
    viewLlWechatPay = null;
    viewLlAutoResponse.setOnClickListener(null);
    viewLlAutoResponse = null;
    viewLlChangeDetail.setOnClickListener(null);
    viewLlChangeDetail = null;
    viewLlPaySuccess.setOnClickListener(null);
    viewLlPaySuccess = null;
    viewLlPaySuccessNoImg.setOnClickListener(null);
    viewLlPaySuccessNoImg = null;
    viewLlWithdrawal.setOnClickListener(null);
    viewLlWithdrawal = null;
    viewLlWallet.setOnClickListener(null);
    viewLlWallet = null;
    viewLlGroupChat.setOnClickListener(null);
    viewLlGroupChat = null;
    viewLlRedPackage.setOnClickListener(null);
    viewLlRedPackage = null;
    viewLlTransfer.setOnClickListener(null);
    viewLlTransfer = null;
    viewLlSingleChat.setOnClickListener(null);
    viewLlSingleChat = null;
    viewLlAddressBook.setOnClickListener(null);
    viewLlAddressBook = null;
    viewLlFind.setOnClickListener(null);
    viewLlFind = null;
    viewLlNewFriends.setOnClickListener(null);
    viewLlNewFriends = null;
    viewLlTemplate.setOnClickListener(null);
    viewLlTemplate = null;
    view2131297609.setOnClickListener(null);
    view2131297609 = null;
  }
}

