/*
 * Builds an editable yearly bill screen with three tabs: spending, income and other. Each tab
 * shows a year label and a five-row ranking of category amounts. Every value is kept in the
 * accessors of Constants.WeChat. initView reads them once to fill the views, and each edit dialog
 * writes back through the same setters, so payData, incomeData and otherData keep the store and
 * the screen in step. ButterKnife routes clicks to onViewClicked, which switches tabs or opens
 * year pickers, count dialogs, ranking editors or a numeric keyboard. The isExpenditure flag, set
 * on each tab switch, decides which total the keyboard overwrites.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.MVP_View.Dialog.YearMonthTimeSeletorDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.YGKeyBoardView;
import com.IxriNo.WeBusiness.YGApplication;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easydialog.IEasyDialogConfig;

/**
 * Overrides three hooks of BaseFragment. The context, SCREEN_WIDTH and dp2px used throughout are
 * not declared in this class, so they come from BaseFragment.
 */
public class YearBillFragment extends BaseFragment {

    /**
     * Spending header views. tvPayMoney is written by initView, by payData (as the sum of the five
     * spending categories) and by the keyboard dialog when isExpenditure is true, so its value is
     * whichever of these ran last.
     */
    @BindView(R.id.tv_money_symbol)
    TextView tvMoneySymbol;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_time_expenditure)
    TextView tvTime;
    @BindView(R.id.tv_expenditure_num)
    TextView tvExpenditureNum;
    /**
     * Icons for spending ranks one to five, largest amount first. payData sets each background to
     * the icon of the category found at that rank.
     */
    @BindView(R.id.img_first)
    ImageView imgFirst;
    @BindView(R.id.img_second)
    ImageView imgSecond;
    @BindView(R.id.img_third)
    ImageView imgThird;
    @BindView(R.id.img_four)
    ImageView imgFour;
    @BindView(R.id.img_five)
    ImageView imgFive;
    /**
     * Spending bars for ranks one to five. payData gives them all the same max, the whole-unit
     * total, and gives each the whole-unit amount of its rank's category as progress.
     */
    @BindView(R.id.progressBar_first)
    ProgressBar progressBarFirst;
    @BindView(R.id.progressBar_second)
    ProgressBar progressBarSecond;
    @BindView(R.id.progressBar_third)
    ProgressBar progressBarThird;
    @BindView(R.id.progressBar_four)
    ProgressBar progressBarFour;
    @BindView(R.id.progressBar_five)
    ProgressBar progressBarFive;
    /**
     * Name and amount labels for each spending rank, paired by position with the icons and bars
     * above. The amount label is always rewritten by payData, but the name only when that rank's
     * value is positive.
     */
    @BindView(R.id.tv_first_name_ranking)
    TextView tvFirstName;
    @BindView(R.id.tv_first_money_ranking)
    TextView tvFirstMoney;
    @BindView(R.id.tv_second_name_ranking)
    TextView tvSecondName;
    @BindView(R.id.tv_second_money_ranking)
    TextView tvSecondMoney;
    @BindView(R.id.tv_third_name_ranking)
    TextView tvThirdName;
    @BindView(R.id.tv_third_money_ranking)
    TextView tvThirdMoney;
    @BindView(R.id.tv_four_name_ranking)
    TextView tvFourName;
    @BindView(R.id.tv_four_money_ranking)
    TextView tvFourMoney;
    @BindView(R.id.tv_five_name_ranking)
    TextView tvFiveName;
    @BindView(R.id.tv_five_money_ranking)
    TextView tvFiveMoney;
    /**
     * Tab captions. The tab handlers give the chosen one opaque white text and the other two
     * translucent white.
     */
    @BindView(R.id.tv_expenditure)
    TextView tvExpenditure;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    /**
     * Markers for the chosen tab. Each tab handler makes exactly one of the three visible.
     */
    @BindView(R.id.img_expenditure)
    ImageView imgExpenditure;
    @BindView(R.id.img_income)
    ImageView imgIncome;
    @BindView(R.id.rl_expenditure)
    RelativeLayout rlExpenditure;
    @BindView(R.id.rl_income)
    RelativeLayout rlIncome;
    //收入
    @BindView(R.id.tv_income_money_symbol)
    TextView tvIncomeMoneySymbol;
    /**
     * Income header views. initView fills them from the stored income time, count and total, and
     * incomeData overwrites the total with the sum of the five income categories.
     */
    @BindView(R.id.tv_income_money)
    TextView tvIncomeMoney;
    @BindView(R.id.tv_time_income)
    TextView tvIncomeTime;
    @BindView(R.id.tv_income_num)
    TextView tvIcomeNum;
    /**
     * Income rank icons, with the same layout as the spending ones but their own category icons
     * (refund, qr code and other among them).
     */
    @BindView(R.id.img_first_income)
    ImageView imgFirstIncome;
    @BindView(R.id.img_second_income)
    ImageView imgSecondIncome;
    @BindView(R.id.img_third_income)
    ImageView imgThirdIncome;
    @BindView(R.id.img_four_income)
    ImageView imgFourIncome;
    @BindView(R.id.img_five_income)
    ImageView imgFiveIncome;
    @BindView(R.id.tv_first_name_ranking_income)
    TextView tvFirstNameIncome;
    @BindView(R.id.tv_first_money_ranking_income)
    TextView tvFirstMoneyIncome;
    @BindView(R.id.tv_second_name_ranking_income)
    TextView tvSecondNameIncome;
    @BindView(R.id.tv_second_money_ranking_income)
    TextView tvSecondMoneyIncome;
    @BindView(R.id.tv_third_name_ranking_income)
    TextView tvThirdNameIncome;
    @BindView(R.id.tv_third_money_ranking_income)
    TextView tvThirdMoneyIncome;
    @BindView(R.id.tv_four_name_ranking_income)
    TextView tvFourNameIncome;
    @BindView(R.id.tv_four_money_ranking_income)
    TextView tvFourMoneyIncome;
    @BindView(R.id.tv_five_name_ranking_income)
    TextView tvFiveNameIncome;
    @BindView(R.id.tv_five_money_ranking_income)
    TextView tvFiveMoneyIncome;
    /**
     * Income bars. Unlike the spending bars they count hundredths: incomeData multiplies the total
     * and each amount by 100 before the int cast.
     */
    @BindView(R.id.progressBar_first_income)
    ProgressBar progressBarFirstIncome;
    @BindView(R.id.progressBar_second_income)
    ProgressBar progressBarSecondIncome;
    @BindView(R.id.progressBar_third_income)
    ProgressBar progressBarThirdIncome;
    @BindView(R.id.progressBar_four_income)
    ProgressBar progressBarFourIncome;
    @BindView(R.id.progressBar_five_income)
    ProgressBar progressBarFiveIncome;
    /**
     * Whole spending ranking rows, held as LinearLayouts even though their ids start with tv_.
     * initView gives each a long-press handler that can hide it.
     */
    @BindView(R.id.tv_ranking_first)
    LinearLayout llRankingFirst;
    @BindView(R.id.tv_ranking_second)
    LinearLayout llRankingSecond;
    @BindView(R.id.tv_ranking_third)
    LinearLayout llRankingThird;
    @BindView(R.id.tv_ranking_four)
    LinearLayout llRankingFour;
    @BindView(R.id.tv_ranking_five)
    LinearLayout llRankingFive;
    /**
     * Whole income ranking rows, with the same long-press hiding as the spending rows, applied row
     * by row.
     */
    @BindView(R.id.tv_ranking_first_income)
    LinearLayout llRankingFirstIncome;
    @BindView(R.id.tv_ranking_second_income)
    LinearLayout llRankingSecondIncome;
    @BindView(R.id.tv_ranking_third_income)
    LinearLayout llRankingThirdIncome;
    @BindView(R.id.tv_ranking_four_income)
    LinearLayout llRankingFourIncome;
    @BindView(R.id.tv_ranking_five_income)
    LinearLayout llRankingFiveIncome;
    //其他
    @BindView(R.id.tv_other)
    TextView tvOther;
    /**
     * Views of the other tab. This tab has a year label, names, amounts and icons, but no total,
     * count line or progress bars, so otherData only fills labels and icons.
     */
    @BindView(R.id.rl_other)
    RelativeLayout rlOther;
    @BindView(R.id.img_other)
    ImageView imgOther;
    @BindView(R.id.tv_time_other)
    TextView tvTimeOther;
    @BindView(R.id.tv_first_name_ranking_other)
    TextView tvFirstNameOther;
    @BindView(R.id.tv_first_money_ranking_other)
    TextView tvFirstMoneyOther;
    @BindView(R.id.tv_second_name_ranking_other)
    TextView tvSecondNameOther;
    @BindView(R.id.tv_second_money_ranking_other)
    TextView tvSecondMoneyOther;
    @BindView(R.id.tv_third_name_ranking_other)
    TextView tvThirdNameOther;
    @BindView(R.id.tv_third_money_ranking_other)
    TextView tvThirdMoneyOther;
    @BindView(R.id.tv_four_name_ranking_other)
    TextView tvFourNameOther;
    @BindView(R.id.tv_four_money_ranking_other)
    TextView tvFourMoneyOther;
    @BindView(R.id.tv_five_name_ranking_other)
    TextView tvFiveNameOther;
    @BindView(R.id.tv_five_money_ranking_other)
    TextView tvFiveMoneyOther;
    @BindView(R.id.img_first_other)
    ImageView imgFirstOther;
    @BindView(R.id.img_second_other)
    ImageView imgSecondOther;
    @BindView(R.id.img_third_other)
    ImageView imgThirdOther;
    @BindView(R.id.img_four_other)
    ImageView imgFourOther;
    @BindView(R.id.img_five_other)
    ImageView imgFiveOther;
    /**
     * Whole rows of the other-tab ranking, hidden individually by their long-press handlers.
     */
    @BindView(R.id.tv_ranking_first_other)
    LinearLayout llRankingFirstOther;
    @BindView(R.id.tv_ranking_second_other)
    LinearLayout llRankingSecondOther;
    @BindView(R.id.tv_ranking_third_other)
    LinearLayout llRankingThirdOther;
    @BindView(R.id.tv_ranking_four_other)
    LinearLayout llRankingFourOther;
    @BindView(R.id.tv_ranking_five_other)
    LinearLayout llRankingFiveOther;

    /**
     * Content sections swapped by the tab cases. Spending and income each own a part one and a
     * part two, while the other tab owns only a part two. Choosing the other tab therefore hides
     * both part ones and leaves no part one showing.
     */
    @BindView(R.id.ll_expenditure_part_one)
    LinearLayout llExpenditurePartOne;
    @BindView(R.id.ll_income_part_one)
    LinearLayout llIncomePartOne;
    @BindView(R.id.ll_expenditure_part_second)
    LinearLayout llExpenditurePartSecond;
    @BindView(R.id.ll_income_part_second)
    LinearLayout llIncomePartSecond;
    @BindView(R.id.ll_other_part_second)
    LinearLayout llOtherPartSecond;

    /**
     * Starts true and is set true by the spending tab and false by both the income and other tabs.
     * It is read only in the keyboard's done handler, which writes the spending total when it is
     * true and the income total otherwise.
     */
    private boolean isExpenditure = true;

    /**
     * Fills the screen in a fixed order: font, stored year labels and counts, stored totals, then
     * the three ranking builders, and finally the fifteen long-press handlers. The ranking
     * builders also write the store, so opening the fragment rewrites stored category amounts in
     * String.valueOf form, e.g. a stored 120 comes back as 120.0.
     */
    @Override
    public void initView() {
        //设置字体
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        // Only the two currency symbols and the two totals get the asset font. The other-tab views
        // and the rankings keep the layout's font.
        tvMoneySymbol.setTypeface(typeface);
        tvPayMoney.setTypeface(typeface);
        tvIncomeMoneySymbol.setTypeface(typeface);
        tvIncomeMoney.setTypeface(typeface);
        //设置时间
        tvTime.setText(Constants.WeChat.getExpenditureTime());
        // The year labels show whatever string was stored. The pickers below store the formatted
        // year, so these labels and the pickers share one format.
        tvIncomeTime.setText(Constants.WeChat.getIncomeTime());
        tvTimeOther.setText(Constants.WeChat.getOtherTime());
        // Count lines are built as a fixed prefix, the stored count, then a fixed suffix. For
        // example, a stored 12 gives 共支出12笔 合计. The count dialogs rebuild the same pattern, so a
        // wording change has to be made in both places.
        tvExpenditureNum.setText("共支出" + Constants.WeChat.getBillPayNum() + "笔 合计");
        tvIcomeNum.setText("共收入" + Constants.WeChat.getBillIncomeNum() + "笔 合计");
        //设置支出和收入的总金额
        tvPayMoney.setText(Constants.WeChat.getBillPayMoney());
        // Both totals written here are replaced almost at once: payData and incomeData each write
        // the sum of their five categories to the same label and to the store. A total typed
        // earlier on the keyboard does not survive reopening the fragment unless it equals that
        // sum.
        tvIncomeMoney.setText(Constants.WeChat.getBillIncomeMoney());
        //设置支出的数据
        payData(Constants.WeChat.getBillPayMoneyFirst(), Constants.WeChat.getBillPayMoneySecond(),
                Constants.WeChat.getBillPayMoneyThird(), Constants.WeChat.getBillPayMoneyFour(),
                Constants.WeChat.getBillPayMoneyFive());
        //设置收入的数据
        incomeData(Constants.WeChat.getBillIncomeMoneyFirst(), Constants.WeChat.getBillIncomeMoneySecond(),
                Constants.WeChat.getBillIncomeMoneyThird(), Constants.WeChat.getBillIncomeMoneyFour(),
                Constants.WeChat.getBillIncomeMoneyFive());
        //设置其他的数据
        otherData(Constants.WeChat.getBillOtherFirst(), Constants.WeChat.getBillOtherSecond(),
                Constants.WeChat.getBillOtherThird(), Constants.WeChat.getBillOtherFour(),
                Constants.WeChat.getBillOtherFive());

        //长按删除数据
        llRankingFirst.setOnLongClickListener(new View.OnLongClickListener() {
            // Long-press handler for the first spending row. All fifteen handlers below share this
            // body and differ only in the row they hide, so a change to the dialog has to be
            // repeated in each.
            @Override
            public boolean onLongClick(View view) {
                // A new dialog is built on every long press from the delete-tips layout. Nothing
                // is cached, so each press makes a fresh instance.
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                // The bind callback wires the layout's two buttons: cancel only closes the dialog,
                // and delete hides the row and then closes it.
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        // Hiding sets only this row to GONE. The stored amounts, the other rows
                        // and the bars stay as they are, and nothing in this class sets a row back
                        // to VISIBLE, so it stays hidden until the view is rebuilt. A later
                        // payData call still writes the hidden row's labels.
                        llRankingFirst.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                // Sizes the dialog window. SCREEN_WIDTH / 5 is integer division done before the
                // multiply, so a 1080 px width gives 216 × 4 = 864 px, and a 1084 px width also
                // gives 864 px because the remainder is dropped first.
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    // The dialog reference comes from the config callback and is used directly for
                    // its window, so this runs only once the library has a window for it.
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                // Returning true consumes the long press, so Android does not also deliver it as a
                // click on the same row.
                return true;
            }
        });
        // Second spending row. The dialog and sizing are identical to the first handler; only the
        // hidden row differs.
        llRankingSecond.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingSecond.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });
        llRankingThird.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingThird.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });
        llRankingFour.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingFour.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });
        llRankingFive.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingFive.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });

        // Income rows reuse the same confirm-and-hide dialog. Hiding an income row does not affect
        // the spending or other row of the same rank.
        llRankingFirstIncome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingFirstIncome.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });
        llRankingSecondIncome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingSecondIncome.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });
        llRankingThirdIncome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingThirdIncome.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });
        llRankingFourIncome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingFourIncome.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });
        llRankingFiveIncome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingFiveIncome.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });

        // Other-tab rows. Same dialog and sizing, and each handler hides only its own row.
        llRankingFirstOther.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingFirstOther.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });
        llRankingSecondOther.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingSecondOther.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });
        llRankingThirdOther.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingThirdOther.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });
        llRankingFourOther.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingFourOther.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });
        llRankingFiveOther.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                easyDialog.setOnBindDialogListener(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismissDialog();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        llRankingFiveOther.setVisibility(View.GONE);
                        holder.dismissDialog();
                    });
                });
                easyDialog.setOnConfigDialogListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                });
                easyDialog.showDialog();
                return true;
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_year_bill;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * ButterKnife sends clicks on these thirteen ids to one method. Each id has a matching case
     * below, so a new id needs both an entry here and a case, or the click does nothing.
     */
    @OnClick({R.id.tv_time_expenditure, R.id.tv_expenditure_num, R.id.rl_expenditure, R.id.ll_ranking_expenditure,
            R.id.rl_income, R.id.tv_pay_money, R.id.tv_income_money, R.id.tv_time_income,
            R.id.tv_income_num, R.id.ll_ranking_income, R.id.rl_other, R.id.ll_ranking_other, R.id.tv_time_other})
    public void onViewClicked(View view) {
        // Thirteen cases, one per listed id. There is no default branch, so an unmatched id falls
        // through silently.
        switch (view.getId()) {
            case R.id.tv_time_expenditure:
                //选择时间
                YearMonthTimeSeletorDialog startTimeDialog = new YearMonthTimeSeletorDialog(YGApplication.CONTEXT, "发送时间", new YearMonthTimeSeletorDialog.OnSelectTimeListener() {
                    // The picker is built with the application context and the title 发送时间. Only
                    // its callback is defined here.
                    @Override
                    public void onSelectTime(long time) {
                        // The picker reports milliseconds. SimpleDateFormat accepts that long as a
                        // Number and prints the year, padded to four digits, in the default time
                        // zone, followed by 年. The same string is shown and stored as the spending
                        // year.
                        String format = new SimpleDateFormat("yyyy年").format(time);
                        tvTime.setText(format);
                        Constants.WeChat.setExpenditureTime(format);
                    }
                });
                // The dialog is shown at once. The label and store change only when the listener
                // fires, so dismissing the picker leaves both unchanged.
                startTimeDialog.show();
                break;
            // Both totals open the same keyboard dialog. The total it writes is chosen by
            // isExpenditure, not by which label was tapped, so tapping the income total while the
            // spending tab is active writes the spending total.
            case R.id.tv_income_money://收入 手动输入数字
                showEditMoneyDialog();
                break;
            case R.id.tv_expenditure_num:
                //选择笔数
                final EasyDialog selectNumberDialog = new EasyDialog(R.layout.dialog_alipay_zhi_ma_credit_num, context);
                // Reuses a count-entry layout. The text of edt_number is read when confirm is
                // tapped, not when the dialog opens.
                selectNumberDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        EditText editText = holder.getView(R.id.edt_number);
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            // An empty field keeps the dialog open with a toast. Any other text,
                            // numeric or not, goes to the label and the store exactly as typed.
                            if (StringUtils.isEmptyT(editText.getText())) {
                                ToastUtils.showCenter("请数量个数~");
                                return;
                            }
                            // Rebuilds the same count line initView uses. For example, input 8
                            // gives 共支出8笔 合计, and the raw 8 is stored.
                            tvExpenditureNum.setText("共支出" + editText.getText().toString() + "笔 合计");
                            Constants.WeChat.setBillPayNum(editText.getText().toString());
                            holder.dismissDialog();
                        });
                    }
                });
                selectNumberDialog.showDialog();
                break;
            // Tab switches only toggle visibility and colours; no data is recomputed. Each tab
            // case sets all three markers, the three year labels, the three caption colours, the
            // flag and the five sections. A view left out of one case would keep the state from
            // the previous tab.
            case R.id.rl_expenditure://切换支出的数据
                imgIncome.setVisibility(View.GONE);
                imgExpenditure.setVisibility(View.VISIBLE);
                imgOther.setVisibility(View.GONE);
                tvTime.setVisibility(View.VISIBLE);
                tvIncomeTime.setVisibility(View.GONE);
                tvTimeOther.setVisibility(View.GONE);
                // Color.parseColor reads #AARRGGBB. #ffffffff is opaque white, and #99ffffff has
                // alpha 0x99, which is 153 of 255 or about 60 percent, marking the unchosen tabs.
                tvExpenditure.setTextColor(Color.parseColor("#ffffffff"));
                tvIncome.setTextColor(Color.parseColor("#99ffffff"));
                tvOther.setTextColor(Color.parseColor("#99ffffff"));
                // The only place the flag becomes true after startup. From here on, the keyboard
                // writes the spending total.
                isExpenditure = true;
                llExpenditurePartOne.setVisibility(View.VISIBLE);
                llIncomePartOne.setVisibility(View.GONE);
                llExpenditurePartSecond.setVisibility(View.VISIBLE);
                llIncomePartSecond.setVisibility(View.GONE);
                llOtherPartSecond.setVisibility(View.GONE);
                break;
            // Income tab: shows the income marker, year label and both income sections, and hides
            // every spending and other view.
            case R.id.rl_income://切换收入的数据
                imgExpenditure.setVisibility(View.GONE);
                imgIncome.setVisibility(View.VISIBLE);
                imgOther.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                tvIncomeTime.setVisibility(View.VISIBLE);
                tvTimeOther.setVisibility(View.GONE);
                tvExpenditure.setTextColor(Color.parseColor("#99ffffff"));
                tvIncome.setTextColor(Color.parseColor("#ffffffff"));
                tvOther.setTextColor(Color.parseColor("#99ffffff"));
                // False on both the income and the other tab, so the keyboard's else branch serves
                // both and the other tab's keyboard writes the income total.
                isExpenditure = false;
                llExpenditurePartOne.setVisibility(View.GONE);
                llIncomePartOne.setVisibility(View.VISIBLE);
                llExpenditurePartSecond.setVisibility(View.GONE);
                llIncomePartSecond.setVisibility(View.VISIBLE);
                llOtherPartSecond.setVisibility(View.GONE);
                break;
            // Same keyboard dialog as the income total. The flag, not this label, decides where
            // the typed amount goes.
            case R.id.tv_pay_money://支出 手动输入数字
                showEditMoneyDialog();
                break;
            // Opens the spending amounts editor. Its confirm reruns payData, which also recomputes
            // the spending total.
            case R.id.ll_ranking_expenditure://支出排行榜
                showDialog();
                break;
            case R.id.tv_time_income:
                // Same picker as the spending year but writes the income label and the stored
                // income year.
                YearMonthTimeSeletorDialog incomeTimeSeletorDialog = new YearMonthTimeSeletorDialog(YGApplication.CONTEXT, "发送时间", new YearMonthTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long time) {
                        String format = new SimpleDateFormat("yyyy年").format(time);
                        tvIncomeTime.setText(format);
                        Constants.WeChat.setIncomeTime(format);
                    }
                });
                incomeTimeSeletorDialog.show();
                break;
            // Same count dialog as the spending one but writes the income count line and the
            // stored income count.
            case R.id.tv_income_num:
                //选择笔数
                final EasyDialog selectIncomeNumberDialog = new EasyDialog(R.layout.dialog_alipay_zhi_ma_credit_num, context);
                // The callback reads edt_number at confirm time. As with spending counts, only an
                // empty field is refused.
                selectIncomeNumberDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        EditText editText = holder.getView(R.id.edt_number);
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            if (StringUtils.isEmptyT(editText.getText())) {
                                ToastUtils.showCenter("请数量个数~");
                                return;
                            }
                            tvIcomeNum.setText("共收入" + editText.getText().toString() + "笔 合计");
                            Constants.WeChat.setBillIncomeNum(editText.getText().toString());
                            holder.dismissDialog();
                        });
                    }
                });
                selectIncomeNumberDialog.showDialog();
                break;
            case R.id.ll_ranking_income://收入排行榜
                showIncomeDialog();
                break;
            // Other tab: hides both part-one sections and both income and spending part twos,
            // showing only the other part two and its year label.
            case R.id.rl_other://切换其他的数据
                imgIncome.setVisibility(View.GONE);
                imgExpenditure.setVisibility(View.GONE);
                imgOther.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
                tvIncomeTime.setVisibility(View.GONE);
                tvTimeOther.setVisibility(View.VISIBLE);
                tvExpenditure.setTextColor(Color.parseColor("#99ffffff"));
                tvIncome.setTextColor(Color.parseColor("#99ffffff"));
                tvOther.setTextColor(Color.parseColor("#ffffffff"));
                isExpenditure = false;
                llExpenditurePartOne.setVisibility(View.GONE);
                llIncomePartOne.setVisibility(View.GONE);
                llExpenditurePartSecond.setVisibility(View.GONE);
                llIncomePartSecond.setVisibility(View.GONE);
                llOtherPartSecond.setVisibility(View.VISIBLE);
                break;
            // Opens the other-tab amounts editor, whose confirm reruns otherData.
            case R.id.ll_ranking_other://其他排行榜
                showOtherDialog();
                break;
            case R.id.tv_time_other:
                //选择时间
                YearMonthTimeSeletorDialog otherDialog = new YearMonthTimeSeletorDialog(YGApplication.CONTEXT, "发送时间", new YearMonthTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long time) {
                        String format = new SimpleDateFormat("yyyy年").format(time);
                        tvTimeOther.setText(format);
                        Constants.WeChat.setOtherTime(format);
                    }
                });
                // Same picker as the other two. Its result is shown and stored as the other-tab
                // year string.
                otherDialog.show();
                break;
        }
    }

    /**
     * Opens the shared five-field amounts layout for spending. Unlike the income and other editors
     * it sets no row captions, so the captions shown are those the layout itself provides.
     */
    private void showDialog() {
        EasyDialog easyDialog = new EasyDialog(R.layout.dialog_year_bill, context);
        easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                // The five fields map by position to the five spending categories in the order
                // payData reads them.
                ClearEditTextView editFirst = holder.getView(R.id.edt_text_first);
                ClearEditTextView editSecond = holder.getView(R.id.edt_text_second);
                ClearEditTextView editThird = holder.getView(R.id.edt_text_third);
                ClearEditTextView editFour = holder.getView(R.id.edt_text_fourth);
                ClearEditTextView editFive = holder.getView(R.id.edt_text_fifth);
                // The fields are pre-filled with the stored amounts in category order, the order
                // payData reads them in.
                editFirst.setText(Constants.WeChat.getBillPayMoneyFirst());
                editSecond.setText(Constants.WeChat.getBillPayMoneySecond());
                editThird.setText(Constants.WeChat.getBillPayMoneyThird());
                editFour.setText(Constants.WeChat.getBillPayMoneyFour());
                editFive.setText(Constants.WeChat.getBillPayMoneyFive());
                holder.setOnClickListener(R.id.tv_cancel, v -> {
                    holder.dismissDialog();
                });
                // Confirm passes the raw field text, in field order, to payData, which parses,
                // sorts, stores and redraws. Non-numeric text makes Double.parseDouble throw
                // inside payData before anything is stored, so the dismiss after it is not
                // reached.
                holder.setOnClickListener(R.id.tv_confirm, v -> {
                    payData(editFirst.getText().toString(),editSecond.getText().toString(),editThird.getText().toString(),
                            editFour.getText().toString(),editFive.getText().toString());
                    holder.dismissDialog();
                });
            }
        });
        easyDialog.showDialog();
    }

    /**
     * 设置支出数据
     */
    private void payData(String firstString, String secondString, String thirdString, String fourString, String fiveString) {
        // Position fixes the category: the first argument is 转账, then 消费支出, 发红包, 支付群收款 and 亲属卡交易,
        // matching the branch order below. The values are parsed, copied into ranks, shown, stored
        // unsorted and summed, and then each rank looks up its category by equal value.
        double first;
        double second;
        double third;
        double four;
        double five;
        // Text that StringUtils.isEmptyT reports empty counts as 0. Anything else goes to
        // Double.parseDouble, which accepts forms such as 12, 12.5 or 1e3 and throws
        // NumberFormatException on text such as 12,5.
        if (StringUtils.isEmptyT(firstString)) {
            first = 0;
        } else {
            first = Double.parseDouble(firstString);
        }
        if (StringUtils.isEmptyT(secondString)) {
            second = 0;
        } else {
            second = Double.parseDouble(secondString);
        }
        if (StringUtils.isEmptyT(thirdString)) {
            third = 0;
        } else {
            third = Double.parseDouble(thirdString);
        }
        if (StringUtils.isEmptyT(fourString)) {
            four = 0;
        } else {
            four = Double.parseDouble(fourString);
        }
        if (StringUtils.isEmptyT(fiveString)) {
            five = 0;
        } else {
            five = Double.parseDouble(fiveString);
        }
        // Arrays.sort orders ascending, so index 4 holds the largest value. For example, inputs
        // 30, 120, 0, 45.5, 0 sort to 0, 0, 30, 45.5, 120, giving ranks one to five as 120, 45.5,
        // 30, 0, 0.
        double[] array = new double[]{first, second, third, four, five};
        Arrays.sort(array);
        double firstValue = array[4];
        double secondValue = array[3];
        double thirdValue = array[2];
        double fourValue = array[1];
        double fiveValue = array[0];
        // Pattern 0.00 prints at least one integer digit and exactly two decimals with no
        // grouping, so 45.5 prints 45.50 and 0 prints 0.00. The decimal separator follows the
        // default locale.
        Format df = new DecimalFormat("0.00");//格式化小数，不足补0
        tvFirstMoney.setText(df.format(firstValue));
        tvSecondMoney.setText(df.format(secondValue));
        tvThirdMoney.setText(df.format(thirdValue));
        tvFourMoney.setText(df.format(fourValue));
        tvFiveMoney.setText(df.format(fiveValue));
        //保存数据
        Constants.WeChat.setBillPayMoneyFirst(String.valueOf(first));
        // The unsorted values are saved per category with String.valueOf, so 120 is saved as 120.0
        // and an empty field as 0.0. These strings feed the editor's prefill and the next
        // initView, and they parse back to the same doubles.
        Constants.WeChat.setBillPayMoneySecond(String.valueOf(second));
        Constants.WeChat.setBillPayMoneyThird(String.valueOf(third));
        Constants.WeChat.setBillPayMoneyFour(String.valueOf(four));
        Constants.WeChat.setBillPayMoneyFive(String.valueOf(five));
        // The sum includes every category, negatives too. With 30, 120, 0, 45.5, 0 it is 195.5,
        // shown and stored as 195.50, replacing any spending total typed on the keyboard.
        double totla = first + second + third + four + five;
        tvPayMoney.setText(df.format(totla));
        Constants.WeChat.setBillPayMoney(df.format(totla));
        // The bars work in whole units because the casts drop fractions: a total of 195.5 gives a
        // max of 195, and the 45.5 category gives progress 45. A double too large for int becomes
        // Integer.MAX_VALUE under Java's narrowing rule.
        progressBarFirst.setMax((int) totla);
        progressBarSecond.setMax((int) totla);
        progressBarThird.setMax((int) totla);
        progressBarFour.setMax((int) totla);
        progressBarFive.setMax((int) totla);
        // Each rank finds its category by comparing its value with the five inputs in category
        // order and taking the first match. Equal amounts all resolve to the earliest category, so
        // inputs 50, 50, 0, 0, 0 label both ranks one and two 转账. A rank whose value is zero or
        // less matches no branch and keeps its previous name, bar and icon, while its amount label
        // still shows the value.
        if (firstValue == first && firstValue > 0) {
            tvFirstName.setText("转账");
            progressBarFirst.setProgress((int) first);
            imgFirst.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (firstValue == second && firstValue > 0) {
            tvFirstName.setText("消费支出");
            progressBarFirst.setProgress((int) second);
            imgFirst.setBackgroundResource(R.drawable.icon_year_bill_consumption);
        } else if (firstValue == third && firstValue > 0) {
            tvFirstName.setText("发红包");
            progressBarFirst.setProgress((int) third);
            imgFirst.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (firstValue == four && firstValue > 0) {
            tvFirstName.setText("支付群收款");
            progressBarFirst.setProgress((int) four);
            imgFirst.setBackgroundResource(R.drawable.icon_year_group);
        } else if (firstValue == five && firstValue > 0) {
            tvFirstName.setText("亲属卡交易");
            progressBarFirst.setProgress((int) five);
            imgFirst.setBackgroundResource(R.drawable.icon_year_card);
        }
        // Rank two uses the same first-match lookup. With distinct positive amounts, each category
        // appears at exactly one rank.
        if (secondValue == first && secondValue > 0) {
            tvSecondName.setText("转账");
            progressBarSecond.setProgress((int) first);
            imgSecond.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (secondValue == second && secondValue > 0) {
            tvSecondName.setText("消费支出");
            progressBarSecond.setProgress((int) second);
            imgSecond.setBackgroundResource(R.drawable.icon_year_bill_consumption);
        } else if (secondValue == third && secondValue > 0) {
            tvSecondName.setText("发红包");
            progressBarSecond.setProgress((int) third);
            imgSecond.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (secondValue == four && secondValue > 0) {
            tvSecondName.setText("支付群收款");
            progressBarSecond.setProgress((int) four);
            imgSecond.setBackgroundResource(R.drawable.icon_year_group);
        } else if (secondValue == five && secondValue > 0) {
            tvSecondName.setText("亲属卡交易");
            progressBarSecond.setProgress((int) five);
            imgSecond.setBackgroundResource(R.drawable.icon_year_card);
        }
        if (thirdValue == first && thirdValue > 0) {
            tvThirdName.setText("转账");
            progressBarThird.setProgress((int) first);
            imgThird.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (thirdValue == second && thirdValue > 0) {
            tvThirdName.setText("消费支出");
            progressBarThird.setProgress((int) second);
            imgThird.setBackgroundResource(R.drawable.icon_year_bill_consumption);
        } else if (thirdValue == third && thirdValue > 0) {
            tvThirdName.setText("发红包");
            progressBarThird.setProgress((int) third);
            imgThird.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (thirdValue == four && thirdValue > 0) {
            tvThirdName.setText("支付群收款");
            progressBarThird.setProgress((int) four);
            imgThird.setBackgroundResource(R.drawable.icon_year_group);
        } else if (thirdValue == five && thirdValue > 0) {
            tvThirdName.setText("亲属卡交易");
            progressBarThird.setProgress((int) five);
            imgThird.setBackgroundResource(R.drawable.icon_year_card);
        }
        // Rank four holds the second smallest value, so it reaches a branch only when at least
        // four of the five amounts are positive.
        if (fourValue == first && fourValue > 0) {
            tvFourName.setText("转账");
            progressBarFour.setProgress((int) first);
            imgFour.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (fourValue == second && fourValue > 0) {
            tvFourName.setText("消费支出");
            progressBarFour.setProgress((int) second);
            imgFour.setBackgroundResource(R.drawable.icon_year_bill_consumption);
        } else if (fourValue == third && fourValue > 0) {
            tvFourName.setText("发红包");
            progressBarFour.setProgress((int) third);
            imgFour.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (fourValue == four && fourValue > 0) {
            tvFourName.setText("支付群收款");
            progressBarFour.setProgress((int) four);
            imgFour.setBackgroundResource(R.drawable.icon_year_group);
        } else if (fourValue == five && fourValue > 0) {
            tvFourName.setText("亲属卡交易");
            progressBarFour.setProgress((int) five);
            imgFour.setBackgroundResource(R.drawable.icon_year_card);
        }
        // Rank five holds the smallest value, so it matches a branch only when all five amounts
        // are positive. Otherwise it keeps its previous name, bar and icon.
        if (fiveValue == first && fiveValue > 0) {
            progressBarFive.setProgress((int) first);
            tvFiveName.setText("转账");
            imgFive.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (fiveValue == second && fiveValue > 0) {
            tvFiveName.setText("消费支出");
            progressBarFive.setProgress((int) second);
            imgFive.setBackgroundResource(R.drawable.icon_year_bill_consumption);
        } else if (fiveValue == third && fiveValue > 0) {
            tvFiveName.setText("发红包");
            progressBarFive.setProgress((int) third);
            imgFive.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (fiveValue == four && fiveValue > 0) {
            tvFiveName.setText("支付群收款");
            progressBarFive.setProgress((int) four);
            imgFive.setBackgroundResource(R.drawable.icon_year_group);
        } else if (fiveValue == five && fiveValue > 0) {
            tvFiveName.setText("亲属卡交易");
            progressBarFive.setProgress((int) five);
            imgFive.setBackgroundResource(R.drawable.icon_year_card);
        }
    }

    /**
     * Opens the same editor layout as spending but relabels the rows in the order incomeData
     * assigns categories. These captions and incomeData's branch chains must stay in the same
     * order, or amounts end up ranked under the wrong names.
     */
    private void showIncomeDialog() {
        EasyDialog easyDialog = new EasyDialog(R.layout.dialog_year_bill, context);
        easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                TextView tvFirst = holder.getView(R.id.tv_text_first);
                TextView tvSecond = holder.getView(R.id.tv_text_second);
                TextView tvThird = holder.getView(R.id.tv_text_third);
                TextView tvFour = holder.getView(R.id.tv_text_fourth);
                TextView tvFive = holder.getView(R.id.tv_text_fifth);
                ClearEditTextView editFirst = holder.getView(R.id.edt_text_first);
                ClearEditTextView editSecond = holder.getView(R.id.edt_text_second);
                ClearEditTextView editThird = holder.getView(R.id.edt_text_third);
                ClearEditTextView editFour = holder.getView(R.id.edt_text_fourth);
                ClearEditTextView editFive = holder.getView(R.id.edt_text_fifth);
                // The captions here are the same strings incomeData prints as rank names, so a
                // caption edited here alone no longer matches the name shown after ranking.
                tvFirst.setText("转账");
                tvSecond.setText("退款");
                tvThird.setText("发红包");
                tvFour.setText("二维码收款");
                tvFive.setText("其他");
                // Pre-filled with the stored amounts in the label order.
                editFirst.setText(Constants.WeChat.getBillIncomeMoneyFirst());
                editSecond.setText(Constants.WeChat.getBillIncomeMoneySecond());
                editThird.setText(Constants.WeChat.getBillIncomeMoneyThird());
                editFour.setText(Constants.WeChat.getBillIncomeMoneyFour());
                editFive.setText(Constants.WeChat.getBillIncomeMoneyFive());
                holder.setOnClickListener(R.id.tv_cancel, v -> {
                    holder.dismissDialog();
                });
                // Confirm hands the five raw texts to incomeData, which parses first, so
                // non-numeric input throws there before any store or dismiss.
                holder.setOnClickListener(R.id.tv_confirm, v -> {
                    incomeData(editFirst.getText().toString(),editSecond.getText().toString(),editThird.getText().toString(),
                            editFour.getText().toString(),editFive.getText().toString());
                    holder.dismissDialog();
                });
            }
        });
        easyDialog.showDialog();
    }

    /**
     * 设置收入数据
     */
    private void incomeData(String firstString, String secondString, String thirdString, String fourString, String fiveString) {
        // Follows payData step for step with the income categories 转账, 退款, 发红包, 二维码收款 and 其他, each
        // with its own icon. Its bars are scaled by 100 so that fractional amounts show.
        double first;
        double second;
        double third;
        double four;
        double five;
        if (StringUtils.isEmptyT(firstString)) {
            first = 0;
        } else {
            first = Double.parseDouble(firstString);
        }
        if (StringUtils.isEmptyT(secondString)) {
            second = 0;
        } else {
            second = Double.parseDouble(secondString);
        }
        if (StringUtils.isEmptyT(thirdString)) {
            third = 0;
        } else {
            third = Double.parseDouble(thirdString);
        }
        if (StringUtils.isEmptyT(fourString)) {
            four = 0;
        } else {
            four = Double.parseDouble(fourString);
        }
        if (StringUtils.isEmptyT(fiveString)) {
            five = 0;
        } else {
            five = Double.parseDouble(fiveString);
        }
        double[] array = new double[]{first, second, third, four, five};
        Arrays.sort(array);
        double firstValue = array[4];
        double secondValue = array[3];
        double thirdValue = array[2];
        double fourValue = array[1];
        double fiveValue = array[0];
        // Same two-decimal, locale-dependent formatting as in payData, used for the five rank
        // amounts and the income total.
        Format df = new DecimalFormat("0.00");//格式化小数，不足补0
        tvFirstMoneyIncome.setText(df.format(firstValue));
        tvSecondMoneyIncome.setText(df.format(secondValue));
        tvThirdMoneyIncome.setText(df.format(thirdValue));
        tvFourMoneyIncome.setText(df.format(fourValue));
        tvFiveMoneyIncome.setText(df.format(fiveValue));
        //保存数据
        Constants.WeChat.setBillIncomeMoneyFirst(String.valueOf(first));
        // Stored unsorted in category order through String.valueOf, so an empty field becomes 0.0
        // and reopening the editor prefills that text.
        Constants.WeChat.setBillIncomeMoneySecond(String.valueOf(second));
        Constants.WeChat.setBillIncomeMoneyThird(String.valueOf(third));
        Constants.WeChat.setBillIncomeMoneyFour(String.valueOf(four));
        Constants.WeChat.setBillIncomeMoneyFive(String.valueOf(five));
        // For example, 200 + 15.25 + 0 + 80 + 0 = 295.25, shown and stored as 295.25. This
        // replaces any keyboard-entered income total.
        double totla = first + second + third + four + five;
        tvIncomeMoney.setText(df.format(totla));
        Constants.WeChat.setBillIncomeMoney(df.format(totla));
        // The bars count hundredths: a total of 295.25 gives a max of 29525, and 15.25 gives
        // progress 1525, so cents move the bar, unlike on the spending tab. The cast comes after
        // the multiply and truncates toward zero. Values whose product exceeds Integer.MAX_VALUE,
        // about 21474836.47 before scaling, saturate.
        progressBarFirstIncome.setMax((int) (totla * 100));
        progressBarSecondIncome.setMax((int) (totla * 100));
        progressBarThirdIncome.setMax((int) (totla * 100));
        progressBarFourIncome.setMax((int) (totla * 100));
        progressBarFiveIncome.setMax((int) (totla * 100));
        // Same first-match lookup as payData: ties take the earliest income category, and ranks at
        // zero or below keep their previous name, bar and icon.
        if (firstValue == first && firstValue > 0) {
            tvFirstNameIncome.setText("转账");
            progressBarFirstIncome.setProgress((int) (first * 100));
            imgFirstIncome.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (firstValue == second && firstValue > 0) {
            tvFirstNameIncome.setText("退款");
            progressBarFirstIncome.setProgress((int) (second * 100));
            imgFirstIncome.setBackgroundResource(R.drawable.icon_year_bill_refund);
        } else if (firstValue == third && firstValue > 0) {
            tvFirstNameIncome.setText("发红包");
            progressBarFirstIncome.setProgress((int) (third * 100));
            imgFirstIncome.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (firstValue == four && firstValue > 0) {
            tvFirstNameIncome.setText("二维码收款");
            progressBarFirstIncome.setProgress((int) (four * 100));
            imgFirstIncome.setBackgroundResource(R.drawable.icon_year_bill_qr_code);
        } else if (firstValue == five && firstValue > 0) {
            tvFirstNameIncome.setText("其他");
            progressBarFirstIncome.setProgress((int) (five * 100));
            imgFirstIncome.setBackgroundResource(R.drawable.icon_year_bill_other);
        }
        if (secondValue == first && secondValue > 0) {
            tvSecondNameIncome.setText("转账");
            progressBarSecondIncome.setProgress((int) (first * 100));
            imgSecondIncome.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (secondValue == second && secondValue > 0) {
            tvSecondNameIncome.setText("退款");
            progressBarSecondIncome.setProgress((int) (second * 100));
            imgSecondIncome.setBackgroundResource(R.drawable.icon_year_bill_refund);
        } else if (secondValue == third && secondValue > 0) {
            tvSecondNameIncome.setText("发红包");
            progressBarSecondIncome.setProgress((int) (third * 100));
            imgSecondIncome.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (secondValue == four && secondValue > 0) {
            tvSecondNameIncome.setText("二维码收款");
            progressBarSecondIncome.setProgress((int) (four * 100));
            imgSecondIncome.setBackgroundResource(R.drawable.icon_year_bill_qr_code);
        } else if (secondValue == five && secondValue > 0) {
            tvSecondNameIncome.setText("其他");
            progressBarSecondIncome.setProgress((int) (five * 100));
            imgSecondIncome.setBackgroundResource(R.drawable.icon_year_bill_other);
        }
        if (thirdValue == first && thirdValue > 0) {
            tvThirdNameIncome.setText("转账");
            progressBarThirdIncome.setProgress((int) (first * 100));
            imgThirdIncome.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (thirdValue == second && thirdValue > 0) {
            tvThirdNameIncome.setText("退款");
            progressBarThirdIncome.setProgress((int) (second * 100));
            imgThirdIncome.setBackgroundResource(R.drawable.icon_year_bill_refund);
        } else if (thirdValue == third && thirdValue > 0) {
            tvThirdNameIncome.setText("发红包");
            progressBarThirdIncome.setProgress((int) (third * 100));
            imgThirdIncome.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (thirdValue == four && thirdValue > 0) {
            tvThirdNameIncome.setText("二维码收款");
            progressBarThirdIncome.setProgress((int) (four * 100));
            imgThirdIncome.setBackgroundResource(R.drawable.icon_year_bill_qr_code);
        } else if (thirdValue == five && thirdValue > 0) {
            tvThirdNameIncome.setText("其他");
            progressBarThirdIncome.setProgress((int) (five * 100));
            imgThirdIncome.setBackgroundResource(R.drawable.icon_year_bill_other);
        }
        if (fourValue == first && fourValue > 0) {
            tvFourNameIncome.setText("转账");
            progressBarFourIncome.setProgress((int) (first * 100));
            imgFourIncome.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (fourValue == second && fourValue > 0) {
            tvFourNameIncome.setText("退款");
            progressBarFourIncome.setProgress((int) (second * 100));
            imgFourIncome.setBackgroundResource(R.drawable.icon_year_bill_refund);
        } else if (fourValue == third && fourValue > 0) {
            tvFourNameIncome.setText("发红包");
            progressBarFourIncome.setProgress((int) (third * 100));
            imgFourIncome.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (fourValue == four && fourValue > 0) {
            tvFourNameIncome.setText("二维码收款");
            progressBarFourIncome.setProgress((int) (four * 100));
            imgFourIncome.setBackgroundResource(R.drawable.icon_year_bill_qr_code);
        } else if (fourValue == five && fourValue > 0) {
            tvFourNameIncome.setText("其他");
            progressBarFourIncome.setProgress((int) (five * 100));
            imgFourIncome.setBackgroundResource(R.drawable.icon_year_bill_other);
        }
        // Smallest income value. Like the spending rank five, it matches only when all five income
        // amounts are positive.
        if (fiveValue == first && fiveValue > 0) {
            progressBarFiveIncome.setProgress((int) (first * 100));
            tvFiveNameIncome.setText("转账");
            imgFiveIncome.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (fiveValue == second && fiveValue > 0) {
            tvFiveNameIncome.setText("退款");
            progressBarFiveIncome.setProgress((int) (second * 100));
            imgFiveIncome.setBackgroundResource(R.drawable.icon_year_bill_refund);
        } else if (fiveValue == third && fiveValue > 0) {
            tvFiveNameIncome.setText("发红包");
            progressBarFiveIncome.setProgress((int) (third * 100));
            imgFiveIncome.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (fiveValue == four && fiveValue > 0) {
            tvFiveNameIncome.setText("二维码收款");
            progressBarFiveIncome.setProgress((int) (four * 100));
            imgFiveIncome.setBackgroundResource(R.drawable.icon_year_bill_qr_code);
        } else if (fiveValue == five && fiveValue > 0) {
            tvFiveNameIncome.setText("其他");
            progressBarFiveIncome.setProgress((int) (five * 100));
            imgFiveIncome.setBackgroundResource(R.drawable.icon_year_bill_other);
        }
    }

    /**
     * Same editor layout again, with captions for the other categories in the order otherData's
     * branches use.
     */
    private void showOtherDialog() {
        EasyDialog easyDialog = new EasyDialog(R.layout.dialog_year_bill, context);
        easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                TextView tvFirst = holder.getView(R.id.tv_text_first);
                TextView tvSecond = holder.getView(R.id.tv_text_second);
                TextView tvThird = holder.getView(R.id.tv_text_third);
                TextView tvFour = holder.getView(R.id.tv_text_fourth);
                TextView tvFive = holder.getView(R.id.tv_text_fifth);
                ClearEditTextView editFirst = holder.getView(R.id.edt_text_first);
                ClearEditTextView editSecond = holder.getView(R.id.edt_text_second);
                ClearEditTextView editThird = holder.getView(R.id.edt_text_third);
                ClearEditTextView editFour = holder.getView(R.id.edt_text_fourth);
                ClearEditTextView editFive = holder.getView(R.id.edt_text_fifth);
                // Captions follow otherData's category order. Both places must change together for
                // labels and ranks to agree.
                tvFirst.setText("零钱充值");
                tvSecond.setText("零钱提现");
                tvThird.setText("信用卡还款");
                tvFour.setText("零钱通转入");
                tvFive.setText("零钱通转出");
                // Pre-filled with the stored amounts in the label order.
                editFirst.setText(Constants.WeChat.getBillOtherFirst());
                editSecond.setText(Constants.WeChat.getBillOtherSecond());
                editThird.setText(Constants.WeChat.getBillOtherThird());
                editFour.setText(Constants.WeChat.getBillOtherFour());
                editFive.setText(Constants.WeChat.getBillOtherFive());
                holder.setOnClickListener(R.id.tv_cancel, v -> {
                    holder.dismissDialog();
                });
                // Confirm passes the five raw texts to otherData, which parses before storing, so
                // non-numeric text throws before the store or dismiss.
                holder.setOnClickListener(R.id.tv_confirm, v -> {
                    otherData(editFirst.getText().toString(),editSecond.getText().toString(),editThird.getText().toString(),
                            editFour.getText().toString(),editFive.getText().toString());
                    holder.dismissDialog();
                });
            }
        });
        easyDialog.showDialog();
    }

    /**
     * 设置其他数据
     */
    private void otherData(String firstString, String secondString, String thirdString, String fourString, String fiveString) {
        // Ranks the five other-tab amounts as payData does but computes no total and touches no
        // bars. It fills the amount labels, rank names and icons and stores the unsorted values.
        double first;
        double second;
        double third;
        double four;
        double five;
        if (StringUtils.isEmptyT(firstString)) {
            first = 0;
        } else {
            first = Double.parseDouble(firstString);
        }
        if (StringUtils.isEmptyT(secondString)) {
            second = 0;
        } else {
            second = Double.parseDouble(secondString);
        }
        if (StringUtils.isEmptyT(thirdString)) {
            third = 0;
        } else {
            third = Double.parseDouble(thirdString);
        }
        if (StringUtils.isEmptyT(fourString)) {
            four = 0;
        } else {
            four = Double.parseDouble(fourString);
        }
        if (StringUtils.isEmptyT(fiveString)) {
            five = 0;
        } else {
            five = Double.parseDouble(fiveString);
        }
        // Same ascending sort as the other builders, read from index 4 down to 0 for ranks one to
        // five.
        double[] array = new double[]{first, second, third, four, five};
        Arrays.sort(array);
        double firstValue = array[4];
        double secondValue = array[3];
        double thirdValue = array[2];
        double fourValue = array[1];
        double fiveValue = array[0];
        Format df = new DecimalFormat("0.00");//格式化小数，不足补0
        tvFirstMoneyOther.setText(df.format(firstValue));
        tvSecondMoneyOther.setText(df.format(secondValue));
        tvThirdMoneyOther.setText(df.format(thirdValue));
        tvFourMoneyOther.setText(df.format(fourValue));
        tvFiveMoneyOther.setText(df.format(fiveValue));
        //保存数据
        Constants.WeChat.setBillOtherFirst(String.valueOf(first));
        // Stored per category with String.valueOf, like the other builders, for the editor's
        // prefill and the next initView.
        Constants.WeChat.setBillOtherSecond(String.valueOf(second));
        Constants.WeChat.setBillOtherThird(String.valueOf(third));
        Constants.WeChat.setBillOtherFour(String.valueOf(four));
        Constants.WeChat.setBillOtherFive(String.valueOf(five));
        // Icons are shared: the first two categories both use icon_we_chat_change and the last two
        // both use icon_we_chat_change_through, so only the rank name tells them apart.
        if (firstValue == first && firstValue > 0) {
            tvFirstNameOther.setText("零钱充值");
            imgFirstOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (firstValue == second && firstValue > 0) {
            tvFirstNameOther.setText("零钱提现");
            imgFirstOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (firstValue == third && firstValue > 0) {
            tvFirstNameOther.setText("信用卡还款");
            imgFirstOther.setBackgroundResource(R.drawable.icon_we_chat_bank);
        } else if (firstValue == four && firstValue > 0) {
            tvFirstNameOther.setText("零钱通转入");
            imgFirstOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        } else if (firstValue == five && firstValue > 0) {
            tvFirstNameOther.setText("零钱通转出");
            imgFirstOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        }
        if (secondValue == first && secondValue > 0) {
            tvSecondNameOther.setText("零钱充值");
            imgSecondOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (secondValue == second && secondValue > 0) {
            tvSecondNameOther.setText("零钱提现");
            imgSecondOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (secondValue == third && secondValue > 0) {
            tvSecondNameOther.setText("信用卡还款");
            imgSecondOther.setBackgroundResource(R.drawable.icon_we_chat_bank);
        } else if (secondValue == four && secondValue > 0) {
            tvSecondNameOther.setText("零钱通转入");
            imgSecondOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        } else if (secondValue == five && secondValue > 0) {
            tvSecondNameOther.setText("零钱通转出");
            imgSecondOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        }
        if (thirdValue == first && thirdValue > 0) {
            tvThirdNameOther.setText("零钱充值");
            imgThirdOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (thirdValue == second && thirdValue > 0) {
            tvThirdNameOther.setText("零钱提现");
            imgThirdOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (thirdValue == third && thirdValue > 0) {
            tvThirdNameOther.setText("信用卡还款");
            imgThirdOther.setBackgroundResource(R.drawable.icon_we_chat_bank);
        } else if (thirdValue == four && thirdValue > 0) {
            tvThirdNameOther.setText("零钱通转入");
            imgThirdOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        } else if (thirdValue == five && thirdValue > 0) {
            tvThirdNameOther.setText("零钱通转出");
            imgThirdOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        }
        if (fourValue == first && fourValue > 0) {
            tvFourNameOther.setText("零钱充值");
            imgFourOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (fourValue == second && fourValue > 0) {
            tvFourNameOther.setText("零钱提现");
            imgFourOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (fourValue == third && fourValue > 0) {
            tvFourNameOther.setText("信用卡还款");
            imgFourOther.setBackgroundResource(R.drawable.icon_we_chat_bank);
        } else if (fourValue == four && fourValue > 0) {
            tvFourNameOther.setText("零钱通转入");
            imgFourOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        } else if (fourValue == five && fourValue > 0) {
            tvFourNameOther.setText("零钱通转出");
            imgFourOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        }
        // Smallest value; it reaches a branch only when all five amounts are positive, otherwise
        // the rank keeps its previous name and icon.
        if (fiveValue == first && fiveValue > 0) {
            tvFiveNameOther.setText("零钱充值");
            imgFiveOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (fiveValue == second && fiveValue > 0) {
            tvFiveNameOther.setText("零钱提现");
            imgFiveOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (fiveValue == third && fiveValue > 0) {
            tvFiveNameOther.setText("信用卡还款");
            imgFiveOther.setBackgroundResource(R.drawable.icon_we_chat_bank);
        } else if (fiveValue == four && fiveValue > 0) {
            tvFiveNameOther.setText("零钱通转入");
            imgFiveOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        } else if (fiveValue == five && fiveValue > 0) {
            tvFiveNameOther.setText("零钱通转出");
            imgFiveOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        }
    }


    /**
     * 设置总金额，手动输入数字
     */
    private void showEditMoneyDialog() {
        // Builds a keyboard dialog through the full config interface rather than bind and config
        // listeners. The anonymous config keeps the dialog, the keyboard and the input field in
        // its own fields between callbacks.
        final EasyDialog easyDialog = new EasyDialog(context);
        easyDialog.setDialogConfig(new IEasyDialogConfig() {
            // Set in onBindDialog and read by the key handlers and onConfigDialog, all of which
            // depend on binding having run before them.
            Dialog dialog;
            YGKeyBoardView keyBoardView;
            ClearEditTextView edtInput;

            @Override
            public void onBindDialog(View rootView, AlertDialog dialog) {
                // Keeping this dialog reference lets the done handler dismiss it and
                // onConfigDialog reach its window.
                this.dialog = dialog;
                keyBoardView = (YGKeyBoardView) rootView.findViewById(R.id.kb);
                edtInput = (ClearEditTextView) rootView.findViewById(R.id.edt_save_money);
                keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                // The listener is a field of the anonymous config, initialised when that object is
                // created. It already exists when it is registered here, even though it is
                // declared further down.
                keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                keyBoardView.setKeyTextColor("完成", "#ffffff");

            }

            // Keys only ever append to the end of the text or remove its last character, so the
            // text can be checked from its length and the position of its dot.
            YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                @Override
                public void onKeyInput(String capture) {
                    // A dot is appended only when the text has none, so 12 can become 12. and any
                    // further dot is ignored.
                    if (".".equals(capture)) {//如果按下的是点，只需要判断目前是否输入过点即可
                        if (!edtInput.getText().toString().contains(".")) {
                            edtInput.getText().append(".");
                        }
                    } else {//如果按下的是数字，判断点后面是否已有两位数字，如果有两位数字就不添加，没有才添加到后面
                        // For 12.3 the length is 4 and the dot is at index 2, so 4 - 2 = 2, which
                        // is below 3, and 12.34 is allowed. For 12.34, 5 - 2 = 3 blocks a third
                        // decimal. The integer part has no length limit.
                        String s = edtInput.getText().toString();
                        int length = s.length();
                        int index = s.indexOf(".");
                        if (index < 0 || length - index < 3) {
                            edtInput.getText().append(capture);
                        }
                    }
                }

                @Override
                public void onKeyDeleteClicked() {
                    // On empty text it returns early, because delete(length - 1, length) would be
                    // called with a start of -1.
                    if (edtInput.getText().length() == 0) {
                        return;
                    }
                    edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                }

                @Override
                public void onKeyDoneClicked() {
                    // Empty text or a lone dot keeps the dialog open with a toast. Anything else
                    // goes to Double.parseDouble.
                    if ("".equals(edtInput.getText().toString()) || ".".equals(edtInput.getText().toString())) {
                        // After this check the text is digits with at most one dot and at most two
                        // decimals, and not a lone dot, so Double.parseDouble below can read it.
                        ToastUtils.showCenter("请输入金额");
                        return;
                    }
                    // This pattern prints at least one integer digit and exactly two decimals
                    // without grouping. For example, 5. parses to 5.0 and prints 5.00, .5 prints
                    // 0.50, and 1234567 prints 1234567.00.
                    Format df = new DecimalFormat("###########0.00");//格式化小数，不足补0
                    double values = Double.parseDouble(edtInput.getText().toString());
                    // Only the chosen header label and its stored total change. The rankings, bars
                    // and category amounts stay as they are, and the next payData or incomeData
                    // call replaces this total with the category sum.
                    if (isExpenditure) {
                        tvPayMoney.setText(df.format(values));
                        Constants.WeChat.setBillPayMoney(df.format(values));
                    } else {
                        tvIncomeMoney.setText(df.format(values));
                        Constants.WeChat.setBillIncomeMoney(df.format(values));
                    }
                    // Dismisses through the reference saved in onBindDialog, so this needs binding
                    // to have happened first.
                    dialog.dismiss();
                }

                @Override
                public void onKeyNextClicked() {
                    // The next key behaves exactly like done, with the same empty-input check and
                    // the same write.
                    onKeyDoneClicked();
                }
            };

            @Override
            public boolean onHandleMessage(Message msg) {
                return false;
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                // A full-width, content-height window pinned to the bottom with no margins. It
                // reads the dialog field, so it needs onBindDialog to have run before it.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.horizontalMargin = 0.0f;
                layoutParams.verticalMargin = 0.0f;
                layoutParams.gravity = Gravity.BOTTOM;
                // Passing null removes the window's default background drawable, so only the
                // layout's own drawing shows behind the keyboard.
                dialog.getWindow().setBackgroundDrawable(null);
            }
        });
        // The root layout must contain the kb and edt_save_money ids, because onBindDialog casts
        // their lookups and the handlers use them directly.
        easyDialog.setRootView(R.layout.dialog_wechat_save_money);
        // The dialog is set not to close on an outside touch. In this class it is closed by the
        // dismiss call in the done handler, which the next key also reaches.
        easyDialog.setAllowDismissWhenTouchOutside(false);
        easyDialog.showDialog();
    }
}
