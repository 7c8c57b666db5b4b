/*
 * Shows a credit-score page whose values all come from Constants.AliPay and lets the user edit
 * them in place. initView first sizes the top spacer and fills in the avatar, masked name, counts,
 * score badge and rating label. It then gives each tappable area an EasyDialog. Each dialog's
 * confirm button checks the input, updates the visible text and writes the new value back to
 * Constants.AliPay, so the next time the page opens it shows the edited values. The score picks
 * both a badge drawable and a rating label through the same 60-point bucket ladder. That ladder
 * appears twice, once for the stored score and once after an edit, and the two copies must stay
 * identical.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.bumptech.glide.Glide;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

/**
 * Every view field below is filled by ZhimaCreditActivity_ViewBinding before initView runs, and is
 * set back to null by unbind, so the fields are only valid between those two points.
 */
public class ZhimaCreditActivity extends BaseActivity {


    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.ll_left)
    LinearLayout llLeftFinish;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.tv_credit_record)
    TextView tvCreditRecord;
    @BindView(R.id.tv_sesame)
    TextView tvSesame;
    @BindView(R.id.tv_zhi_ma_credit)
    TextView tvZhiMaCredit;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rlProgressBar;
    @BindView(R.id.ll_credit_record)
    LinearLayout llCreditRecord;
    @BindView(R.id.ll_sesame)
    LinearLayout llSesame;
    @BindView(R.id.img_credit_bg)
    ImageView imgCredit;
    /**
     * Spacer at the top of the page; initView gives it a height proportional to the screen width.
     */
    @BindView(R.id.v_top)
    View VTop;
    @BindView(R.id.v_right)
    View VRight;
    @BindView(R.id.ll_card)
    LinearLayout llCard;


    /**
     * Layout inflated for this page; every id bound below must exist in it, or binding fails when
     * the activity starts.
     */
    @Override
    public int getContentViewResId() {
        return R.layout.activity_zhima_credit;
    }

    /**
     * Returning false leaves the page without the base title bar, so llLeftFinish is the only
     * close control.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Runs once the views are bound; everything here reads Constants.AliPay at that moment, and
     * later edits update the views directly rather than calling this again.
     */
    @Override
    public void initView() {
        //设置状态栏的高度
        VTop.getLayoutParams().height = SCREEN_WIDTH * 200 / 1125;
        // The height is computed as a share of SCREEN_WIDTH, multiplying before dividing so
        // integer division does not truncate early; a width of 1080 gives 1080 * 200 / 1125 = 192
        // px. Passing the same params object back to setLayoutParams makes the view request a new
        // layout so that height takes effect.
        VTop.setLayoutParams(VTop.getLayoutParams());

        // The avatar is loaded asynchronously and its corners are cropped with a 4 dp radius
        // converted to pixels.
        Glide.with(context)
                .load(Constants.AliPay.getUserImage())
                .transform(new CropCornerTransformation(context,dp2px(4)))
                .into(imgHead);

        //关闭
        llLeftFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both count views share one typeface loaded from the app's assets, so the font file must
        // be shipped under fonts/.
        Typeface typeface = Typeface.createFromAsset(
                getAssets(), "fonts/DINPro-Medium.ttf");
        tvCreditRecord.setTypeface(typeface);
        tvSesame.setTypeface(typeface);
        // Only the last character of the stored name is shown, behind a fixed "**" prefix, so the
        // name is expected to be non-empty; for example "Lina" is shown as "**a".
        tvName.setText("**" + Constants.AliPay.getUserName().substring(Constants.AliPay.getUserName().length() - 1, Constants.AliPay.getUserName().length()));
        tvCreditRecord.setText(String.valueOf(Constants.AliPay.getZhiMaRecord()));
        tvZhiMaCredit.setText(String.valueOf(Constants.AliPay.getZhiMaCredit()));
        tvSesame.setText(String.valueOf(Constants.AliPay.getZhiMaSesame()));
        // Picks the badge and label from the stored score. Exactly 350 gets icon_credit_300, and
        // each later bucket covers a half-open range of 60 (above the lower bound, up to and
        // including the upper), loading the drawable named after its lower bound. For example, 600
        // falls in (590, 650], so it shows icon_credit_590 with the 信用良好 label. A stored score
        // outside 350 to 950 matches no branch and leaves the layout's default image and label.
        if (Constants.AliPay.getZhiMaCredit() == 350) {
            Glide.with(context).load(R.drawable.icon_credit_300).into(imgCredit);
            tvCredit.setText("信用极差");
        } else if (Constants.AliPay.getZhiMaCredit() > 350 && Constants.AliPay.getZhiMaCredit() <= 410) {
            Glide.with(context).load(R.drawable.icon_credit_350).into(imgCredit);
            tvCredit.setText("信用极差");
        } else if (Constants.AliPay.getZhiMaCredit() > 410 && Constants.AliPay.getZhiMaCredit() <= 470) {
            Glide.with(context).load(R.drawable.icon_credit_410).into(imgCredit);
            tvCredit.setText("信用极差");
        } else if (Constants.AliPay.getZhiMaCredit() > 470 && Constants.AliPay.getZhiMaCredit() <= 530) {
            Glide.with(context).load(R.drawable.icon_credit_470).into(imgCredit);
            tvCredit.setText("信用极差");
        } else if (Constants.AliPay.getZhiMaCredit() > 530 && Constants.AliPay.getZhiMaCredit() <= 590) {
            Glide.with(context).load(R.drawable.icon_credit_530).into(imgCredit);
            tvCredit.setText("信用中等");
        } else if (Constants.AliPay.getZhiMaCredit() > 590 && Constants.AliPay.getZhiMaCredit() <= 650) {
            Glide.with(context).load(R.drawable.icon_credit_590).into(imgCredit);
            tvCredit.setText("信用良好");
        } else if (Constants.AliPay.getZhiMaCredit() > 650 && Constants.AliPay.getZhiMaCredit() <= 710) {
            Glide.with(context).load(R.drawable.icon_credit_650).into(imgCredit);
            tvCredit.setText("信用优秀");
        } else if (Constants.AliPay.getZhiMaCredit() > 710 && Constants.AliPay.getZhiMaCredit() <= 770) {
            Glide.with(context).load(R.drawable.icon_credit_710).into(imgCredit);
            tvCredit.setText("信用极好");
        } else if (Constants.AliPay.getZhiMaCredit() > 770 && Constants.AliPay.getZhiMaCredit() <= 830) {
            Glide.with(context).load(R.drawable.icon_credit_770).into(imgCredit);
            tvCredit.setText("信用极好");
        } else if (Constants.AliPay.getZhiMaCredit() > 830 && Constants.AliPay.getZhiMaCredit() <= 890) {
            Glide.with(context).load(R.drawable.icon_credit_830).into(imgCredit);
            tvCredit.setText("信用极好");
        } else if (Constants.AliPay.getZhiMaCredit() > 890 && Constants.AliPay.getZhiMaCredit() <= 950) {
            Glide.with(context).load(R.drawable.icon_credit_890).into(imgCredit);
            tvCredit.setText("信用极好");
        }

        //用户名
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit field starts with the text currently on screen, which is the masked
                // "**x" form rather than the full stored name.
                EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_edit_text, context);
                dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        ClearEditTextView view = holder.getView(R.id.edt_text);
                        view.setText(tvName.getText().toString());

                        //点击，取消弹窗
                        holder.setOnClickListener(R.id.tv_cancel, V -> {
                            holder.dismissDialog();
                        });

                        //确认弹窗
                        holder.setOnClickListener(R.id.tv_confirm, V -> {
                            // An empty entry only shows a toast; because dismissDialog is skipped
                            // on that branch, the dialog stays open for another try.
                            if (StringUtils.isEmptyT(view.getText())) {
                                ToastUtils.showCenter("文本不能为空");
                            } else {
                                // The full entered text is saved, but only its last character is
                                // shown, using the same masking as the initial render.
                                String currentUserName = view.getText().toString();
                                //停留时存储起来
                                Constants.AliPay.setUserName(currentUserName);
                                tvName.setText("**" +
                                        currentUserName.substring(currentUserName.length() - 1, currentUserName.length()));
                                holder.dismissDialog();
                            }
                        });
                    }
                });
                dialog.showDialog();
            }
        });

        //下次更新日期
        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month and day are entered in separate fields and are kept only as strings, with
                // no check that they form a real date.
                EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_ant_credit_pay, context);
                dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        EditText monthView = holder.getView(R.id.edt_month);
                        EditText dayView = holder.getView(R.id.edt_data);

                        //点击，取消弹窗
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });

                        //确认弹窗
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            // Month is checked before day, so if both are empty only the month
                            // toast appears.
                            if (StringUtils.isEmptyT(monthView.getText())) {
                                ToastUtils.showCenter("月份不能为空~");
                            } else if (StringUtils.isEmptyT(dayView.getText())) {
                                ToastUtils.showCenter("日期不能为空~");
                            } else {
                                //更新显示
                                tvData.setText("下次更新" + monthView.getText().toString() + "月" + dayView.getText().toString() + "日");

                                //停留时存储起来
                                Constants.AliPay.setZhiMaMonth(monthView.getText().toString());
                                Constants.AliPay.setZhiMaDay(dayView.getText().toString());

                                holder.dismissDialog();
                            }
                        });
                    }
                });
                dialog.showDialog();
            }
        });

        //信用记录
        llCreditRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog layout is shared with the llSesame handler; only the confirm branch
                // differs, in which view and which Constants.AliPay setter it updates.
                EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_zhi_ma_credit_num, context);
                dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        EditText view = holder.getView(R.id.edt_number);

                        //点击，取消弹窗
                        holder.setOnClickListener(R.id.tv_cancel, V -> {
                            holder.dismissDialog();
                        });

                        //确认弹窗
                        holder.setOnClickListener(R.id.tv_confirm, V -> {
                            // As with the other dialogs, an empty field keeps the dialog open.
                            if (StringUtils.isEmptyT(view.getText())) {
                                ToastUtils.showCenter("请数量个数~");
                            } else {
                                //更新显示
                                tvCreditRecord.setText(view.getText().toString());
                                //停留时存储起来
                                Constants.AliPay.setZhiMaRecord(Integer.valueOf(view.getText().toString()));

                                holder.dismissDialog();
                            }
                        });
                    }
                });
                dialog.showDialog();
            }
        });

        //芝麻信用个数
        llSesame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog as the credit-record handler, but the result goes to tvSesame and
                // setZhiMaSesame.
                EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_zhi_ma_credit_num, context);
                dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        EditText view = holder.getView(R.id.edt_number);

                        //点击，取消弹窗
                        holder.setOnClickListener(R.id.tv_cancel, V -> {
                            holder.dismissDialog();
                        });

                        //确认弹窗
                        holder.setOnClickListener(R.id.tv_confirm, V -> {
                            if (StringUtils.isEmptyT(view.getText())) {
                                ToastUtils.showCenter("请数量个数~");
                            } else {
                                //更新显示
                                tvSesame.setText(view.getText().toString());
                                //停留时存储起来
                                Constants.AliPay.setZhiMaSesame(Integer.valueOf(view.getText().toString()));

                                holder.dismissDialog();
                            }
                        });
                    }
                });
                dialog.showDialog();
            }
        });

        //芝麻分值
        rlProgressBar.setOnClickListener(v -> {
            EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_edit_zhi_ma_credit, context);
            dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                @Override
                public void onBindDialog(EasyDialogHolder holder) {
                    // The field starts with the score currently shown, so confirming without
                    // changes keeps the same value.
                    holder.setText(R.id.edt_text, tvZhiMaCredit.getText().toString());

                    //点击，取消弹窗
                    holder.setOnClickListener(R.id.tv_cancel, V -> {
                        holder.dismissDialog();
                    });

                    //确认弹窗
                    holder.setOnClickListener(R.id.tv_confirm, V -> {
                        if (
                                StringUtils.isEmptyT(holder.getViewAsEditText(R.id.edt_text).getText().toString())
                        ) {
                            ToastUtils.showCenter("芝麻分不能为空");
                        } else {

                            // The value is parsed only after the empty check, and the range checks
                            // run before any view or stored state is touched.
                            int credit = Integer.parseInt(holder.getViewAsEditText(R.id.edt_text).getText().toString());
                            // The allowed range is 350 to 950 inclusive; 349 or 951 shows a toast
                            // and leaves the dialog open with nothing changed.
                            if (credit < 350) {
                                ToastUtils.showCenter("芝麻分不能低于350");
                            } else if (credit > 950) {
                                ToastUtils.showCenter("芝麻分不能大于950");
                            } else {

                                // Same ladder as the initial render: 350 maps to icon_credit_300,
                                // and for example 720 falls in (710, 770], giving icon_credit_710
                                // with 信用极好. Every value that passed the range check hits exactly
                                // one branch.
                                if (credit == 350) {
                                    Glide.with(context).load(R.drawable.icon_credit_300).into(imgCredit);
                                    tvCredit.setText("信用极差");
                                } else if (credit > 350 && credit <= 410) {
                                    Glide.with(context).load(R.drawable.icon_credit_350).into(imgCredit);
                                    tvCredit.setText("信用极差");
                                } else if (credit > 410 && credit <= 470) {
                                    Glide.with(context).load(R.drawable.icon_credit_410).into(imgCredit);
                                    tvCredit.setText("信用极差");
                                } else if (credit > 470 && credit <= 530) {
                                    Glide.with(context).load(R.drawable.icon_credit_470).into(imgCredit);
                                    tvCredit.setText("信用极差");
                                } else if (credit > 530 && credit <= 590) {
                                    Glide.with(context).load(R.drawable.icon_credit_530).into(imgCredit);
                                    tvCredit.setText("信用中等");
                                } else if (credit > 590 && credit <= 650) {
                                    Glide.with(context).load(R.drawable.icon_credit_590).into(imgCredit);
                                    tvCredit.setText("信用良好");
                                } else if (credit > 650 && credit <= 710) {
                                    Glide.with(context).load(R.drawable.icon_credit_650).into(imgCredit);
                                    tvCredit.setText("信用优秀");
                                } else if (credit > 710 && credit <= 770) {
                                    Glide.with(context).load(R.drawable.icon_credit_710).into(imgCredit);
                                    tvCredit.setText("信用极好");
                                } else if (credit > 770 && credit <= 830) {
                                    Glide.with(context).load(R.drawable.icon_credit_770).into(imgCredit);
                                    tvCredit.setText("信用极好");
                                } else if (credit > 830 && credit <= 890) {
                                    Glide.with(context).load(R.drawable.icon_credit_830).into(imgCredit);
                                    tvCredit.setText("信用极好");
                                } else if (credit > 890 && credit <= 950) {
                                    Glide.with(context).load(R.drawable.icon_credit_890).into(imgCredit);
                                    tvCredit.setText("信用极好");
                                }

                                //更新显示
                                tvZhiMaCredit.setText(String.valueOf(credit));
                                //停留时存储起来
                                Constants.AliPay.setZhiMaCredit(credit);

                                // Closing happens only after a successful save; every rejected
                                // input leaves the dialog up.
                                holder.dismissDialog();

                            }

                        }
                    });
                }
            });
            dialog.showDialog();
        });

    }


}
