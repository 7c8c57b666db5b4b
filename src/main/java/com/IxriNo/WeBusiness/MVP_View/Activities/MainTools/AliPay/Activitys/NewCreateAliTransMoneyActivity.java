/*
 * Shows a transfer form for the friend behind a chat, takes an amount from an on-screen keypad
 * and, after a confirm sheet and a short loading dialog, opens PaySuccessActivity, then returns
 * the amount, a "true" flag and the remark to its caller. initView reads chat_id from the intent,
 * loads the Friend, fills the header, and wires the keypad, the name and account editors and the
 * six preset remark labels. Pressing done validates the text, stores it in money and opens the pay
 * sheet; its pay button opens the loading dialog. That dialog's worker thread waits 900 ms before
 * starting PaySuccessActivity with request code 1001. money, friend and the label texts are shared
 * state read by these later steps.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Chat;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.AliTransMoneyKeyBoardView;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.WeChatTransMoneyKeyBoardView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easydialog.IEasyDialogConfig;

public class NewCreateAliTransMoneyActivity extends BaseActivity {
  /**
   * Amount text as typed, set only when done passes validation; read by the pay sheet and again
   * when the result is built.
   */
  private String money;
  /**
   * Chat id from the "chat_id" extra; 0 when the extra is absent.
   */
  public long chatId;

  @Override
  public int getContentViewResId() {
    return R.layout.activity_new_create_ali_trans_money;
  }

  @BindView(R.id.img_head)
  ImageView imgHead;
  @BindView(R.id.img_vip_grade)
  ImageView imgGrade;

  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_real_name)
  TextView tvRealName;
  @BindView(R.id.tv_phone)
  TextView tvPhone;

  @BindView(R.id.edt_input)
  EditText edtInput;

  @BindView(R.id.ll_kb)
  LinearLayout llKb;
  @BindView(R.id.kb)
  AliTransMoneyKeyBoardView keyBoardView;

  @BindView(R.id.tv_0)
  TextView tv0;
  @BindView(R.id.tv_1)
  TextView tv1;
  @BindView(R.id.tv_2)
  TextView tv2;
  @BindView(R.id.tv_3)
  TextView tv3;
  @BindView(R.id.tv_4)
  TextView tv4;
  @BindView(R.id.tv_5)
  TextView tv5;

  @BindView(R.id.edt_remark)
  EditText edtRemark;

  /**
   * Loaded from the chat's message holder id in initView; edits to real name and account are saved
   * through it.
   */
  Friend friend;
  private String vipGrade;

  @Override
  public void initView() {
    imgTitleLeft.setVisibility(View.VISIBLE);
    tvTitleLeft.setVisibility(View.VISIBLE);
    tvTitleRight.setVisibility(View.VISIBLE);
    vTitleLine.setVisibility(View.GONE);

    tvTitleLeft.setText("转到支付宝账户");
    tvTitleLeft.setTextSize(17);
    tvTitleRight.setText("转账记录");
    tvTitleRight.setTextSize(16);

    Intent intent = getIntent();
    chatId = intent.getLongExtra("chat_id", 0);

    friend = new Friend(new Chat.SingleChat(chatId).getMsgHolderId());
    vipGrade = friend.getVipGrade();

    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
    Glide.with(context).load(friend.getHeadImageUrl()).apply(options).into(imgHead);
    tvName.setText(friend.getShowName());

    // setShowSoftInputOnFocus exists from API 21 on; keeping the system keyboard shut leaves the
    // keypad view as the field's input.
    if (Build.VERSION.SDK_INT >= 21) {
      edtInput.setShowSoftInputOnFocus(false);
    }

    // Strangers get a masked name: "**" plus the last character of the real name, or of the shown
    // name when no real name is stored, e.g. "Zhang" shows as （**g）. Other friends show the full
    // name.
    if (friend.getIsStranger()) {
      if (StringUtils.isEmptyT(friend.getRealName())) {
        tvRealName.setText(String.format("（**%s）", friend.getShowName().substring(friend.getShowName().length() - 1, friend.getShowName().length())));
      } else {
        tvRealName.setText(String.format("（**%s）", friend.getRealName().substring(friend.getRealName().length() - 1, friend.getRealName().length())));
      }
    } else {
      if (StringUtils.isEmptyT(friend.getRealName())) {
        tvRealName.setText(String.format("（%s）", friend.getShowName()));
      } else {
        tvRealName.setText(String.format("（%s）", friend.getRealName()));
      }
    }
    // With no stored account, the label keeps its layout text.
    if (!StringUtils.isEmptyT(friend.getAccount())) {
      tvPhone.setText(friend.getAccount());
    }

    // Grades "1" to "4" map to icons 0 to 3; any other value, null included, leaves the grade
    // image as laid out.
    if ("1".equals(vipGrade)) {
      Glide.with(context).load(R.drawable.icon_grade_0).into(imgGrade);
    } else if ("2".equals(vipGrade)) {
      Glide.with(context).load(R.drawable.icon_grade_1).into(imgGrade);
    } else if ("3".equals(vipGrade)) {
      Glide.with(context).load(R.drawable.icon_grade_2).into(imgGrade);
    } else if ("4".equals(vipGrade)) {
      Glide.with(context).load(R.drawable.icon_grade_3).into(imgGrade);
    }

    // Confirm refuses empty text, saves the new real name on friend and redraws the label with the
    // same masking rule used above.
    tvRealName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        EasyDialog easyDialog = new EasyDialog(R.layout.dialog_alipay_edit_text, context);
        easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
          @Override
          public void onBindDialog(EasyDialogHolder holder) {
            final ClearEditTextView clearEditTextView = holder.getView(R.id.edt_text);
            holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, view -> {
              if (StringUtils.isEmptyT(clearEditTextView.getText())) {
                ToastUtils.showCenter("文本不能为空");
                return;
              }
              String realName = clearEditTextView.getText().toString();
              friend.saveRealName(realName);
              if (friend.getIsStranger()) {
                tvRealName.setText(String.format("（**%s）", realName.substring(realName.length() - 1, realName.length())));
              } else {
                tvRealName.setText(String.format("（%s）", realName));
              }
              holder.dismissDialog();
            });
          }
        });
        easyDialog.showDialog();
      }
    });

    // The dialog is prefilled with the current label text; confirm refuses empty text, saves it on
    // friend and shows it wrapped in （）.
    tvPhone.setOnClickListener(view -> {
      EasyDialog easyDialog = new EasyDialog(R.layout.dialog_alipay_edit_text, context);
      easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
        @Override
        public void onBindDialog(EasyDialogHolder holder) {
          final ClearEditTextView clearEditTextView = holder.getView(R.id.edt_text);
          clearEditTextView.setText(tvPhone.getText().toString());
          holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismissDialog());
          holder.setOnClickListener(R.id.tv_confirm, view -> {
            if (StringUtils.isEmptyT(clearEditTextView.getText())) {
              ToastUtils.showCenter("文本不能为空");
              return;
            }
            String account = clearEditTextView.getText().toString();
            friend.saveAccount(account);
            tvPhone.setText(String.format("（%s）", account));
            holder.dismissDialog();
          });
        }
      });
      easyDialog.showDialog();
    });

    WeChatTransMoneyKeyBoardView.OnKeyboardClickListener clickListener = new WeChatTransMoneyKeyBoardView.OnKeyboardClickListener() {
      @Override
      public void onKeyInput(String value) {
        // A point is appended only if none is present, so the text holds at most one ".".
        if (".".equals(value)) {
          if (!edtInput.getText().toString().contains(".")) {
            edtInput.getText().append(".");
          }
        } else {
          String dataStr = edtInput.getText().toString();
          int length = dataStr.length();
          int pointIndex = dataStr.indexOf(".");
          // With a point present, a digit is added only while fewer than two digits follow it: for
          // "12.3" the length 4 minus index 2 is 2 < 3, so "12.34" is allowed; then 5 - 2 = 3
          // stops further digits.
          if (pointIndex >= 0) {
            if (length - pointIndex < 3) {
              edtInput.getText().append(value);
            }
          } else {
            edtInput.getText().append(value);
          }
        }
      }

      @Override
      public void onKeyDeleteClicked() {
        // Backspace removes the last character and does nothing on an empty field.
        if (edtInput.getText().length() == 0) {
          return;
        }
        edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
      }

      @Override
      public void onKeyDoneClicked() {
        // Rejects empty text, a lone ".", and anything starting with "0", which also blocks "0.5";
        // a leading point such as ".5" passes.
        if (edtInput.getText() == null || edtInput.getText().toString().length() == 0 || ".".equals(edtInput.getText().toString()) || edtInput.getText().toString().startsWith("0")) {
          ToastUtils.showCenter("请输入金额后再转账~");
          return;
        }

        money = edtInput.getText().toString();
        showPayDialog();
      }
    };
    keyBoardView.setOnKeyboardClickListener(clickListener);

    // Each preset label copies its own text into the remark field, replacing what was there.
    tv0.setOnClickListener(view -> edtRemark.setText(tv0.getText().toString()));
    tv1.setOnClickListener(view -> edtRemark.setText(tv1.getText().toString()));
    tv2.setOnClickListener(view -> edtRemark.setText(tv2.getText().toString()));
    tv3.setOnClickListener(view -> edtRemark.setText(tv3.getText().toString()));
    tv4.setOnClickListener(view -> edtRemark.setText(tv4.getText().toString()));
    tv5.setOnClickListener(view -> edtRemark.setText(tv5.getText().toString()));
  }

  /**
   * Bottom sheet that echoes money and offers close or pay; pay opens the loading dialog before
   * dismissing this sheet.
   */
  private void showPayDialog() {
    EasyDialog easyDialog = new EasyDialog(this);
    easyDialog.setDialogConfig(new IEasyDialogConfig() {
      Dialog dialog;
      ImageView imgClose;
      TextView tvMoney;
      RTextView tvPay;

      @Override
      public void onBindDialog(View rootView, AlertDialog dialog) {
        // onConfigDialog reads the window through this field, so it relies on onBindDialog having
        // run first.
        this.dialog = dialog;

        imgClose = rootView.findViewById(R.id.img_close);
        tvMoney = rootView.findViewById(R.id.tv_money);
        tvPay = rootView.findViewById(R.id.tv_pay);

        tvMoney.setText(money);

        imgClose.setOnClickListener(v -> this.dialog.dismiss());
        tvPay.setOnClickListener(v -> {
          showLoading();
          this.dialog.dismiss();
        });
      }

      @Override
      public boolean onHandleMessage(Message msg) {
        return false;
      }

      @Override
      public void onConfigDialog(WindowManager.LayoutParams params) {
        // Full width, 428 dp tall and pinned to the bottom with no margins; clearing the window
        // background leaves only the layout's own drawing.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = dp2px(428);
        params.horizontalMargin = 0.0F;
        params.verticalMargin = 0.0F;
        params.gravity = Gravity.BOTTOM;

        dialog.getWindow().setBackgroundDrawable(null);
      }
    });
    easyDialog.setRootView(R.layout.dialog_ali_trans_pay);
    easyDialog.showDialog();
  }

  /**
   * Centred 122 dp loading dialog that an outside touch cannot close; it ends when the worker
   * thread finishes.
   */
  private void showLoading() {
    EasyDialog easyDialog = new EasyDialog(context);
    easyDialog.setDialogConfig(new IEasyDialogConfig() {
      AlertDialog dialog;

      ImageView img;

      @Override
      public void onBindDialog(View rootView, AlertDialog dialog) {
        this.dialog = dialog;
        rootView.setBackgroundResource(R.color.transparent);

        img = rootView.findViewById(R.id.img_loading);

        Glide.with(NewCreateAliTransMoneyActivity.this.context).load(R.drawable.gif_ali_loading_pay).into(img);

        // The 900 ms wait runs off the UI thread, so the loading GIF keeps animating; an interrupt
        // is only printed and the steps go on.
        new Thread() {
          @Override
          public void run() {
            super.run();
            try {
              Thread.sleep(900);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            // Carries money, the friend's head URL and account, and the texts now shown in the
            // name and real-name labels, so the real name is passed in its displayed, possibly
            // masked, form.
            BundleBuilder bundleBuilder = BundleBuilder.create("money", money);
            bundleBuilder.put("head", friend.getHeadImageUrl());
            bundleBuilder.put("account", friend.getAccount());
            bundleBuilder.put("name", tvName.getText().toString());
            bundleBuilder.put("realName", tvRealName.getText().toString());
            // When the callback fires, this activity sets its own result and finishes, so the
            // caller gets the data only after PaySuccessActivity reports back.
            NewCreateAliTransMoneyActivity.this.startActivityForResult(PaySuccessActivity.class, bundleBuilder.build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
              @Override
              public void OnActivityRequestResult(int requestCode, Intent data) {
                // The list holds, in order, the amount from Money.toHundredLong as a string, the
                // literal "true" and the current remark; it goes back with RESULT_OK under the
                // "dataList" key.
                long hundredLong = new Money(money).toHundredLong();
                ArrayList<String> dataList = new ArrayList<String>() {{
                  add(String.valueOf(hundredLong));
                  add("true");
                  add(edtRemark.getText().toString());
                }};
                setResult(RESULT_OK, new Intent() {
                  {
                    putStringArrayListExtra("dataList", dataList);
                  }
                });
                NewCreateAliTransMoneyActivity.this.finish();
              }
            });


            // Dismissed only after the start is requested, so the loading dialog stays up through
            // the whole wait.
            dialog.dismiss();
          }
        }.start();
      }

      @Override
      public boolean onHandleMessage(Message msg) {
        return false;
      }

      @Override
      public void onConfigDialog(WindowManager.LayoutParams params) {
        params.width = dp2px(122);
        params.height = dp2px(122);
        params.horizontalMargin = 0.0F;
        params.verticalMargin = 0.0F;
        params.gravity = Gravity.CENTER;

        dialog.getWindow().setBackgroundDrawable(null);
      }
    });
    easyDialog.setRootView(R.layout.wechat_loading);
    easyDialog.setAllowDismissWhenTouchOutside(false);
    easyDialog.showDialog();
  }

  private void showKb() {
    llKb.setVisibility(View.VISIBLE);
  }

  private void hideKb() {
    llKb.setVisibility(View.GONE);
  }
}
