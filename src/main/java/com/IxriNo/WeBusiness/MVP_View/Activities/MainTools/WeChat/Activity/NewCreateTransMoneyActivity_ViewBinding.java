/*
 * Binds the transfer-money screen's twenty view fields to the activity after its layout is
 * inflated, and releases them in unbind. Field names and ids often differ, so a layout edit must
 * follow the id, not the field name. A missing id or a wrong view class throws
 * IllegalStateException during construction. No click listeners are attached, so unbind only has
 * fields to clear.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.KeyboardView;
import com.IxriNo.WeBusiness.Widget.WeChatTransMoneyKeyBoardView;
import com.jungly.gridpasswordview.GridPasswordView;

public class NewCreateTransMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and is null afterwards.
   */
  private NewCreateTransMoneyActivity target;

  @UiThread
  public NewCreateTransMoneyActivity_ViewBinding(NewCreateTransMoneyActivity target) {
    // Uses the decor view so the search covers the whole window; setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCreateTransMoneyActivity_ViewBinding(NewCreateTransMoneyActivity target, View source) {
    this.target = target;

    // imgIcon is filled from img_head, not from an id of its own name.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    target.tvTransHine = Utils.findRequiredViewAsType(source, R.id.tv_trans_hine, "field 'tvTransHine'", TextView.class);
    // Despite the rl_ prefix on the id, the view is checked against LinearLayout, so the layout
    // must declare that class or a subclass of it, or binding throws.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.rl_trans_money_deposit, "field 'linearLayout'", LinearLayout.class);
    target.llKb = Utils.findRequiredViewAsType(source, R.id.ll_kb, "field 'llKb'", LinearLayout.class);
    // Two keyboards are bound and their ids are easy to confuse: keyBoardView comes from kb as
    // WeChatTransMoneyKeyBoardView here, and keyboardPassView comes from key_board as KeyboardView
    // below.
    target.keyBoardView = Utils.findRequiredViewAsType(source, R.id.kb, "field 'keyBoardView'", WeChatTransMoneyKeyBoardView.class);
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay_pass, "field 'rlPay'", RelativeLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.tvTransName = Utils.findRequiredViewAsType(source, R.id.tv_trans_name, "field 'tvTransName'", TextView.class);
    target.tvMoneyPass = Utils.findRequiredViewAsType(source, R.id.tv_money_pass, "field 'tvMoneyPass'", TextView.class);
    // passwordView comes from pswView and must be a GridPasswordView from the gridpasswordview
    // library.
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'passwordView'", GridPasswordView.class);
    target.keyboardPassView = Utils.findRequiredViewAsType(source, R.id.key_board, "field 'keyboardPassView'", KeyboardView.class);
    target.imgLeftWechat = Utils.findRequiredViewAsType(source, R.id.img_left_wechat_set_font, "field 'imgLeftWechat'", ImageView.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", ImageView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvBankCard'", TextView.class);
    target.tvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tvMoneyUnit'", TextView.class);
    target.imgTransMoneyLine = Utils.findRequiredViewAsType(source, R.id.img_trans_money_line, "field 'imgTransMoneyLine'", ImageView.class);
    // Bound as a plain View with no class check, so any view type under v_line is accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCreateTransMoneyActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity stops pointing at the window's
    // views.
    target.imgIcon = null;
    target.tvName = null;
    target.edtInput = null;
    target.tvTransHine = null;
    target.linearLayout = null;
    target.llKb = null;
    target.keyBoardView = null;
    target.rlPay = null;
    target.imgClose = null;
    target.tvTransName = null;
    target.tvMoneyPass = null;
    target.passwordView = null;
    target.keyboardPassView = null;
    target.imgLeftWechat = null;
    target.llCard = null;
    target.imgCard = null;
    target.tvBankCard = null;
    target.tvMoneyUnit = null;
    target.imgTransMoneyLine = null;
    target.vLine = null;
  }
}
