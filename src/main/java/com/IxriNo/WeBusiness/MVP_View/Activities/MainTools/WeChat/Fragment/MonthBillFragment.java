/*
 * Runs a monthly bill screen with a spending tab and an income tab. Each tab has a period label, a
 * transaction count and total, a top-three ranking with icons, and a six-month bar chart whose
 * month labels come from today's date. initView reads texts, ranking entries, icon paths and bar
 * values from static getters on Constants, and every confirming dialog writes back through
 * matching setters, so the next build of the view shows the edits. onViewClicked switches tabs and
 * opens the editors. The isExpenditure flag, set by the tab clicks, tells the shared dialogs which
 * side to edit, and onResume replays the current tab's click.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.DateUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.DataStructure.NetUserInfoResult;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.MVP_View.Dialog.YearMonthTimeSeletorDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.YGKeyBoardView;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easydialog.IEasyDialogConfig;

/**
 * Holds two parallel sets of bound views, one per tab, and keeps both filled; only visibility
 * decides which set the user sees. Much of the code comes in pairs that differ only in the chart
 * or views they touch, such as initBarChart and initBarChartIncome or setBarData and
 * setBarIncomeData. A change made on one side usually has to be mirrored on the other.
 */
public class MonthBillFragment extends BaseFragment {

    @BindView(R.id.rl_expenditure)
    RelativeLayout rlExpenditure;
    @BindView(R.id.img_expenditure)
    ImageView imgExpenditure;
    @BindView(R.id.tv_time_expenditure)
    TextView tvTime;
    @BindView(R.id.tv_expenditure_num)
    TextView tvExpenditureNum;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.img_first)
    ImageView imgFirst;
    @BindView(R.id.tv_first_name_ranking)
    TextView tvFirstName;
    @BindView(R.id.tv_first_money_ranking)
    TextView tvFirstMoney;
    @BindView(R.id.img_second)
    ImageView imgSecond;
    @BindView(R.id.tv_second_name_ranking)
    TextView tvSecondName;
    @BindView(R.id.tv_second_money_ranking)
    TextView tvSecondMoney;
    @BindView(R.id.img_third)
    ImageView imgThird;
    @BindView(R.id.tv_third_name_ranking)
    TextView tvThirdName;
    @BindView(R.id.tv_third_money_ranking)
    TextView tvThirdMoney;
    @BindView(R.id.tv_comparison_title)
    TextView tvComparisonTitle;
    @BindView(R.id.barChart_expenditure)
    BarChart barChartExpenditure;
    @BindView(R.id.img_income)
    ImageView imgIncome;
    @BindView(R.id.tv_time_income)
    TextView tvIncomeTime;
    @BindView(R.id.tv_income_num)
    TextView tvIcomeNum;
    @BindView(R.id.img_income_first)
    ImageView imgFirstIncome;
    @BindView(R.id.tv_income_first_name_ranking)
    TextView tvFirstNameIncome;
    @BindView(R.id.tv_income_first_money_ranking)
    TextView tvFirstMoneyIncome;
    @BindView(R.id.img_income_second)
    ImageView imgSecondIncome;
    @BindView(R.id.tv_income_second_name_ranking)
    TextView tvSecondNameIncome;
    @BindView(R.id.tv_income_second_money_ranking)
    TextView tvSecondMoneyIncome;
    @BindView(R.id.img_income_third)
    ImageView imgThirdIncome;
    @BindView(R.id.tv_income_third_name_ranking)
    TextView tvThirdNameIncome;
    @BindView(R.id.tv_income_third_money_ranking)
    TextView tvThirdMoneyIncome;
    @BindView(R.id.barChart_income)
    BarChart barChartIncome;
    @BindView(R.id.rl_income)
    RelativeLayout rlIncome;
    @BindView(R.id.tv_expenditure_month_first)
    TextView tvFirstMonth;//第一个月份
    @BindView(R.id.tv_expenditure_month_second)
    TextView tvSecondMonth;//第二个月份
    @BindView(R.id.tv_expenditure_month_third)
    TextView tvThirdMonth;//第三个月份
    @BindView(R.id.tv_expenditure_month_fourth)
    TextView tvFourMonth;//第四个月份
    @BindView(R.id.tv_expenditure_month_fifth)
    TextView tvFifthMonth;//第五个月份
    @BindView(R.id.tv_expenditure_month_sixth)
    TextView tvSixThMonth;//第六个月份
    @BindView(R.id.tv_income_month_first)
    TextView tvFirstMonthIncome;//第一个月份
    @BindView(R.id.tv_income_month_second)
    TextView tvSecondMonthIncome;//第二个月份
    @BindView(R.id.tv_income_month_third)
    TextView tvThirdMonthIncome;//第三个月份
    @BindView(R.id.tv_income_month_fourth)
    TextView tvFourMonthIncome;//第四个月份
    @BindView(R.id.tv_income_month_fifth)
    TextView tvFifthMonthIncome;//第五个月份
    @BindView(R.id.tv_income_month_sixth)
    TextView tvSixThMonthIncome;//第六个月份

    /**
     * Separator views beside the first five month labels of each chart. initView shows one only
     * next to a label that reads month 12, where that label also carries the year, and hides the
     * rest. The sixth label has no separator.
     */
    @BindView(R.id.v_expenditure_month_first_line)
    View vExpenditureFirstLine;
    @BindView(R.id.v_expenditure_month_second_line)
    View vExpenditureSecondLine;
    @BindView(R.id.v_expenditure_month_third_line)
    View vExpenditureThirdLine;
    @BindView(R.id.v_expenditure_month_fourth_line)
    View vExpenditureFourthLine;
    @BindView(R.id.v_expenditure_month_fifth_line)
    View vExpenditureFifthLine;
    @BindView(R.id.v_expenditure_month_sixth_line)
    View vExpenditureSixthLine;
    @BindView(R.id.v_income_month_first_line)
    View vIncomeFirstLine;
    @BindView(R.id.v_income_month_second_line)
    View vIncomeSecondLine;
    @BindView(R.id.v_income_month_third_line)
    View vIncomeThirdLine;
    @BindView(R.id.v_income_month_fourth_line)
    View vIncomeFourthLine;
    @BindView(R.id.v_income_month_fifth_line)
    View vIncomeFifthLine;
    @BindView(R.id.v_income_month_sixth_line)
    View vIncomeSixthLine;
    @BindView(R.id.tv_expenditure)
    TextView tvExpenditure;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_income_money_symbol)
    TextView tvIncomeMoneySymbol;
    @BindView(R.id.tv_money_symbol)
    TextView tvMoneySymbol;
    @BindView(R.id.tv_income_money)
    TextView tvIncomeMoney;
    @BindView(R.id.ll_expenditure_part_one)
    LinearLayout llExpenditurePartOne;
    @BindView(R.id.rl_expenditure_part_second)
    RelativeLayout rlExpenditurePartSecond;
    @BindView(R.id.ll_expenditure_part_third)
    LinearLayout llExpenditurePartThird;
    @BindView(R.id.ll_income_part_one)
    LinearLayout llIncomePartOne;
    @BindView(R.id.rl_income_part_second)
    RelativeLayout rlIncomePartSecond;
    @BindView(R.id.ll_income_part_third)
    LinearLayout llIncomePartThird;


    /**
     * Which tab is current: true for spending, false for income. The ranking editors and the total
     * editor read it to pick the views and store keys they change, and onResume uses it to restore
     * the tab. It starts true, so the first resume shows spending.
     */
    private boolean isExpenditure = true;//true为支出  false为收入

    /**
     * Data set last built by setBarData; each call replaces it with a new one that wraps entries.
     */
    private BarDataSet barDataSet;
    /**
     * Bar values for the spending chart at x positions 0 to 5, left to right. The fragment owns
     * this list, and initBarChart and the long-press editor refill it in place. setBarData wraps
     * whatever the list holds when it is called, so the list must be filled first.
     */
    private List<BarEntry> entries = new ArrayList<>();
    /**
     * Income counterparts of barDataSet and entries. initBarChartIncome, setBarIncomeData and the
     * income chart's long-press editor manage them the same way.
     */
    private BarDataSet barDataSetIncome;
    private List<BarEntry> entriesIncome = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_month_bill;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Builds the screen once the views are bound. It applies the shared font, sets up both charts
     * and copies the stored texts and icons into both tabs. It then computes the six month labels
     * shared by the two charts and installs the long-press editors that replace the chart values.
     * Both tabs are filled here; onResume later picks which one is visible.
     */
    @Override
    public void initView() {

        // One Typeface loaded from the app assets is shared by the currency symbols and totals of
        // both tabs. createFromAsset fails if the font file is missing from assets.
        Typeface typefaceTvMoneySymbol = Typeface.createFromAsset(getActivity().getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvMoneySymbol.setTypeface(typefaceTvMoneySymbol);
        tvPayMoney.setTypeface(typefaceTvMoneySymbol);

        tvIncomeMoneySymbol.setTypeface(typefaceTvMoneySymbol);
        tvIncomeMoney.setTypeface(typefaceTvMoneySymbol);

        // The chart reads its bar values straight from the store, so setting it up before the
        // month labels are written does not affect them.
        initBarChart();

        // Patterns used to split each shifted calendar date into a month number and a year. "MM"
        // gives a two-digit month such as "09", which Integer.parseInt turns into 9 for the
        // labels.
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        SimpleDateFormat formatterYear = new SimpleDateFormat("yyyy");

        // The period labels, counts and totals are built from the stored strings as they are. The
        // count labels wrap the stored number in fixed wording that the count dialogs rebuild the
        // same way, so the two places must stay in step.
        tvTime.setText(Constants.WeChat.getMonthBillExpenditureYear() + "年" + Constants.WeChat.getMonthBillExpenditureMonth() + "月");
        tvIncomeTime.setText(Constants.WeChat.getMonthBillIncomeYear() + "年" + Constants.WeChat.getMonthBillIncomeMonth() + "月");
        tvExpenditureNum.setText("共支出" + Constants.WeChat.getMonthBillPayNum() + "笔 合计");
        tvIcomeNum.setText("共收入" + Constants.WeChat.getMonthBillIncomeNum() + "笔 合计");
        tvPayMoney.setText(Constants.WeChat.getMonthBillPayMoney());
        tvIncomeMoney.setText(Constants.WeChat.getMonthBillIncomeMoney());

        // The name and amount of each ranked entry go straight into both tabs. The ranking editors
        // later read these views back to prefill their fields.
        tvFirstName.setText(Constants.WeChat.getMonthBillPayFirstName());
        tvFirstMoney.setText(Constants.WeChat.getMonthBillPayMoneyFirst());
        tvFirstNameIncome.setText(Constants.WeChat.getMonthBillIncomeFirstName());
        tvFirstMoneyIncome.setText(Constants.WeChat.getMonthBillIncomeMoneyFirst());

        tvSecondName.setText(Constants.WeChat.getMonthBillPaySecondName());
        tvSecondMoney.setText(Constants.WeChat.getMonthBillPayMoneySecond());
        tvSecondNameIncome.setText(Constants.WeChat.getMonthBillIncomeSecondName());
        tvSecondMoneyIncome.setText(Constants.WeChat.getMonthBillIncomeMoneySecond());

        tvThirdName.setText(Constants.WeChat.getMonthBillPayThirdName());
        tvThirdMoney.setText(Constants.WeChat.getMonthBillPayMoneyThird());
        tvThirdNameIncome.setText(Constants.WeChat.getMonthBillIncomeThirdName());
        tvThirdMoneyIncome.setText(Constants.WeChat.getMonthBillIncomeMoneyThird());
        // An empty stored icon path shows the rank's default drawable instead. Each rank has its
        // own default, and the ranking editors use the same default for their preview, so the two
        // must match if one changes.
        if (StringUtils.isEmptyT(Constants.WeChat.getMonthBillPayFirstUrl())) {
            Glide.with(getContext()).load(R.drawable.icon_transfer_accounts).into(imgFirst);
        } else {
            Glide.with(getContext()).load(Constants.WeChat.getMonthBillPayFirstUrl()).into(imgFirst);
        }
        if (StringUtils.isEmptyT(Constants.WeChat.getMonthBillPaySecondUrl())) {
            Glide.with(getContext()).load(R.drawable.hongbao).into(imgSecond);
        } else {
            Glide.with(getContext()).load(Constants.WeChat.getMonthBillPaySecondUrl()).into(imgSecond);
        }
        if (StringUtils.isEmptyT(Constants.WeChat.getMonthBillPayThirdUrl())) {
            Glide.with(getContext()).load(R.drawable.icon_qr_pay).into(imgThird);
        } else {
            Glide.with(getContext()).load(Constants.WeChat.getMonthBillPayThirdUrl()).into(imgThird);
        }

        // The income icons follow the same rule, with the same default drawable for each rank as
        // on the spending side.
        if (StringUtils.isEmptyT(Constants.WeChat.getMonthBillIncomeFirstUrl())) {
            Glide.with(getContext()).load(R.drawable.icon_transfer_accounts).into(imgFirstIncome);
        } else {
            Glide.with(getContext()).load(Constants.WeChat.getMonthBillIncomeFirstUrl()).into(imgFirstIncome);
        }
        if (StringUtils.isEmptyT(Constants.WeChat.getMonthBillIncomeSecondUrl())) {
            Glide.with(getContext()).load(R.drawable.hongbao).into(imgSecondIncome);
        } else {
            Glide.with(getContext()).load(Constants.WeChat.getMonthBillIncomeSecondUrl()).into(imgSecondIncome);
        }
        if (StringUtils.isEmptyT(Constants.WeChat.getMonthBillIncomeThirdUrl())) {
            Glide.with(getContext()).load(R.drawable.icon_qr_pay).into(imgThirdIncome);
        } else {
            Glide.with(getContext()).load(Constants.WeChat.getMonthBillIncomeThirdUrl()).into(imgThirdIncome);
        }

        // The current month and year feed only the sixth, rightmost label on each chart.
        int currentMonth = DateUtils.getCurMonth();
        int currentYear = DateUtils.getCurYear();

        //六个月
        Calendar calendar5 = Calendar.getInstance();
        // Each of the five earlier columns gets its own Calendar set to now and moved back by 5,
        // 4, 3, 2 and 1 months. Calendar.add rolls the year back when needed. If the current month
        // is 2, the first column lands on month 9 of the previous year, the fourth on month 12 of
        // that year, and the fifth on month 1.
        calendar5.setTime(new Date(System.currentTimeMillis()));
        calendar5.add(Calendar.MONTH, -5);
        String date_5 = formatter.format(calendar5.getTime());
        String date_5Year = formatterYear.format(calendar5.getTime());
        // The year is kept next to the month because a label for month 12 also shows its year.
        int i1Time = Integer.parseInt(date_5);
        int i1TimeYear = Integer.parseInt(date_5Year);

        Calendar calendar4 = Calendar.getInstance();
        calendar4.setTime(new Date(System.currentTimeMillis()));
        calendar4.add(Calendar.MONTH, -4);
        String date_4 = formatter.format(calendar4.getTime());
        String date_4Year = formatterYear.format(calendar4.getTime());
        int i2Time = Integer.parseInt(date_4);
        int i2TimeYear = Integer.parseInt(date_4Year);

        Calendar calendar3 = Calendar.getInstance();
        calendar3.setTime(new Date(System.currentTimeMillis()));
        calendar3.add(Calendar.MONTH, -3);
        String date_3 = formatter.format(calendar3.getTime());
        String date_3Year = formatterYear.format(calendar3.getTime());
        int i3Time = Integer.parseInt(date_3);
        int i3TimeYear = Integer.parseInt(date_3Year);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date(System.currentTimeMillis()));
        calendar2.add(Calendar.MONTH, -2);
        String date_2 = formatter.format(calendar2.getTime());
        String date_2Year = formatterYear.format(calendar2.getTime());
        int i4Time = Integer.parseInt(date_2);
        int i4TimeYear = Integer.parseInt(date_2Year);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date(System.currentTimeMillis()));
        calendar1.add(Calendar.MONTH, -1);
        String date_1 = formatter.format(calendar1.getTime());
        String date_1Year = formatterYear.format(calendar1.getTime());
        int i5Time = Integer.parseInt(date_1);
        int i5TimeYear = Integer.parseInt(date_1Year);

        // A label for month 12 gets two lines, the month with its unit and then the year with its
        // unit, is pushed to the right edge, and shows its separator. Any other month gets the
        // single line and a hidden separator. In the example where the current month is 2, only
        // the fourth label gets two lines and a separator. Html.fromHtml draws the unit characters
        // in the color given in the markup.
        if (i1Time == 12) {
            tvFirstMonth.setText(Html.fromHtml(i1Time + "<font color='#343536'>" + "月" + "</font><br>" + i1TimeYear + "<font color='#343536'>" + "年" + "</font>"));
            tvFirstMonth.setGravity(Gravity.RIGHT);
            vExpenditureFirstLine.setVisibility(View.VISIBLE);
        } else {
            tvFirstMonth.setText(Html.fromHtml(i1Time + "<font color='#343536'>" + "月" + "</font>"));
            vExpenditureFirstLine.setVisibility(View.GONE);
        }
        if (i2Time == 12) {
            tvSecondMonth.setText(Html.fromHtml(i2Time + "<font color='#343536'>" + "月" + "</font><br>" + i2TimeYear + "<font color='#343536'>" + "年" + "</font>"));
            tvSecondMonth.setGravity(Gravity.RIGHT);
            vExpenditureSecondLine.setVisibility(View.VISIBLE);
        } else {
            tvSecondMonth.setText(Html.fromHtml(i2Time + "<font color='#343536'>" + "月" + "</font>"));
            vExpenditureSecondLine.setVisibility(View.GONE);
        }
        if (i3Time == 12) {
            tvThirdMonth.setText(Html.fromHtml(i3Time + "<font color='#343536'>" + "月" + "</font><br>" + i3TimeYear + "<font color='#343536'>" + "年" + "</font>"));
            tvThirdMonth.setGravity(Gravity.RIGHT);
            vExpenditureThirdLine.setVisibility(View.VISIBLE);
        } else {
            tvThirdMonth.setText(Html.fromHtml(i3Time + "<font color='#343536'>" + "月" + "</font>"));
            vExpenditureThirdLine.setVisibility(View.GONE);
        }
        if (i4Time == 12) {
            tvFourMonth.setText(Html.fromHtml(i4Time + "<font color='#343536'>" + "月" + "</font><br>" + i4TimeYear + "<font color='#343536'>" + "年" + "</font>"));
            tvFourMonth.setGravity(Gravity.RIGHT);
            vExpenditureFourthLine.setVisibility(View.VISIBLE);
        } else {
            tvFourMonth.setText(Html.fromHtml(i4Time + "<font color='#343536'>" + "月" + "</font>"));
            vExpenditureFourthLine.setVisibility(View.GONE);
        }
        if (i5Time == 12) {
            tvFifthMonth.setText(Html.fromHtml(i5Time + "<font color='#343536'>" + "月" + "</font><br>" + i5TimeYear + "<font color='#343536'>" + "年" + "</font>"));
            tvFifthMonth.setGravity(Gravity.RIGHT);
            vExpenditureFifthLine.setVisibility(View.VISIBLE);
        } else {
            tvFifthMonth.setText(Html.fromHtml(i5Time + "<font color='#343536'>" + "月" + "</font>"));
            vExpenditureFifthLine.setVisibility(View.GONE);
        }
        // The rightmost label is the current month. It shows the year for month 12 and for month
        // 1, but only month 12 is pushed right, and this label has no separator to toggle.
        if (currentMonth == 12) {
            tvSixThMonth.setText(Html.fromHtml(currentMonth + "<font color='#343536'>" + "月" + "</font><br>" + currentYear + "<font color='#343536'>" + "年" + "</font>"));
            tvSixThMonth.setGravity(Gravity.RIGHT);
        } else if (currentMonth == 1) {
            tvSixThMonth.setText(Html.fromHtml(currentMonth + "<font color='#343536'>" + "月" + "</font><br>" + currentYear + "<font color='#343536'>" + "年" + "</font>"));
        } else {
            tvSixThMonth.setText(Html.fromHtml(currentMonth + "<font color='#343536'>" + "月" + "</font>"));
        }

        // Long-pressing the spending chart opens a six-field form that replaces its bar values.
        // Returning true consumes the long press.
        barChartExpenditure.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EasyDialog dialog = new EasyDialog(R.layout.dialog_month_bill_chart, context);
                dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        ClearEditTextView edtMoneyFirst = holder.getView(R.id.edt_money_first);
                        ClearEditTextView edtMoneySecond = holder.getView(R.id.edt_money_second);
                        ClearEditTextView edtMoneyThird = holder.getView(R.id.edt_money_third);
                        ClearEditTextView edtMoneyFourth = holder.getView(R.id.edt_money_fourth);
                        ClearEditTextView edtMoneyFifth = holder.getView(R.id.edt_money_fifth);
                        ClearEditTextView edtMoneySixth = holder.getView(R.id.edt_money_sixth);
                        holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            // The fields are checked in order. The first empty one stops the
                            // confirm with a toast naming its position, and the dialog stays open
                            // with the chart unchanged.
                            if (StringUtils.isEmptyT(edtMoneyFirst.getText().toString())) {
                                ToastUtils.showCenter("请输入第一个数值");
                                return;
                            }
                            if (StringUtils.isEmptyT(edtMoneySecond.getText().toString())) {
                                ToastUtils.showCenter("请输入第二个数值");
                                return;
                            }
                            if (StringUtils.isEmptyT(edtMoneyThird.getText().toString())) {
                                ToastUtils.showCenter("请输入第三个数值");
                                return;
                            }
                            if (StringUtils.isEmptyT(edtMoneyFourth.getText().toString())) {
                                ToastUtils.showCenter("请输入第四个数值");
                                return;
                            }
                            if (StringUtils.isEmptyT(edtMoneyFifth.getText().toString())) {
                                ToastUtils.showCenter("请输入第五个数值");
                                return;
                            }
                            if (StringUtils.isEmptyT(edtMoneySixth.getText().toString())) {
                                ToastUtils.showCenter("请输入第六个数值");
                                return;
                            }
                            // Entries are rebuilt at x positions 0 to 5 in field order, so the
                            // first field is the leftmost month column and the sixth is the
                            // current month.
                            entries.clear();
                            entries.add(new BarEntry(0, Float.parseFloat(edtMoneyFirst.getText().toString())));
                            entries.add(new BarEntry(1, Float.parseFloat(edtMoneySecond.getText().toString())));
                            entries.add(new BarEntry(2, Float.parseFloat(edtMoneyThird.getText().toString())));
                            entries.add(new BarEntry(3, Float.parseFloat(edtMoneyFourth.getText().toString())));
                            entries.add(new BarEntry(4, Float.parseFloat(edtMoneyFifth.getText().toString())));
                            entries.add(new BarEntry(5, Float.parseFloat(edtMoneySixth.getText().toString())));

                            // The raw texts are stored rather than the parsed floats, so
                            // initBarChart parses exactly these strings the next time the view is
                            // built.
                            Constants.WeChat.setMPPayMoneyFirst(edtMoneyFirst.getText().toString());
                            Constants.WeChat.setMPPayMoneySecond(edtMoneySecond.getText().toString());
                            Constants.WeChat.setMPPayMoneyThird(edtMoneyThird.getText().toString());
                            Constants.WeChat.setMPPayMoneyFour(edtMoneyFourth.getText().toString());
                            Constants.WeChat.setMPPayMoneyFifth(edtMoneyFifth.getText().toString());
                            Constants.WeChat.setMPPayMoneySixth(edtMoneySixth.getText().toString());

                            // Sorting the six values ascending leaves the largest at the end; if
                            // the values include 30, 120 and 80 and nothing larger, maxNum is 120.
                            // This array is separate from entries, which keeps field order.
                            Float[] strings = {Float.valueOf(edtMoneyFirst.getText().toString()), Float.valueOf(edtMoneySecond.getText().toString()), Float.valueOf(edtMoneyThird.getText().toString()),
                                    Float.valueOf(edtMoneyFourth.getText().toString()), Float.valueOf(edtMoneyFifth.getText().toString()), Float.valueOf(edtMoneySixth.getText().toString())};
                            Arrays.sort(strings);
                            Float maxNum = strings[strings.length - 1];

                            // The top of both y axes is pinned to the tallest bar, so that bar
                            // fills the chart height; initXAxis fixed the bottom at zero. The data
                            // set uses the left axis by default, and the right axis is kept in
                            // step.
                            barChartExpenditure.getAxisRight().setAxisMaximum(maxNum);
                            barChartExpenditure.getAxisLeft().setAxisMaximum(maxNum);
                            // setBarData builds a new data set over the refilled entries, and
                            // invalidate redraws the chart with it before the dialog closes.
                            barChartExpenditure.setData(setBarData());
                            barChartExpenditure.invalidate();
                            holder.dismissDialog();
                        });
                    }
                });
                dialog.showDialog();
                return true;
            }
        });

        // The income chart is configured the same way, from its own stored values and its own
        // entry list.
        initBarChartIncome();

        // The income labels reuse the month and year numbers computed above, so both charts show
        // the same six months with the same two-line rule for month 12.
        if (i1Time == 12) {
            tvFirstMonthIncome.setText(Html.fromHtml(i1Time + "<font color='#343536'>" + "月" + "</font><br>" + i1TimeYear + "<font color='#343536'>" + "年" + "</font>"));
            tvFirstMonthIncome.setGravity(Gravity.RIGHT);
            vIncomeFirstLine.setVisibility(View.VISIBLE);
        } else {
            tvFirstMonthIncome.setText(Html.fromHtml(i1Time + "<font color='#343536'>" + "月" + "</font>"));
            vIncomeFirstLine.setVisibility(View.GONE);
        }
        if (i2Time == 12) {
            tvSecondMonthIncome.setText(Html.fromHtml(i2Time + "<font color='#343536'>" + "月" + "</font><br>" + i2TimeYear + "<font color='#343536'>" + "年" + "</font>"));
            tvSecondMonthIncome.setGravity(Gravity.RIGHT);
            vIncomeSecondLine.setVisibility(View.VISIBLE);
        } else {
            tvSecondMonthIncome.setText(Html.fromHtml(i2Time + "<font color='#343536'>" + "月" + "</font>"));
            vIncomeSecondLine.setVisibility(View.GONE);
        }
        if (i3Time == 12) {
            tvThirdMonthIncome.setText(Html.fromHtml(i3Time + "<font color='#343536'>" + "月" + "</font><br>" + i3TimeYear + "<font color='#343536'>" + "年" + "</font>"));
            tvThirdMonthIncome.setGravity(Gravity.RIGHT);
            vIncomeThirdLine.setVisibility(View.VISIBLE);
        } else {
            tvThirdMonthIncome.setText(Html.fromHtml(i3Time + "<font color='#343536'>" + "月" + "</font>"));
            vIncomeThirdLine.setVisibility(View.GONE);
        }
        if (i4Time == 12) {
            tvFourMonthIncome.setText(Html.fromHtml(i4Time + "<font color='#343536'>" + "月" + "</font><br>" + i4TimeYear + "<font color='#343536'>" + "年" + "</font>"));
            tvFourMonthIncome.setGravity(Gravity.RIGHT);
            vIncomeFourthLine.setVisibility(View.VISIBLE);
        } else {
            tvFourMonthIncome.setText(Html.fromHtml(i4Time + "<font color='#343536'>" + "月" + "</font>"));
            vIncomeFourthLine.setVisibility(View.GONE);
        }
        if (i5Time == 12) {
            tvFifthMonthIncome.setText(Html.fromHtml(i5Time + "<font color='#343536'>" + "月" + "</font><br>" + i5TimeYear + "<font color='#343536'>" + "年" + "</font>"));
            tvFifthMonthIncome.setGravity(Gravity.RIGHT);
            vIncomeFifthLine.setVisibility(View.VISIBLE);
        } else {
            tvFifthMonthIncome.setText(Html.fromHtml(i5Time + "<font color='#343536'>" + "月" + "</font>"));
            vIncomeFifthLine.setVisibility(View.GONE);
        }
        if (currentMonth == 12) {
            tvSixThMonthIncome.setText(Html.fromHtml(currentMonth + "<font color='#343536'>" + "月" + "</font><br>" + currentYear + "<font color='#343536'>" + "年" + "</font>"));
            tvSixThMonthIncome.setGravity(Gravity.RIGHT);
        } else if (currentMonth == 1) {
            tvSixThMonthIncome.setText(Html.fromHtml(currentMonth + "<font color='#343536'>" + "月" + "</font><br>" + currentYear + "<font color='#343536'>" + "年" + "</font>"));
        } else {
            tvSixThMonthIncome.setText(Html.fromHtml(currentMonth + "<font color='#343536'>" + "月" + "</font>"));
        }

        // Same editor as the spending chart's, with the same layout, field order and validation
        // messages. It writes entriesIncome, the income store keys and the income chart instead.
        barChartIncome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EasyDialog dialog = new EasyDialog(R.layout.dialog_month_bill_chart, context);
                dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        ClearEditTextView edtMoneyFirst = holder.getView(R.id.edt_money_first);
                        ClearEditTextView edtMoneySecond = holder.getView(R.id.edt_money_second);
                        ClearEditTextView edtMoneyThird = holder.getView(R.id.edt_money_third);
                        ClearEditTextView edtMoneyFourth = holder.getView(R.id.edt_money_fourth);
                        ClearEditTextView edtMoneyFifth = holder.getView(R.id.edt_money_fifth);
                        ClearEditTextView edtMoneySixth = holder.getView(R.id.edt_money_sixth);
                        holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            if (StringUtils.isEmptyT(edtMoneyFirst.getText().toString())) {
                                ToastUtils.showCenter("请输入第一个数值");
                                return;
                            }
                            if (StringUtils.isEmptyT(edtMoneySecond.getText().toString())) {
                                ToastUtils.showCenter("请输入第二个数值");
                                return;
                            }
                            if (StringUtils.isEmptyT(edtMoneyThird.getText().toString())) {
                                ToastUtils.showCenter("请输入第三个数值");
                                return;
                            }
                            if (StringUtils.isEmptyT(edtMoneyFourth.getText().toString())) {
                                ToastUtils.showCenter("请输入第四个数值");
                                return;
                            }
                            if (StringUtils.isEmptyT(edtMoneyFifth.getText().toString())) {
                                ToastUtils.showCenter("请输入第五个数值");
                                return;
                            }
                            if (StringUtils.isEmptyT(edtMoneySixth.getText().toString())) {
                                ToastUtils.showCenter("请输入第六个数值");
                                return;
                            }
                            entriesIncome.clear();
                            entriesIncome.add(new BarEntry(0, Float.parseFloat(edtMoneyFirst.getText().toString())));
                            entriesIncome.add(new BarEntry(1, Float.parseFloat(edtMoneySecond.getText().toString())));
                            entriesIncome.add(new BarEntry(2, Float.parseFloat(edtMoneyThird.getText().toString())));
                            entriesIncome.add(new BarEntry(3, Float.parseFloat(edtMoneyFourth.getText().toString())));
                            entriesIncome.add(new BarEntry(4, Float.parseFloat(edtMoneyFifth.getText().toString())));
                            entriesIncome.add(new BarEntry(5, Float.parseFloat(edtMoneySixth.getText().toString())));

                            // Stored as typed, so initBarChartIncome reads these strings back the
                            // next time the view is built.
                            Constants.WeChat.setMPIncomeMoneyFirst(edtMoneyFirst.getText().toString());
                            Constants.WeChat.setMPIncomeMoneySecond(edtMoneySecond.getText().toString());
                            Constants.WeChat.setMPIncomeMoneyThird(edtMoneyThird.getText().toString());
                            Constants.WeChat.setMPIncomeMoneyFour(edtMoneyFourth.getText().toString());
                            Constants.WeChat.setMPIncomeMoneyFifth(edtMoneyFifth.getText().toString());
                            Constants.WeChat.setMPIncomeMoneySixth(edtMoneySixth.getText().toString());

                            // The maximum is found the same way as for spending: sort the six
                            // values and take the last.
                            Float[] strings = {Float.valueOf(edtMoneyFirst.getText().toString()), Float.valueOf(edtMoneySecond.getText().toString()), Float.valueOf(edtMoneyThird.getText().toString()),
                                    Float.valueOf(edtMoneyFourth.getText().toString()), Float.valueOf(edtMoneyFifth.getText().toString()), Float.valueOf(edtMoneySixth.getText().toString())};
                            Arrays.sort(strings);
                            Float maxNum = strings[strings.length - 1];

                            barChartIncome.getAxisRight().setAxisMaximum(maxNum);
                            barChartIncome.getAxisLeft().setAxisMaximum(maxNum);
                            // Rebuilt through setBarIncomeData, whose labels show the plain float
                            // value rather than the shortened form used on the spending chart.
                            barChartIncome.setData(setBarIncomeData());
                            barChartIncome.invalidate();
                            holder.dismissDialog();
                        });
                    }
                });
                dialog.showDialog();
                return true;
            }
        });
    }

    /**
     * Configures the spending chart: description, legend, look and touch settings, axes, then the
     * six bars from the stored strings. Unlike the long-press editor, it sets no y-axis maximum.
     * Until the first edit, the chart's own scaling decides the top, while the bottom stays at
     * zero.
     */
    private void initBarChart() {
        //禁用柱状图描述
        barChartExpenditure.getDescription().setEnabled(false);
        //设置图例显示
        setLegend();
        //设置背景
        initSrc();
        //设置x轴
        initXAxis();
        // Each stored value must be text that Float.parseFloat accepts. The six values sit at x
        // positions 0 to 5 to line up with the six month labels.
        entries.clear();
        entries.add(new BarEntry(0, Float.parseFloat(Constants.WeChat.getMPPayMoneyFirst())));
        entries.add(new BarEntry(1, Float.parseFloat(Constants.WeChat.getMPPayMoneySecond())));
        entries.add(new BarEntry(2, Float.parseFloat(Constants.WeChat.getMPPayMoneyThird())));
        entries.add(new BarEntry(3, Float.parseFloat(Constants.WeChat.getMPPayMoneyFour())));
        entries.add(new BarEntry(4, Float.parseFloat(Constants.WeChat.getMPPayMoneyFifth())));
        entries.add(new BarEntry(5, Float.parseFloat(Constants.WeChat.getMPPayMoneySixth())));
        barChartExpenditure.setData(setBarData());
        barChartExpenditure.invalidate();

    }

    /**
     * Income twin of initBarChart, working on barChartIncome and entriesIncome with the income
     * store keys.
     */
    private void initBarChartIncome() {
        //禁用柱状图描述
        barChartIncome.getDescription().setEnabled(false);
        //设置图例显示
        setLegendIncome();
        //设置背景
        initSrcIncome();
        //设置x轴
        initXAxisIncome();
        entriesIncome.clear();
        entriesIncome.add(new BarEntry(0, Float.parseFloat(Constants.WeChat.getMPIncomeMoneyFirst())));
        entriesIncome.add(new BarEntry(1, Float.parseFloat(Constants.WeChat.getMPIncomeMoneySecond())));
        entriesIncome.add(new BarEntry(2, Float.parseFloat(Constants.WeChat.getMPIncomeMoneyThird())));
        entriesIncome.add(new BarEntry(3, Float.parseFloat(Constants.WeChat.getMPIncomeMoneyFour())));
        entriesIncome.add(new BarEntry(4, Float.parseFloat(Constants.WeChat.getMPIncomeMoneyFifth())));
        entriesIncome.add(new BarEntry(5, Float.parseFloat(Constants.WeChat.getMPIncomeMoneySixth())));
        barChartIncome.setData(setBarIncomeData());
        barChartIncome.invalidate();
    }

    /**
     * Wraps the current entries in a new data set with one color for bars and value labels,
     * size-10 labels and a compact money format. It then wraps that in BarData with bars 0.3 x
     * units wide; with one unit between bar positions, each bar takes 30 percent of its slot.
     * barDataSet is replaced on every call.
     */
    public BarData setBarData() {
        barDataSet = new BarDataSet(entries, "");
        barDataSet.setColor(Color.parseColor("#FFD1E9D5"));
        barDataSet.setValueTextColor(Color.parseColor("#FFD1E9D5"));
        barDataSet.setValueTextSize(10f);
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Values from 10000 up are shown in units of ten thousand with one decimal and the
                // unit character; for example, 12345 becomes ¥1.2万. Smaller values keep two
                // decimals, so 9876.5 becomes ¥9876.50.
                if (value >= 10000f) {
                    return "¥" + new DecimalFormat("0.0").format(value / 10000f) + "万";
                } else {
                    return "¥" + new DecimalFormat("0.00").format(value);
                }
            }
        });

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.3f);
        return barData;
    }

    /**
     * Income twin of setBarData over entriesIncome, with the same color, text size and bar width
     * but a simpler label.
     */
    public BarData setBarIncomeData() {
        barDataSetIncome = new BarDataSet(entriesIncome, "");
        barDataSetIncome.setColor(Color.parseColor("#FFD1E9D5"));
        barDataSetIncome.setValueTextColor(Color.parseColor("#FFD1E9D5"));
        barDataSetIncome.setValueTextSize(10f);
        barDataSetIncome.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The label is the float's own string after the currency sign, with no
                // ten-thousand shortening: 1500 gives ¥1500.0 and 12345 gives ¥12345.0.
                return "¥" + value;
            }
        });

        BarData barData = new BarData(barDataSetIncome);
        barData.setBarWidth(0.3f);
        return barData;
    }

    /**
     * The legend is hidden; the data set label is empty, and the months are shown by the bound
     * month TextViews.
     */
    private void setLegend() {
        Legend l = barChartExpenditure.getLegend();
        l.setEnabled(false);
    }

    private void setLegendIncome() {
        Legend l = barChartIncome.getLegend();
        l.setEnabled(false);
    }

    /**
     * Sets the spending chart's look: no border, grid background or bar shadow, a white
     * background, and value labels above the bars. Touch and dragging stay on, while scaling,
     * pinch zoom and double-tap zoom are off, so gestures never change the chart's scale.
     */
    private void initSrc() {
        //是否显示边框
        barChartExpenditure.setDrawBorders(false);
        //是否绘制网格背景
        barChartExpenditure.setDrawGridBackground(false);
        //边框颜色
        barChartExpenditure.setBorderColor(Color.parseColor("#CAECD5"));
        //图所占空间大小的背景颜色
        barChartExpenditure.setBackgroundColor(Color.WHITE);
        // 设置布林值，绘制带阴影的柱形
        barChartExpenditure.setDrawBarShadow(false);
        //设置图表可以按照你手势的滑动大小去放大
        barChartExpenditure.setScaleEnabled(false);
        //设置图表X轴和Y轴可以按照你手势的滑动大小去放大
        barChartExpenditure.setPinchZoom(false);
        //设置是否可以触摸
        barChartExpenditure.setTouchEnabled(true);
        //设置是否可以拖动
        barChartExpenditure.setDragEnabled(true);
        //设置双击是否放大
        barChartExpenditure.setDoubleTapToZoomEnabled(false);
        //数值显示在柱子上方
        barChartExpenditure.setDrawValueAboveBar(true);
    }

    /**
     * Applies the same look and gesture settings to the income chart.
     */
    private void initSrcIncome() {
        //是否显示边框
        barChartIncome.setDrawBorders(false);
        //是否绘制网格背景
        barChartIncome.setDrawGridBackground(false);
        //边框颜色
        barChartIncome.setBorderColor(Color.parseColor("#CAECD5"));
        //图所占空间大小的背景颜色
        barChartIncome.setBackgroundColor(Color.WHITE);
        // 设置布林值，绘制带阴影的柱形
        barChartIncome.setDrawBarShadow(false);
        //设置图表可以按照你手势的滑动大小去放大
        barChartIncome.setScaleEnabled(false);
        //设置图表X轴和Y轴可以按照你手势的滑动大小去放大
        barChartIncome.setPinchZoom(false);
        //设置是否可以触摸
        barChartIncome.setTouchEnabled(true);
        //设置是否可以拖动
        barChartIncome.setDragEnabled(true);
        //设置双击是否放大
        barChartIncome.setDoubleTapToZoomEnabled(false);
        //数值显示在柱子上方
        barChartIncome.setDrawValueAboveBar(true);
    }

    /**
     * Sets up the axes. The x axis is a single bottom line with no labels or grid lines, since the
     * month TextViews carry the months. Both y axes are hidden, with no labels, lines or grid
     * lines, and a minimum of zero so the bars rise from the x axis.
     */
    private void initXAxis() {
        /* X轴数据 */
        barChartExpenditure.getXAxis().setAxisLineWidth(1);//设置X轴线宽
        barChartExpenditure.getXAxis().setDrawGridLines(false);//是否绘制竖线
        barChartExpenditure.getXAxis().setDrawLabels(false);//是否绘制值显示
        barChartExpenditure.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//X轴显示在上面还是下面   默认是显示在上面的
        barChartExpenditure.getXAxis().setDrawAxisLine(true);
        barChartExpenditure.getXAxis().setAxisLineColor(Color.parseColor("#FFD1E9D5"));

        /* Y轴数据 */
        barChartExpenditure.getAxisRight().setDrawLabels(false);//右侧Y轴不显示刻度数字
        barChartExpenditure.getAxisRight().setEnabled(false);
        barChartExpenditure.getAxisRight().setDrawGridLines(false);// 不显示网格线
        barChartExpenditure.getAxisRight().setDrawAxisLine(false);

        //设置Y轴最小值
        barChartExpenditure.getAxisRight().setAxisMinimum(0f);
        // The zero minimum is set on both y axes, matching the maximum that the long-press editors
        // later set on both.
        barChartExpenditure.getAxisLeft().setAxisMinimum(0f);
        barChartExpenditure.getAxisLeft().setDrawAxisLine(false);//不绘制Y轴线
        barChartExpenditure.getAxisLeft().setDrawLabels(false);//不绘制值显示
        barChartExpenditure.getAxisLeft().setEnabled(false);//是否在左侧显示y轴
        barChartExpenditure.getAxisLeft().setDrawGridLines(false);//不绘制Y轴标尺线
    }

    /**
     * Income twin of initXAxis.
     */
    private void initXAxisIncome() {
        /* X轴数据 */
        barChartIncome.getXAxis().setAxisLineWidth(1);//设置X轴线宽
        barChartIncome.getXAxis().setDrawGridLines(false);//是否绘制竖线
        barChartIncome.getXAxis().setDrawLabels(false);//是否绘制值显示
        barChartIncome.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//X轴显示在上面还是下面   默认是显示在上面的
        barChartIncome.getXAxis().setDrawAxisLine(true);
        barChartIncome.getXAxis().setAxisLineColor(Color.parseColor("#FFD1E9D5"));

        /* Y轴数据 */
        barChartIncome.getAxisRight().setDrawLabels(false);//右侧Y轴不显示刻度数字
        barChartIncome.getAxisRight().setEnabled(false);
        barChartIncome.getAxisRight().setDrawGridLines(false);// 不显示网格线
        barChartIncome.getAxisRight().setDrawAxisLine(false);

        //设置Y轴最小值
        barChartIncome.getAxisRight().setAxisMinimum(0f);
        barChartIncome.getAxisLeft().setAxisMinimum(0f);
        barChartIncome.getAxisLeft().setDrawAxisLine(false);//不绘制Y轴线
        barChartIncome.getAxisLeft().setDrawLabels(false);//不绘制值显示
        barChartIncome.getAxisLeft().setEnabled(false);//是否在左侧显示y轴
        barChartIncome.getAxisLeft().setDrawGridLines(false);//不绘制Y轴标尺线

    }

    /**
     * Handles taps on the tab headers, counts, totals, ranking rows and period labels. The ranking
     * and total cases serve both tabs and let the dialogs choose the side through isExpenditure.
     * The count and period cases have a separate handler for each tab.
     */
    @OnClick({R.id.rl_expenditure, R.id.rl_income, R.id.tv_expenditure_num, R.id.tv_income_num,
            R.id.tv_pay_money, R.id.tv_income_money, R.id.tv_ranking_first, R.id.tv_ranking_second,
            R.id.tv_ranking_third, R.id.tv_income_ranking_first, R.id.tv_income_ranking_second,
            R.id.tv_income_ranking_third, R.id.tv_time_expenditure, R.id.tv_time_income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Shows the spending sections and period label, dims the income header text, hides the
            // income sections, and sets isExpenditure so later dialogs edit the spending side. The
            // comparison title is shared by both tabs and is rewritten here.
            case R.id.rl_expenditure:
                imgIncome.setVisibility(View.GONE);
                imgExpenditure.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvIncomeTime.setVisibility(View.GONE);
                tvExpenditure.setTextColor(Color.parseColor("#ffffffff"));
                tvIncome.setTextColor(Color.parseColor("#99ffffff"));
                isExpenditure = true;
                llExpenditurePartOne.setVisibility(View.VISIBLE);
                rlExpenditurePartSecond.setVisibility(View.VISIBLE);
                llExpenditurePartThird.setVisibility(View.VISIBLE);
                llIncomePartOne.setVisibility(View.GONE);
                rlIncomePartSecond.setVisibility(View.GONE);
                llIncomePartThird.setVisibility(View.GONE);
                tvComparisonTitle.setText("支出对比");
                break;
            // Mirror of the spending case: each view the spending case shows is hidden here and
            // each one it hides is shown. The two blocks must therefore list the same views.
            case R.id.rl_income:
                imgExpenditure.setVisibility(View.GONE);
                imgIncome.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
                tvIncomeTime.setVisibility(View.VISIBLE);
                tvExpenditure.setTextColor(Color.parseColor("#99ffffff"));
                tvIncome.setTextColor(Color.parseColor("#ffffffff"));
                isExpenditure = false;
                llExpenditurePartOne.setVisibility(View.GONE);
                rlExpenditurePartSecond.setVisibility(View.GONE);
                llExpenditurePartThird.setVisibility(View.GONE);
                llIncomePartOne.setVisibility(View.VISIBLE);
                rlIncomePartSecond.setVisibility(View.VISIBLE);
                llIncomePartThird.setVisibility(View.VISIBLE);
                tvComparisonTitle.setText("收入对比");
                break;
            case R.id.tv_expenditure_num:
                showExpenditureNumDialog();
                break;
            case R.id.tv_income_num:
                showIncomeNumDialog();
                break;
            // One total editor serves both tabs. It reads isExpenditure when the amount is
            // confirmed, not when the dialog opens.
            case R.id.tv_pay_money:
            case R.id.tv_income_money:
                showEditMoneyDialog();
                break;
            case R.id.tv_ranking_first:
            case R.id.tv_income_ranking_first:
                showFirstDialog();
                break;
            case R.id.tv_ranking_second:
            case R.id.tv_income_ranking_second:
                showSecondDialog();
                break;
            case R.id.tv_ranking_third:
            case R.id.tv_income_ranking_third:
                showThirdDialog();
                break;
            // The selector reports a time in milliseconds. The handler keeps only its year and
            // month, updates the spending period label and stores both parts as strings.
            case R.id.tv_time_expenditure:
                YearMonthTimeSeletorDialog seletorDialog = new YearMonthTimeSeletorDialog(YGApplication.CONTEXT, "发送时间", new YearMonthTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long timeMillis) {
                        // The month goes through Integer.parseInt, so "03" is shown and stored as
                        // 3, in the same form initView reads back for the label. The year stays as
                        // the formatted four-digit text.
                        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy");
                        String year = dateTimeFormat.format(timeMillis);
                        SimpleDateFormat dateTimeFormat3 = new SimpleDateFormat("MM");
                        int month = Integer.parseInt(dateTimeFormat3.format(timeMillis));
                        tvTime.setText(year + "年" + month + "月");
                        Constants.WeChat.setMonthBillExpenditureYear(String.valueOf(year));
                        Constants.WeChat.setMonthBillExpenditureMonth(String.valueOf(month));
                    }
                });
                seletorDialog.show();
                break;
            // Income twin of the spending period case; it writes the income label and income keys.
            case R.id.tv_time_income:
                YearMonthTimeSeletorDialog seletorDialog2 = new YearMonthTimeSeletorDialog(YGApplication.CONTEXT, "发送时间", new YearMonthTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long timeMillis) {
                        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy");
                        String year = dateTimeFormat.format(timeMillis);
                        SimpleDateFormat dateTimeFormat3 = new SimpleDateFormat("MM");
                        int month = Integer.parseInt(dateTimeFormat3.format(timeMillis));
                        tvIncomeTime.setText(year + "年" + month + "月");
                        Constants.WeChat.setMonthBillIncomeYear(String.valueOf(year));
                        Constants.WeChat.setMonthBillIncomeMonth(String.valueOf(month));
                    }
                });
                seletorDialog2.show();
                break;
        }
    }

    /**
     * Opens the editor for the first ranked entry on the current tab. It prefills the name and
     * amount from the visible views and the icon from the stored path. The user can replace the
     * icon with a randomly fetched user image or a picture chosen on the device. On confirm, the
     * name, the amount and any non-empty icon path are written to both the views and the store.
     */
    public final void showFirstDialog() {
        EasyDialog dialog = new EasyDialog(context);
        dialog.setDialogConfig(new IEasyDialogConfig() {
            AlertDialog dialog;
            ImageView imgNet;
            ImageView imgIcon;
            ImageView imgLocal;
            ClearEditTextView edtGroupName;
            ClearEditTextView edtWcNo;
            TextView tvName;
            TextView tvCancel;
            TextView tvConfirm;
            // Icon path chosen so far in this dialog. It starts from the stored path of the
            // current side and changes when the network or device pickers return. It reaches the
            // store only on confirm, and only when non-empty.
            String imgUrlPath = "";//图片路径

            @Override
            public void onBindDialog(View view, AlertDialog dialog) {
                this.dialog = dialog;
                tvName = view.findViewById(R.id.tv_group_name_hint);
                imgNet = view.findViewById(R.id.img_net);
                imgIcon = view.findViewById(R.id.img_icon);
                imgLocal = view.findViewById(R.id.img_local);
                edtGroupName = view.findViewById(R.id.edt_group_name);
                edtWcNo = view.findViewById(R.id.edt_wx_no);
                tvCancel = view.findViewById(R.id.tv_cancel);
                tvConfirm = view.findViewById(R.id.tv_confirm);

                tvName.setText("名称");
                tvCancel.setOnClickListener(v -> dialog.dismiss());
                // The fields are prefilled from the displayed texts, not from the store; initView
                // and each confirm set both from the same values.
                edtGroupName.setText(isExpenditure ? tvFirstName.getText().toString() : tvFirstNameIncome.getText().toString());
                if (isExpenditure) {
                    imgUrlPath = Constants.WeChat.getMonthBillPayFirstUrl();
                } else {
                    imgUrlPath = Constants.WeChat.getMonthBillIncomeFirstUrl();
                }
                // An empty path falls back to the rank's default drawable, the same one initView
                // uses. The preview corners are cropped by 6 dp converted through dp2px.
                if (StringUtils.isEmptyT(imgUrlPath)) {
                    Glide.with(getContext())
                            .load(R.drawable.icon_transfer_accounts)
                            .transform(new CropCornerTransformation(context, dp2px(6f)))
                            .into(imgIcon);
                } else {
                    Glide.with(getContext())
                            .load(imgUrlPath)
                            .transform(new CropCornerTransformation(context, dp2px(6f)))
                            .into(imgIcon);
                }
                edtWcNo.setText(isExpenditure ? tvFirstMoney.getText().toString() : tvFirstMoneyIncome.getText().toString());
                // A name and an amount must both be non-empty, checked in that order; an empty one
                // toasts and keeps the dialog open. The amount is stored exactly as typed.
                tvConfirm.setOnClickListener(v -> {
                    if (edtGroupName.getText() == null || edtGroupName.getText().toString().length() == 0) {
                        ToastUtils.show("请输入名称~");
                        return;
                    }
                    if (edtWcNo.getText() == null || edtWcNo.getText().toString().length() == 0) {
                        ToastUtils.show("请输入金额~");
                        return;
                    }
                    // isExpenditure at confirm time picks the side. An empty imgUrlPath leaves the
                    // ranking icon and its stored path unchanged, so the default drawable stays in
                    // use.
                    if (isExpenditure) {
                        if (!StringUtils.isEmptyT(imgUrlPath)) {
                            Glide.with(getContext()).load(imgUrlPath).into(imgFirst);
                            Constants.WeChat.setMonthBillPayFirstUrl(imgUrlPath);
                        }
                        tvFirstName.setText(edtGroupName.getText().toString());
                        tvFirstMoney.setText(edtWcNo.getText().toString());
                        Constants.WeChat.setMonthBillPayMoneyFirst(edtWcNo.getText().toString());
                        Constants.WeChat.setMonthBillPayFirstName(edtGroupName.getText().toString());
                    } else {
                        if (!StringUtils.isEmptyT(imgUrlPath)) {
                            Glide.with(getContext()).load(imgUrlPath).into(imgFirstIncome);
                            Constants.WeChat.setMonthBillIncomeFirstUrl(imgUrlPath);
                        }
                        tvFirstNameIncome.setText(edtGroupName.getText().toString());
                        tvFirstMoneyIncome.setText(edtWcNo.getText().toString());
                        Constants.WeChat.setMonthBillIncomeMoneyFirst(edtWcNo.getText().toString());
                        Constants.WeChat.setMonthBillIncomeFirstName(edtGroupName.getText().toString());
                    }
                    dialog.dismiss();
                });
                // The callback parses the reply twice, once to test for an image URL and once to
                // take it. A reply without one has its message shown as a toast.
                imgNet.setOnClickListener(v -> {
                    ApiProvider.getInstance().getRandomUserInfo((code, httpPgyerRandomUserInfo) -> {
                        // Only a response carrying a head counts. The returned image replaces
                        // imgUrlPath and the preview, but nothing is stored until confirm.
                        if (!StringUtils.isEmptyT(NetUserInfoResult.ResultBean.fromJson(httpPgyerRandomUserInfo).getImgUrl())) {
                            imgUrlPath = NetUserInfoResult.ResultBean.fromJson(httpPgyerRandomUserInfo).getImgUrl();
                            Glide.with(getContext()).load(imgUrlPath)
                                    .transform(new CropCornerTransformation(context, dp2px(6f)))
                                    .into(imgIcon);
                        } else {
                            ToastUtils.show(StringUtils.getStringFromResultObjMsg(httpPgyerRandomUserInfo));
                        }
                    });
                });
                // Picking from the device first goes through the write-storage permission.
                imgLocal.setOnClickListener(v -> {
                    requestPermissionWrite();
                });
            }

            // Asks the hosting activity, which must be a BaseActivity, for write-storage
            // permission. On grant it opens the media selector; on denial it only shows a toast
            // and the icon choice stays as it was.
            private void requestPermissionWrite() {
                ((BaseActivity) getActivity()).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        new EasyPermission.PermissionResultListener() {
                            @Override
                            public void onPermissionGranted() {
                                // The builder shows the camera option and uses fixed select-mode
                                // and media-type codes. The listener takes the first returned path
                                // as the new icon and previews it without corner cropping, so the
                                // returned list must hold at least one path.
                                MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
                                builder.showCamera(true);
                                builder.setSelectMode(0);
                                builder.setMediaType(1);
                                builder.setListener(new MediaSelector.MediaSelectorListener() {
                                    @Override
                                    public void onMediaResult(List<String> list) {
                                        //设置默认项目头像
                                        imgUrlPath = list.get(0);
                                        Glide.with(context).load(imgUrlPath).into(imgIcon);
                                    }
                                });
                                builder.jump();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.show("读写存储权限被拒绝~");
                            }
                        });
            }

            // Starts the photo selector with request code 1001. On an OK result with data, the
            // first path in the "images" extra becomes imgUrlPath and is passed to the clipper.
            private void jumpToSelectPhoto() {
                startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        ArrayList<String> selectedImagesPath = data.getStringArrayListExtra("images");

                        imgUrlPath = selectedImagesPath.get(0);
                        jumpToClipPhoto();
                    }
                });
            }

            private void jumpToClipPhoto() {
                // The clipped copy goes into a fixed folder under DCIM on external storage,
                // keeping the source's last path segment with its separator. Math.max picks
                // whichever of '/' or '\' comes last: for /a/b/pic.jpg the suffix is /pic.jpg, so
                // the output ends in cliped/pic.jpg. The source path needs at least one separator.
                String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/EageTechnology/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare()
                        .inputPath(imgUrlPath)
                        .outputPath(outputPath)
                        .toBundle(), 1002, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // On OK the clipped file replaces imgUrlPath; otherwise the selected
                        // source stays. The preview reloads in both cases.
                        if (resultCode == Activity.RESULT_OK) {
                            imgUrlPath = outputPath;
                        }
                        Glide.with(context).load(imgUrlPath).into(imgIcon);
                    }
                });
            }


            @Override
            public void onConfigDialog(WindowManager.LayoutParams lp) {

            }

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }
        });
        // All three ranking editors share this layout; only the rank's views, store keys and
        // default drawable differ.
        dialog.setRootView(R.layout.dialog_wechat_month_bill);
        dialog.setAllowDismissWhenTouchOutside(false);
        dialog.showDialog();
    }


    /**
     * Editor for the second ranked entry. It follows the same flow as showFirstDialog but is bound
     * to the second-rank views, store keys and default drawable.
     */
    public final void showSecondDialog() {
        EasyDialog dialog = new EasyDialog(context);
        dialog.setDialogConfig(new IEasyDialogConfig() {
            AlertDialog dialog;
            ImageView imgNet;
            ImageView imgIcon;
            ImageView imgLocal;
            ClearEditTextView edtGroupName;
            ClearEditTextView edtWcNo;
            TextView tvName;
            TextView tvCancel;
            TextView tvConfirm;
            String imgUrlPath = "";//图片路径

            @Override
            public void onBindDialog(View view, AlertDialog dialog) {
                this.dialog = dialog;
                tvName = view.findViewById(R.id.tv_group_name_hint);
                imgNet = view.findViewById(R.id.img_net);
                imgIcon = view.findViewById(R.id.img_icon);
                imgLocal = view.findViewById(R.id.img_local);
                edtGroupName = view.findViewById(R.id.edt_group_name);
                edtWcNo = view.findViewById(R.id.edt_wx_no);
                tvCancel = view.findViewById(R.id.tv_cancel);
                tvConfirm = view.findViewById(R.id.tv_confirm);

                tvName.setText("名称");
                tvCancel.setOnClickListener(v -> dialog.dismiss());
                // The prefill comes from the second-rank name view of the current side.
                edtGroupName.setText(isExpenditure ? tvSecondName.getText().toString() : tvSecondNameIncome.getText().toString());
                if (isExpenditure) {
                    imgUrlPath = Constants.WeChat.getMonthBillPaySecondUrl();
                } else {
                    imgUrlPath = Constants.WeChat.getMonthBillIncomeSecondUrl();
                }
                if (StringUtils.isEmptyT(imgUrlPath)) {
                    Glide.with(getContext())
                            .load(R.drawable.hongbao)
                            .transform(new CropCornerTransformation(context, dp2px(6f)))
                            .into(imgIcon);
                } else {
                    Glide.with(getContext())
                            .load(imgUrlPath)
                            .transform(new CropCornerTransformation(context, dp2px(6f)))
                            .into(imgIcon);
                }
                edtWcNo.setText(isExpenditure ? tvSecondMoney.getText().toString() : tvSecondMoneyIncome.getText().toString());
                tvConfirm.setOnClickListener(v -> {
                    if (edtGroupName.getText() == null || edtGroupName.getText().toString().length() == 0) {
                        ToastUtils.show("请输入名称~");
                        return;
                    }
                    if (edtWcNo.getText() == null || edtWcNo.getText().toString().length() == 0) {
                        ToastUtils.show("请输入金额~");
                        return;
                    }
                    // Only a non-empty icon path replaces the second-rank icon and its stored
                    // path; the name and amount are written whenever both checks pass.
                    if (isExpenditure) {
                        if (!StringUtils.isEmptyT(imgUrlPath)) {
                            Glide.with(getContext()).load(imgUrlPath).into(imgSecond);
                            Constants.WeChat.setMonthBillPaySecondUrl(imgUrlPath);
                        }
                        tvSecondName.setText(edtGroupName.getText().toString());
                        tvSecondMoney.setText(edtWcNo.getText().toString());
                        Constants.WeChat.setMonthBillPayMoneySecond(edtWcNo.getText().toString());
                        Constants.WeChat.setMonthBillPaySecondName(edtGroupName.getText().toString());
                    } else {
                        if (!StringUtils.isEmptyT(imgUrlPath)) {
                            Glide.with(getContext()).load(imgUrlPath).into(imgSecondIncome);
                            Constants.WeChat.setMonthBillIncomeSecondUrl(imgUrlPath);
                        }
                        tvSecondNameIncome.setText(edtGroupName.getText().toString());
                        tvSecondMoneyIncome.setText(edtWcNo.getText().toString());
                        Constants.WeChat.setMonthBillIncomeMoneySecond(edtWcNo.getText().toString());
                        Constants.WeChat.setMonthBillIncomeSecondName(edtGroupName.getText().toString());
                    }
                    dialog.dismiss();
                });
                // Same request and reply handling as in the first editor; when the reply has no
                // image, a toast shows its message.
                imgNet.setOnClickListener(v -> {
                    ApiProvider.getInstance().getRandomUserInfo((code, httpPgyerRandomUserInfo) -> {
                        if (!StringUtils.isEmptyT(NetUserInfoResult.ResultBean.fromJson(httpPgyerRandomUserInfo).getImgUrl())) {
                            imgUrlPath = NetUserInfoResult.ResultBean.fromJson(httpPgyerRandomUserInfo).getImgUrl();
                            Glide.with(getContext()).load(imgUrlPath)
                                    .transform(new CropCornerTransformation(context, dp2px(6f)))
                                    .into(imgIcon);
                        } else {
                            ToastUtils.show(StringUtils.getStringFromResultObjMsg(httpPgyerRandomUserInfo));
                        }
                    });
                });
                imgLocal.setOnClickListener(v -> {
                    requestPermissionWrite();
                });
            }

            private void requestPermissionWrite() {
                ((BaseActivity) getActivity()).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        new EasyPermission.PermissionResultListener() {
                            @Override
                            public void onPermissionGranted() {
                                MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
                                builder.showCamera(true);
                                builder.setSelectMode(0);
                                builder.setMediaType(1);
                                builder.setListener(new MediaSelector.MediaSelectorListener() {
                                    @Override
                                    public void onMediaResult(List<String> list) {
                                        //设置默认项目头像
                                        imgUrlPath = list.get(0);
                                        Glide.with(context).load(imgUrlPath).into(imgIcon);
                                    }
                                });
                                builder.jump();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.show("读写存储权限被拒绝~");
                            }
                        });
            }

            // Starts the photo selector and hands the first picked path on to jumpToClipPhoto.
            private void jumpToSelectPhoto() {
                startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        ArrayList<String> selectedImagesPath = data.getStringArrayListExtra("images");

                        imgUrlPath = selectedImagesPath.get(0);
                        jumpToClipPhoto();
                    }
                });
            }

            private void jumpToClipPhoto() {
                // Same output naming as in the first editor: the source's last path segment, with
                // its separator, is appended under the fixed clip folder.
                String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/EageTechnology/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare()
                        .inputPath(imgUrlPath)
                        .outputPath(outputPath)
                        .toBundle(), 1002, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            imgUrlPath = outputPath;
                        }
                        Glide.with(context).load(imgUrlPath).into(imgIcon);
                    }
                });
            }


            @Override
            public void onConfigDialog(WindowManager.LayoutParams lp) {

            }

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }
        });
        dialog.setRootView(R.layout.dialog_wechat_month_bill);
        dialog.setAllowDismissWhenTouchOutside(false);
        dialog.showDialog();
    }

    /**
     * Editor for the third ranked entry, following the same flow as the first two with the
     * third-rank views, store keys and default drawable.
     */
    public final void showThirdDialog() {
        EasyDialog dialog = new EasyDialog(context);
        dialog.setDialogConfig(new IEasyDialogConfig() {
            AlertDialog dialog;
            ImageView imgNet;
            ImageView imgIcon;
            ImageView imgLocal;
            ClearEditTextView edtGroupName;
            ClearEditTextView edtWcNo;
            TextView tvName;
            TextView tvCancel;
            TextView tvConfirm;
            String imgUrlPath = "";//图片路径

            @Override
            public void onBindDialog(View view, AlertDialog dialog) {
                this.dialog = dialog;
                tvName = view.findViewById(R.id.tv_group_name_hint);
                imgNet = view.findViewById(R.id.img_net);
                imgIcon = view.findViewById(R.id.img_icon);
                imgLocal = view.findViewById(R.id.img_local);
                edtGroupName = view.findViewById(R.id.edt_group_name);
                edtWcNo = view.findViewById(R.id.edt_wx_no);
                tvCancel = view.findViewById(R.id.tv_cancel);
                tvConfirm = view.findViewById(R.id.tv_confirm);

                tvName.setText("名称");
                tvCancel.setOnClickListener(v -> dialog.dismiss());
                edtGroupName.setText(isExpenditure ? tvThirdName.getText().toString() : tvThirdNameIncome.getText().toString());
                if (isExpenditure) {
                    imgUrlPath = Constants.WeChat.getMonthBillPayThirdUrl();
                } else {
                    imgUrlPath = Constants.WeChat.getMonthBillIncomeThirdUrl();
                }
                if (StringUtils.isEmptyT(imgUrlPath)) {
                    Glide.with(getContext())
                            .load(R.drawable.icon_qr_pay)
                            .transform(new CropCornerTransformation(context, dp2px(6f)))
                            .into(imgIcon);
                } else {
                    Glide.with(getContext())
                            .load(imgUrlPath)
                            .transform(new CropCornerTransformation(context, dp2px(6f)))
                            .into(imgIcon);
                }

                // The amount field is prefilled from the third-rank amount view of the current
                // side.
                edtWcNo.setText(isExpenditure ? tvThirdMoney.getText().toString() : tvThirdMoneyIncome.getText().toString());
                tvConfirm.setOnClickListener(v -> {
                    if (edtGroupName.getText() == null || edtGroupName.getText().toString().length() == 0) {
                        ToastUtils.show("请输入名称~");
                        return;
                    }
                    if (edtWcNo.getText() == null || edtWcNo.getText().toString().length() == 0) {
                        ToastUtils.show("请输入金额~");
                        return;
                    }
                    // Confirm writes to the spending or income third rank, depending on
                    // isExpenditure at this moment.
                    if (isExpenditure) {
                        if (!StringUtils.isEmptyT(imgUrlPath)) {
                            Glide.with(getContext()).load(imgUrlPath).into(imgThird);
                            Constants.WeChat.setMonthBillPayThirdUrl(imgUrlPath);
                        }
                        tvThirdName.setText(edtGroupName.getText().toString());
                        tvThirdMoney.setText(edtWcNo.getText().toString());
                        Constants.WeChat.setMonthBillPayMoneyThird(edtWcNo.getText().toString());
                        Constants.WeChat.setMonthBillPayThirdName(edtGroupName.getText().toString());
                    } else {
                        if (!StringUtils.isEmptyT(imgUrlPath)) {
                            Glide.with(getContext()).load(imgUrlPath).into(imgThirdIncome);
                            Constants.WeChat.setMonthBillIncomeThirdUrl(imgUrlPath);
                        }
                        tvThirdNameIncome.setText(edtGroupName.getText().toString());
                        tvThirdMoneyIncome.setText(edtWcNo.getText().toString());
                        Constants.WeChat.setMonthBillIncomeMoneyThird(edtWcNo.getText().toString());
                        Constants.WeChat.setMonthBillIncomeThirdName(edtGroupName.getText().toString());
                    }
                    dialog.dismiss();
                });
                // An image URL in the reply replaces the preview; a reply without one leaves the
                // preview as it was and shows the reply's message.
                imgNet.setOnClickListener(v -> {
                    ApiProvider.getInstance().getRandomUserInfo((code, httpPgyerRandomUserInfo) -> {
                        if (!StringUtils.isEmptyT(NetUserInfoResult.ResultBean.fromJson(httpPgyerRandomUserInfo).getImgUrl())) {
                            imgUrlPath = NetUserInfoResult.ResultBean.fromJson(httpPgyerRandomUserInfo).getImgUrl();
                            Glide.with(getContext()).load(imgUrlPath)
                                    .transform(new CropCornerTransformation(context, dp2px(6f)))
                                    .into(imgIcon);
                        } else {
                            ToastUtils.show(StringUtils.getStringFromResultObjMsg(httpPgyerRandomUserInfo));
                        }
                    });
                });
                imgLocal.setOnClickListener(v -> {
                    requestPermissionWrite();
                });
            }

            private void requestPermissionWrite() {
                ((BaseActivity) getActivity()).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        new EasyPermission.PermissionResultListener() {
                            @Override
                            public void onPermissionGranted() {
                                MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
                                builder.showCamera(true);
                                builder.setSelectMode(0);
                                builder.setMediaType(1);
                                builder.setListener(new MediaSelector.MediaSelectorListener() {
                                    @Override
                                    public void onMediaResult(List<String> list) {
                                        //设置默认项目头像
                                        imgUrlPath = list.get(0);
                                        Glide.with(context).load(imgUrlPath).into(imgIcon);
                                    }
                                });
                                builder.jump();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.show("读写存储权限被拒绝~");
                            }
                        });
            }

            private void jumpToSelectPhoto() {
                startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        ArrayList<String> selectedImagesPath = data.getStringArrayListExtra("images");

                        imgUrlPath = selectedImagesPath.get(0);
                        jumpToClipPhoto();
                    }
                });
            }

            private void jumpToClipPhoto() {
                // Output path rule as in the other editors: the source's last segment is placed
                // under the fixed clip folder.
                String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/EageTechnology/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare()
                        .inputPath(imgUrlPath)
                        .outputPath(outputPath)
                        .toBundle(), 1002, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            imgUrlPath = outputPath;
                        }
                        Glide.with(context).load(imgUrlPath).into(imgIcon);
                    }
                });
            }


            @Override
            public void onConfigDialog(WindowManager.LayoutParams lp) {

            }

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }
        });
        dialog.setRootView(R.layout.dialog_wechat_month_bill);
        dialog.setAllowDismissWhenTouchOutside(false);
        dialog.showDialog();
    }

    /**
     * Opens an amount editor along the bottom edge, driven by the keypad view in its layout. The
     * keypad listener builds the amount key by key, allowing at most one decimal point and two
     * decimals. Done or Next formats the amount to two decimals and stores it as the spending or
     * income total, depending on isExpenditure.
     */
    private void showEditMoneyDialog() {
        EasyDialog dialog = new EasyDialog(context);
        dialog.setDialogConfig(new IEasyDialogConfig() {

            Dialog dialog;
            ClearEditTextView edtInput;
            YGKeyBoardView keyBoardView;

            // The keypad listener is created with the config object, before onBindDialog assigns
            // edtInput. It only touches edtInput from key callbacks, which can arrive only after
            // onBindDialog attaches it to the keypad.
            YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {

                @Override
                public void onKeyInput(String key) {
                    // A point is added only if the text has none yet. A leading point is allowed,
                    // which gives ".", and Done refuses that.
                    if (".".equals(key)) {
                        //还没有小数点时才添加
                        if (!edtInput.getText().toString().contains(".")) {
                            edtInput.getText().append(".");
                        }
                    } else {
                        //如果已经输入了小数，不能输入第三位小数
                        String text = edtInput.getText().toString();
                        // A digit is added when there is no point or fewer than two digits follow
                        // it, measured as length minus the point's index. For "12.3" that is 4 - 2
                        // = 2, so the digit is accepted; for "12.34" it is 3, so further digits
                        // are dropped. Digits before the point are not limited.
                        int length = text.length();
                        int i = text.indexOf(".");
                        //如果已经说有第二位小数，就不允许用户再输入了 i<0 是没有.
                        if (i < 0 || length - i < 3) {
                            edtInput.getText().append(key);
                        }
                    }
                }

                @Override
                public void onKeyDeleteClicked() {
                    // Delete removes the last character and does nothing on empty text.
                    if (edtInput.getText().length() == 0) {
                        return;
                    }
                    edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                }

                @Override
                public void onKeyDoneClicked() {
                    // An empty amount or a lone point is refused with a toast, and the dialog stays open.
                    if ("".equals(edtInput.getText().toString()) || ".".equals(edtInput.getText().toString())) {
                        ToastUtils.showCenter("请输入金额");
                        return;
                    }
                    // The pattern keeps at least one integer digit and exactly two decimals: "5"
                    // becomes 5.00, ".5" becomes 0.50 and "12.3" becomes 12.30. Since the keypad
                    // allows at most two decimals, no rounding happens. The same formatted text is
                    // shown and stored.
                    DecimalFormat df = new DecimalFormat("###########0.00");
                    double money = Double.parseDouble(edtInput.getText().toString());
                    if (isExpenditure) {
                        tvPayMoney.setText(df.format(money));
                        Constants.WeChat.setMonthBillPayMoney(df.format(money));
                    } else {
                        tvIncomeMoney.setText(df.format(money));
                        Constants.WeChat.setMonthBillIncomeMoney(df.format(money));
                    }
                    dialog.dismiss();
                }

                // Next behaves exactly like Done.
                @Override
                public void onKeyNextClicked() {
                    onKeyDoneClicked();
                }
            };


            @Override
            public void onBindDialog(View view, AlertDialog dialog) {
                // The key labeled 完成 gets its own background and text colors. The listener is
                // attached here, so no key input arrives before edtInput is bound.
                this.dialog = dialog;
                keyBoardView = view.findViewById(R.id.kb);
                edtInput = view.findViewById(R.id.edt_save_money);
                keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                keyBoardView.setKeyTextColor("完成", "#ffffff");
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams lp) {
                // Stretches the dialog across the bottom edge with no margins. It reads the dialog
                // field that onBindDialog sets, so binding must already have happened.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.horizontalMargin = 0;
                lp.verticalMargin = 0;
                lp.gravity = Gravity.BOTTOM;
                // Clearing the window background leaves only the layout's own background visible.
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }
        });
        dialog.setRootView(R.layout.dialog_wechat_save_money);
        dialog.setAllowDismissWhenTouchOutside(false);
        dialog.showDialog();

    }

    /**
     * Edits the income count. Any non-empty text is accepted, wrapped in the same wording initView
     * uses, and stored as typed.
     */
    private void showIncomeNumDialog() {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_zhi_ma_credit_num, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder easyDialogHolder) {
                EditText edtNumber = easyDialogHolder.getView(R.id.edt_number);
                easyDialogHolder.setOnClickListener(R.id.tv_cancel, v -> easyDialogHolder.dismissDialog());
                easyDialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                    // isEmptyT receives the Editable itself; an empty entry shows a toast and
                    // leaves the dialog open.
                    if (StringUtils.isEmptyT(edtNumber.getText())) {
                        ToastUtils.showCenter("请数量个数~");
                        return;
                    }

                    tvIcomeNum.setText("共收入" + edtNumber.getText().toString() + "笔 合计");
                    Constants.WeChat.setMonthBillIncomeNum(edtNumber.getText().toString());
                    easyDialogHolder.dismissDialog();
                });
            }
        });
        dialog.showDialog();
    }

    /**
     * Spending twin of showIncomeNumDialog. It uses the same layout but writes the spending count
     * label and key.
     */
    private void showExpenditureNumDialog() {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_zhi_ma_credit_num, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder easyDialogHolder) {
                EditText edtNumber = easyDialogHolder.getView(R.id.edt_number);
                easyDialogHolder.setOnClickListener(R.id.tv_cancel, v -> easyDialogHolder.dismissDialog());
                easyDialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                    if (StringUtils.isEmptyT(edtNumber.getText())) {
                        ToastUtils.showCenter("请数量个数~");
                        return;
                    }

                    tvExpenditureNum.setText("共支出" + edtNumber.getText().toString() + "笔 合计");
                    Constants.WeChat.setMonthBillPayNum(edtNumber.getText().toString());
                    easyDialogHolder.dismissDialog();
                });
            }
        });
        dialog.showDialog();
    }

    /**
     * 判断字符串是否是数字
     */
    public static boolean isNumeric(String value) {
        // Checks each character with Character.isDigit and stops at the first non-digit, so "12"
        // gives true and "1.5" gives false. An empty string returns true because the loop never
        // runs. Character.isDigit also accepts digits from other Unicode scripts. Each checked
        // character is printed to standard output.
        for (int i = 0; i < value.length(); i++) {
            System.out.println(value.charAt(i));
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replays the click on the current tab's header, so the visibility, header colors and
     * comparison title match isExpenditure on every resume. On the first resume this selects
     * spending.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isExpenditure) {
            rlExpenditure.performClick();
        } else {
            rlIncome.performClick();
        }
    }
}
