/*
 * Binds the seventeen views of ChangeDrawActivity, covering the bank row, amount input, two
 * keypads and the password panel, and nulls each of them on unbind. Every lookup is required, so
 * the layout must contain each id with a compatible view type, or binding throws with the field
 * name in the message.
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
import com.IxriNo.WeBusiness.Widget.WeChatKeyBoardView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.ruffian.library.widget.RTextView;

public class ChangeDrawActivity_ViewBinding implements Unbinder {
  private ChangeDrawActivity target;

  @UiThread
  public ChangeDrawActivity_ViewBinding(ChangeDrawActivity target) {
    // Using the decor view means the activity's content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDrawActivity_ViewBinding(ChangeDrawActivity target, View source) {
    this.target = target;

    target.imgBank = Utils.findRequiredViewAsType(source, R.id.img_bank, "field 'imgBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvDraw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'tvDraw'", RTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDrawAll = Utils.findRequiredViewAsType(source, R.id.tv_draw_all, "field 'tvDrawAll'", TextView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    // The field linearLayout is bound to id rl_mine_pay_change_deposit, so the view with that id
    // must be a LinearLayout or the type check throws.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.rl_mine_pay_change_deposit, "field 'linearLayout'", LinearLayout.class);
    target.llKb = Utils.findRequiredViewAsType(source, R.id.ll_kb, "field 'llKb'", LinearLayout.class);
    // Two separate keypads are bound: keyBoardView as a WeChatKeyBoardView under id kb, and
    // keyboardPassView as a KeyboardView under id key_board.
    target.keyBoardView = Utils.findRequiredViewAsType(source, R.id.kb, "field 'keyBoardView'", WeChatKeyBoardView.class);
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay_pass, "field 'rlPay'", RelativeLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.tvMoneyPass = Utils.findRequiredViewAsType(source, R.id.tv_money_pass, "field 'tvMoneyPass'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    // The view under pswView must be a GridPasswordView from the imported library, or binding
    // fails.
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'passwordView'", GridPasswordView.class);
    target.keyboardPassView = Utils.findRequiredViewAsType(source, R.id.key_board, "field 'keyboardPassView'", KeyboardView.class);
    target.llPayDialog = Utils.findRequiredViewAsType(source, R.id.ll_pay_dialog, "field 'llPayDialog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDrawActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBank = null;
    target.tvBank = null;
    target.tvDraw = null;
    target.tvMoney = null;
    target.tvDrawAll = null;
    target.edtInput = null;
    target.linearLayout = null;
    target.llKb = null;
    target.keyBoardView = null;
    target.rlPay = null;
    target.imgClose = null;
    target.tvMoneyPass = null;
    target.tvServiceCharge = null;
    target.tvRate = null;
    target.passwordView = null;
    target.keyboardPassView = null;
    target.llPayDialog = null;
  }
}
