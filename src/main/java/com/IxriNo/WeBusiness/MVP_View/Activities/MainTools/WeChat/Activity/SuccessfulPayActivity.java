/*
 * Shows a payment-success screen whose amount, payee line and head image can each be changed by
 * tapping them. initView() reformats the amount already in the layout, reads the saved payee
 * string from MMKV under payee_str, masks its name part and pushes the top text below the status
 * bar. onViewClicked(View) handles each tap: the head image opens a contact picker, the amount
 * opens a bottom keypad dialog, the payee line opens an edit dialog that saves back to payee_str,
 * and the finish button opens WeChatPayActivity and closes this screen.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.tools.SpannableText;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SpaceSpan;
import com.IxriNo.WeBusiness.Util.TopSpan;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.YGKeyBoardView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzf.easyfloat.utils.DisplayUtils;
import com.tencent.mmkv.MMKV;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easydialog.IEasyDialogConfig;
import priv.songxusheng.easyjson.ESONArray;

/* 支付成功
 * Layout:activity_successful_pay */
public class SuccessfulPayActivity extends BaseActivity {
  @BindView(R.id.img_head_successful_pay)
  ImageView imgHead;

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @BindView(R.id.tv_text_desc)
  TextView tvTextDesc;

  @BindView(R.id.tv_money)
  TextView tvMoney;

  @BindView(R.id.tv_finish)
  TextView tvFinish;

  /**
   * Payee string last read from MMKV. The confirm handler writes to MMKV but does not update this
   * field.
   */
  private String payee_str;

  @Override
  public void initView() {
    Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/WeChatSansStd-Medium.ttf");
    tvMoney.setTypeface(typeface);
    // The starting amount is whatever text the layout gives tv_money; setMoney then formats and
    // styles it.
    String moneyStr = tvMoney.getText().toString().trim();
    payee_str = MMKV.defaultMMKV().decodeString("payee_str", "请替换收款人（**人）");
    setMoney(moneyStr);
    showPayee(payee_str);
    //设置沉浸状态栏的padding
    int last_top_padding = tvTextDesc.getPaddingTop() + StatusBarUtil.getStatusBarHeight(this);
    // Keeps the view's own top padding and adds the status bar height to it, e.g. 16 px plus 72 px
    // gives 88 px.
    tvTextDesc.setPadding(tvTextDesc.getPaddingLeft(), last_top_padding, tvTextDesc.getPaddingRight(),
        tvTextDesc.getPaddingBottom());
  }


  @Override
  public boolean hasTitleBar() {
    return false;
  }

  @Override
  public int getContentViewResId() {
    return R.layout.activity_successful_pay;
  }


  /**
   * Uses full-width parentheses. Group 1 runs greedily up to and including the last （, group 2 is
   * the name, and group 3 is the closing ）, which must end the string.
   */
  private static final String REGEX = "^(.+（)(.+)(）)$";

  /**
   * Masks the name inside the parentheses and shows the result in tvTitle. If the string does not
   * match REGEX, tvTitle keeps its current text.
   */
  private void showPayee(String payee) {
    // 将正则表达式编译成模式对象
    Pattern pattern = Pattern.compile(REGEX);
    // 用于匹配的方法
    Matcher matcher = pattern.matcher(payee);
    if (matcher.find()) {
      String name = matcher.group(2);//找到相配的内容
      if (name != null) {
        // Names longer than two characters keep only their last character, e.g. X（ABCD） becomes
        // X（***D）: length-1 stars and then the final character, so the masked name is as long as
        // the original.
        if (name.length() > 2) {
          char first = name.charAt(0);
          char end = name.charAt(name.length() - 1);
          StringBuilder sb = new StringBuilder();
          for (int i = 0; i < name.length() - 1; i++) {
            sb.append("*");
          }
          sb.append(end);
          tvTitle.setText(payee.replaceAll(REGEX, "$1" + sb.toString() + "$3"));
        } else {
          // Names of one or two characters become a single star plus the last character: X（AB）
          // shows X（*B） and X（A） shows X（*A）.
          char end = name.charAt(name.length() - 1);
          tvTitle.setText(payee.replaceAll(REGEX, "$1*" + end + "$3"));
        }
      }
    }
  }

  /**
   * Formats money through R.string.symbol. It applies TopSpan at 38sp, in the view's default text
   * color, to the first character, and SpaceSpan of 10dp to the second. The formatted string needs
   * at least two characters, or setSpan throws.
   */
  private void setMoney(String money) {
    String showMoney = getString(R.string.symbol, money);
    SpannableString str = new SpannableText(showMoney);
    str.setSpan(new TopSpan(DisplayUtils.INSTANCE.sp2px(this, 38f), tvMoney.getTextColors().getDefaultColor()), 0, 1
        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    str.setSpan(new SpaceSpan(DisplayUtils.INSTANCE.dp2px(this, 10f)), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    tvMoney.setText(str);
  }

  @OnClick({R.id.tv_title, R.id.tv_money, R.id.tv_finish, R.id.img_head_successful_pay})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_head_successful_pay:
        // Passes mode=true to SelectAddressBookActivity. On RESULT_OK the data extra is read as a
        // JSON array, and its first element is the friend id, with 0 as the default.
        Bundle bundle = BundleBuilder.create("mode",true).build();
        startActivityForResult(SelectAddressBookActivity.class,
            bundle,1001, new OnActivityResultItemCallBack() {
              @Override
              public void OnActivityRequestResult(int resultCode, Intent intent) {
                if (resultCode == Activity.RESULT_OK) {
                  String result = intent.getStringExtra("data");
                  ESONArray eson = new ESONArray(result);
                  Long id = eson.getArrayValue(0, 0L);
                  Friend friend = new Friend(id);
                  RequestOptions options = RequestOptions.circleCropTransform();
                  // Loads the friend's head image, circle-cropped, into imgHead. Only the view
                  // changes; nothing is saved.
                  Glide.with(context).load(friend.getHeadImageUrl()).apply(options).into(imgHead);
                }
              }
            });
        break;
      case R.id.tv_finish:
        startActivity(WeChatPayActivity.class);
        finish();
        break;
      case R.id.tv_money:
        EasyDialog easyDialog = new EasyDialog(context);
        easyDialog.setDialogConfig(new IEasyDialogConfig() {
          YGKeyBoardView keyBoardView;
          ClearEditTextView edtInput;
          Dialog dialog;

          final YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
            @Override
            public void onKeyInput(String text) {
              // Allows at most one decimal point and at most two digits after it. With 12.5 typed,
              // length 4 minus index 2 is 2, so a digit is appended; at 12.55 the difference is 3,
              // so further digits are ignored.
              if (".".equals(text)) {
                if (!edtInput.getText().toString().contains(".")) {
                  edtInput.getText().append(".");
                }
              } else {
                String money = edtInput.getText().toString();
                int length = money.length();
                int idx = money.indexOf(".");
                if (idx < 0 || (length - idx) < 3) {
                  edtInput.getText().append(text);
                }
              }
            }

            @Override
            public void onKeyDeleteClicked() {
              // An empty field is left alone, so delete never gets a negative start.
              if (edtInput.getText().length() == 0){ return;}
              edtInput.getText().delete(edtInput.getText().length()-1,edtInput.getText().length());
            }

            @Override
            public void onKeyDoneClicked() {
              // An empty field or a lone point cannot be parsed, so the user is asked for an
              // amount instead.
              if ("".equals(edtInput.getText().toString()) || ".".equals(edtInput.getText().toString())) {
                ToastUtils.showCenter("请输入金额");
                return;
              }
              // Always gives two decimals, e.g. 5. becomes 5.00 and .5 becomes 0.50. Input never
              // has more than two decimals, so nothing is rounded.
              DecimalFormat df = new DecimalFormat("###########0.00");
              double money = Double.parseDouble(edtInput.getText().toString());
              setMoney(df.format(money));
              ToastUtils.showCenter("已存入~");
              // Reports RESULT_OK, so a caller that started this activity for a result sees that
              // the amount was set.
              setResult(Activity.RESULT_OK);
              dialog.dismiss();
            }

            @Override
            public void onKeyNextClicked() {
              onKeyDoneClicked();
            }
          };

          // Stores the AlertDialog that onConfigDialog and onKeyDoneClicked use, finds the keypad
          // and input, and attaches the key listener with the 完成 key recolored.
          @Override
          public void onBindDialog(View dialogView, AlertDialog alertDialog) {
            dialog = alertDialog;
            keyBoardView = dialogView.findViewById(R.id.kb);
            edtInput = dialogView.findViewById(R.id.edt_save_money);
            keyBoardView.setKeyBackgroundColor("完成", "#F77624");
            keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
            keyBoardView.setKeyTextColor("完成", "#ffffff");
          }

          @Override
          public void onConfigDialog(WindowManager.LayoutParams params) {
            int horizontalMargin = 0, marginButton = 0;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.horizontalMargin = horizontalMargin;
            params.verticalMargin = marginButton;
            params.gravity = Gravity.BOTTOM;
            // With the window background cleared, only the dialog layout's own drawing shows, full
            // width at the bottom of the screen.
            dialog.getWindow().setBackgroundDrawable(null);
          }

          @Override
          public boolean onHandleMessage(Message message) {
            return false;
          }
        });
        easyDialog.setRootView(R.layout.dialog_wechat_save_money);
        easyDialog.setAllowDismissWhenTouchOutside(true);
        easyDialog.showDialog();
        break;
      case R.id.tv_title:
        EasyDialog easyDialog_edited = new EasyDialog(R.layout.dialog_wechat_chattings_edit, context);
        easyDialog_edited.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
          EditText payee;
          EditText payee_name;

          @Override
          public void onBindDialog(EasyDialogHolder dialogHolder) {
            payee = (EditText) dialogHolder.getView(R.id.edt_payee);
            payee_name = (EditText) dialogHolder.getView(R.id.edt_payee_name);
            // Re-reads the stored string instead of using the field, so the dialog starts from
            // what MMKV holds.
            payee_str = MMKV.defaultMMKV().decodeString("payee_str", "请替换收款人（**人）");
            if (TextUtils.isEmpty(payee_str)) {
              return;
            }
            // Unlike REGEX, group 1 here leaves out the （, so X（ABC） fills the two inputs with X
            // and ABC. A string that does not match leaves the inputs as the layout set them.
            Pattern pattern = Pattern.compile("^(.+)（(.+)）$");
            Matcher matcher = pattern.matcher(payee_str);
            if (matcher.find()) {
              String payeeText = matcher.group(1);
              String payeeName = matcher.group(2);
              payee.setText(payeeText);
              payee_name.setText(payeeName);
            }
            dialogHolder.setOnClickListener(R.id.tv_cancel, v -> dialogHolder.dismissDialog());
            dialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
              String payeeStr = payee.getText().toString().trim();
              String payeeNameStr = payee_name.getText().toString().trim();
              if (TextUtils.isEmpty(payeeStr)) {
                ToastUtils.show("请输入收款人");
                return;
              }

              if (TextUtils.isEmpty(payeeNameStr)) {
                ToastUtils.show("请输入收款人真是名称");
                return;
              }
              // Joins both parts through R.string.payee_name, shows the result masked via
              // showPayee and saves it under payee_str, so initView shows it on the next launch.
              // Masking applies only if the joined text matches REGEX.
              String newPayee = getString(R.string.payee_name, payeeStr, payeeNameStr);
              showPayee(newPayee);
              MMKV.defaultMMKV().encode("payee_str", newPayee);
              dialogHolder.dismissDialog();
            });
          }
        });
        easyDialog_edited.showDialog();
        break;
      default:
        break;
    }
  }
}
