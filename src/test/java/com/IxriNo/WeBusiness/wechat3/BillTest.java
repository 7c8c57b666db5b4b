/*
 * Robolectric tests for the bill screens: the bill list with its month headers, totals and type
 * filter, the single-bill detail, bill creation and its checks, and the month and year statistics
 * pages. Bills are added either through the creation screen, started for a result from the list,
 * or written straight to storage. Figures are then read back from the list rows, the header totals
 * and Constants.WeChat. Each test reopens its screen at the end, to show that what it saw was
 * stored and not only on screen.
 */
package com.IxriNo.WeBusiness.wechat3;

import static com.IxriNo.WeBusiness.Steps.choose;
import static com.IxriNo.WeBusiness.Steps.click;
import static com.IxriNo.WeBusiness.Steps.dialog;
import static com.IxriNo.WeBusiness.Steps.forResult;
import static com.IxriNo.WeBusiness.Steps.keys;
import static com.IxriNo.WeBusiness.Steps.returnResult;
import static com.IxriNo.WeBusiness.Steps.row;
import static com.IxriNo.WeBusiness.Steps.rowWith;
import static com.IxriNo.WeBusiness.Steps.start;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Bill;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.BillCreateActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SelectAddressBookActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.StatisticsBillActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.BillDialogFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.MonthBillFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.YearBillFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.BillActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.BillDetailActivity;
import com.IxriNo.WeBusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import priv.songxusheng.easyjson.ESONObject;

/**
 * WeChat bills: 账单 with its type filter and bill detail, 添加账单, and the month and year
 * statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    @Test
    public void createdBillsShowInTheListSumInTheirMonthAndFilterByType() {
        Friend friend = Friend.createFriend("", "小明");
        XiaoWeiActivity hub = Steps.openXiaoWei();
        BillDetailActivity bills = Steps.tile(hub, R.id.ll_template, BillDetailActivity.class);
        // The totals line stays invisible while there are no bills.
        assertEquals(View.INVISIBLE, bills.findViewById(R.id.tv_income_expenditure).getVisibility());

        createBill(bills, "自定义", "支出", "超市购物", "12.3", null);
        createBill(bills, "自定义", "收入", "工资", "100", null);
        createBill(bills, "转账", "收入", null, "50", friend);

        RecyclerView list = bills.findViewById(R.id.recy);
        // The three bills are all given the picked time, so they share one month, which makes four
        // items: one header row and three bill rows.
        assertEquals(4, list.getAdapter().getItemCount());
        // Income adds the wage and the transfer, 100 + 50 = 150.00, and the expense is 12.30.
        assertEquals("支出 ¥12.30 收入 ¥150.00", text(bills, R.id.tv_income_expenditure));
        // the month bar lies over the list's top, where the first month header row is
        ViewGroup over = (ViewGroup) list.getParent();
        // The bar is the parent's last child, so it is drawn over the list. The assertSame checks
        // that tv_time sits directly in that bar.
        View bar = over.getChildAt(over.getChildCount() - 1);
        assertSame(bar, bar.findViewById(R.id.tv_time).getParent());
        assertEquals(list.getTop(), bar.getTop());
        assertEquals("-12.30", text(rowWith(list, R.id.tv_title, "超市购物"), R.id.tv_money));
        // Income is shown with a plus sign and expenses with a minus sign, each with two decimals.
        // A bill titled by a friend reads 转账-来自小明.
        assertEquals("+50.00", text(rowWith(list, R.id.tv_title, "转账-来自小明"), R.id.tv_money));

        click(bills, R.id.tv_bill_type);
        // The type sheet is a dialog fragment found by its tag. Clicking a type row in it filters
        // the list.
        BillDialogFragment types = (BillDialogFragment) bills.getSupportFragmentManager().findFragmentByTag("BillDialogFragment");
        assertNotNull(types);
        click(rowWith(types.getView().findViewById(R.id.rv_type), R.id.tv_type, "转账").findViewById(R.id.tv_type));
        assertEquals("转账", text(bills, R.id.tv_bill_type));
        // Only the header and the transfer bill remain, and the totals are recomputed for the
        // filtered rows: no expense and 50.00 income.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("支出 ¥0.00 收入 ¥50.00", text(bills, R.id.tv_income_expenditure));

        // Row 1 is the first bill under the header.
        click(row(list, 1));
        BillActivity detail = Steps.next(BillActivity.class);
        assertEquals("转账-来自小明", text(detail, R.id.tv_title_bill));
        assertEquals("+50.00", text(detail, R.id.tv_num_bill));
        assertEquals("已存入零钱", text(detail, R.id.tv_status));

        // reopened, all three bills are listed again
        BillDetailActivity again = start(BillDetailActivity.class);
        assertEquals(4, ((RecyclerView) again.findViewById(R.id.recy)).getAdapter().getItemCount());
        // A newly started list has no filter, so all bills and the all-bills label come back.
        assertEquals("全部账单", text(again, R.id.tv_bill_type));
    }

    @Test
    public void monthAndYearStatisticsKeepWhatIsEntered() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        StatisticsBillActivity stats = Steps.tile(hub, R.id.ll_year_bill, StatisticsBillActivity.class);
        MonthBillFragment month = fragment(stats, MonthBillFragment.class);
        View m = month.getView();
        click(m.findViewById(R.id.tv_pay_money));
        // On the keypad, 88.8 is entered and shown as 88.80.
        keys(dialog().findViewById(R.id.kb), "8", "8", ".", "8", "完成");
        click(m.findViewById(R.id.tv_expenditure_num));
        // A count of 6 is rendered into the phrase checked below.
        type(dialog(), R.id.edt_number, "6");
        click(dialog().findViewById(R.id.tv_confirm));
        // A long press on the expense chart opens a six-field editor. Its third value, 300, is
        // later read back raw from Constants.WeChat.
        Steps.longClick(m.findViewById(R.id.barChart_expenditure));
        Dialog chart = dialog();
        String[] bars = {"120", "80", "300", "50", "90", "60"};
        int[] ids = {R.id.edt_money_first, R.id.edt_money_second, R.id.edt_money_third, R.id.edt_money_fourth, R.id.edt_money_fifth, R.id.edt_money_sixth};
        for (int i = 0; i < 6; i++) type(chart, ids[i], bars[i]);
        click(chart.findViewById(R.id.tv_confirm));
        click(m.findViewById(R.id.tv_time_expenditure));
        Steps.pickTime();
        java.util.Calendar now = java.util.Calendar.getInstance();
        String thisMonth = now.get(java.util.Calendar.YEAR) + "年" + (now.get(java.util.Calendar.MONTH) + 1) + "月";
        // The expected label is built from the current calendar, so this check relies on pickTime
        // confirming the current month.
        assertEquals(thisMonth, text(m, R.id.tv_time_expenditure));
        click(m.findViewById(R.id.tv_ranking_first));
        Dialog first = dialog();
        type(first, R.id.edt_group_name, "餐饮美食");
        type(first, R.id.edt_wx_no, "256.00");
        click(first.findViewById(R.id.tv_confirm));
        // The ranking edit leaves the total and count typed earlier untouched.
        assertEquals("88.80", text(m, R.id.tv_pay_money));
        assertEquals("共支出6笔 合计", text(m, R.id.tv_expenditure_num));

        ((ViewPager2) stats.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Switching pages without animation and then idling lets the year fragment create its view
        // before fragment() looks for it.
        Steps.idle();
        YearBillFragment year = fragment(stats, YearBillFragment.class);
        View y = year.getView();
        click(y.findViewById(R.id.ll_ranking_expenditure));
        Dialog amounts = dialog();
        // transfer, consumption, red packet, group payment, family card
        type(amounts, R.id.edt_text_first, "30");
        type(amounts, R.id.edt_text_second, "500");
        // The empty red-packet field counts as zero, so the total is 30 + 500 + 0 + 12.5 + 80 =
        // 622.50.
        type(amounts, R.id.edt_text_third, "");
        type(amounts, R.id.edt_text_fourth, "12.5");
        type(amounts, R.id.edt_text_fifth, "80");
        click(amounts.findViewById(R.id.tv_confirm));
        assertEquals("622.50", text(y, R.id.tv_pay_money));
        assertEquals("消费支出", text(y, R.id.tv_first_name_ranking));
        assertEquals("500.00", text(y, R.id.tv_first_money_ranking));
        // Ranked by amount in descending order, 500 comes first, 80 second and 30 third, so the
        // transfer category ranks third.
        assertEquals("转账", text(y, R.id.tv_third_name_ranking));

        // reopened, both pages show the stored figures
        StatisticsBillActivity stats2 = start(StatisticsBillActivity.class);
        View m2 = fragment(stats2, MonthBillFragment.class).getView();
        assertEquals("88.80", text(m2, R.id.tv_pay_money));
        assertEquals("共支出6笔 合计", text(m2, R.id.tv_expenditure_num));
        assertEquals(thisMonth, text(m2, R.id.tv_time_expenditure));
        assertEquals("餐饮美食", text(m2, R.id.tv_first_name_ranking));
        assertEquals("256.00", text(m2, R.id.tv_first_money_ranking));
        // The chart values are stored exactly as typed, without formatting.
        assertEquals("300", Constants.WeChat.getMPPayMoneyThird());
        ((ViewPager2) stats2.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        Steps.idle();
        View y2 = fragment(stats2, YearBillFragment.class).getView();
        assertEquals("622.50", text(y2, R.id.tv_pay_money));
        assertEquals("消费支出", text(y2, R.id.tv_first_name_ranking));
    }

    /** The year page's total, ranking and editor: the editor shows each category's own amount. */
    @Test
    public void yearTotalsRankCategoriesAndTheEditorKeepsThemInPlace() {
        Constants.WeChat.setBillIncomeMoneyFirst("40.0");
        Constants.WeChat.setBillIncomeMoneySecond("7.5");
        // The seeded incomes add up to 40.0 + 7.5 + 200.0 = 247.50. The fourth category holds the
        // largest amount, so it ranks first.
        Constants.WeChat.setBillIncomeMoneyFour("200.0");
        StatisticsBillActivity stats = start(StatisticsBillActivity.class);
        ((ViewPager2) stats.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        Steps.idle();
        View y = fragment(stats, YearBillFragment.class).getView();
        // Tapping rl_income switches the year page to its income figures.
        click(y.findViewById(R.id.rl_income));
        assertEquals("二维码收款", text(y, R.id.tv_first_name_ranking_income));
        assertEquals("200.00", text(y, R.id.tv_first_money_ranking_income));
        assertEquals("247.50", text(y, R.id.tv_income_money));

        // the editor lists the amounts by category; confirming it unchanged keeps every category
        click(y.findViewById(R.id.ll_ranking_income));
        View amounts = dialog().getWindow().getDecorView();
        assertEquals("转账", text(amounts, R.id.tv_text_first));
        // The editor shows the stored strings unformatted, each in its own category's field.
        assertEquals("40.0", text(amounts, R.id.edt_text_first));
        assertEquals("200.0", text(amounts, R.id.edt_text_fourth));
        // Confirming without changes keeps every amount in its own category, so the ranking stays
        // 200 first and 40 second.
        click(amounts.findViewById(R.id.tv_confirm));
        assertEquals("二维码收款", text(y, R.id.tv_first_name_ranking_income));
        assertEquals("转账", text(y, R.id.tv_second_name_ranking_income));
        assertEquals("40.0", Constants.WeChat.getBillIncomeMoneyFirst());
        assertEquals("200.0", Constants.WeChat.getBillIncomeMoneyFour());

        // a total typed by hand replaces the income total only
        click(y.findViewById(R.id.tv_income_money));
        keys(dialog().findViewById(R.id.kb), "9", ".", "9", "9", "9", "完成");
        // The third decimal is not kept, so 9.999 reads 9.99. The pay total checked next is not
        // affected.
        assertEquals("9.99", text(y, R.id.tv_income_money));
        assertEquals("0.00", Constants.WeChat.getBillPayMoney());
    }

    /** 添加账单 refuses what is missing, in order; refunds need a refund amount. */
    @Test
    public void billCreationRefusesMissingFieldsAndMonthsSumApart() {
        BillDetailActivity bills = start(BillDetailActivity.class);
        click(bills, R.id.tv_right);
        Intent started = forResult(bills, BillCreateActivity.class);
        BillCreateActivity create = start(BillCreateActivity.class, started);
        click(create, R.id.tv_create);
        // The refusals come in a fixed order: bill type, flow type, time, refund amount, and then
        // amount. Each step below fills just the field named by the previous toast.
        assertEquals("没有选择账单类型~", toast());
        choose(create, R.id.ll_choose_type0, "自定义");
        click(create, R.id.tv_create);
        assertEquals("没有选择流水类型~", toast());
        choose(create, R.id.ll_choose_type1, "有退款");
        // Choosing a refund reveals the refund-amount row, which then also has to be filled.
        assertEquals(View.VISIBLE, create.findViewById(R.id.ll_choose_b_money).getVisibility());
        click(create, R.id.tv_create);
        assertEquals("没有选择时间~", toast());
        click(create, R.id.ll_choose_time);
        Steps.pickTime();
        click(create, R.id.tv_create);
        assertEquals("退款金额不正确~", toast());
        click(create, R.id.ll_choose_b_money);
        type(dialog(), R.id.edt_text, "3");
        click(dialog().findViewById(R.id.tv_confirm));
        click(create, R.id.tv_create);
        assertEquals("金额不正确~", toast());
        assertFalse(create.isFinishing());
        // Every refusal left the screen open, and no bill was stored, so the head id is 0.
        assertEquals(0, Bill.getHeadBill());

        long march = 1710504000000L;   // 2024-03-15 12:00 UTC
        long april = 1713182400000L;   // 2024-04-15 12:00 UTC
        // Amounts are in hundredths: 2000 is 20.00, 1050 is 10.50, 999 is 9.99 and 30001 is
        // 300.01.
        bill("红包", "支出", 2000, march);
        bill("二维码收款", "收入", 1050, march + 3600_000L);
        bill("自定义", "有退款", 999, march + 7200_000L);
        bill("转账", "支出", 30001, april);
        BillDetailActivity again = start(BillDetailActivity.class);
        RecyclerView list = again.findViewById(R.id.recy);
        // The two months give two headers plus four bills. The newest month comes first, so row 0
        // is the month with the 300.01 transfer.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("支出 ¥300.01 收入 ¥0.00", text(row(list, 0), R.id.tv_income_expenditure));
        View marchHead = row(list, 2);
        assertEquals("2024年3月", text(marchHead, R.id.tv_time));
        // everything but 支出 counts as income, refunds included
        assertEquals("支出 ¥20.00 收入 ¥20.49", text(marchHead, R.id.tv_income_expenditure));
    }

    // ---- steps ----

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Idling first lets pending fragment transactions finish. Only a fragment whose view
        // exists is returned; otherwise the test fails with an AssertionError.
        Steps.idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Picks an item of the type sheet the row opens. */
    /** 添加账单 from the bill list's title bar; a friend fills the name of a non-custom bill. */
    private static void createBill(BillDetailActivity bills, String type0, String type1, String title, String money, Friend friend) {
        // Each bill is made on the creation screen started for a result from the list. The result
        // is handed back at the end so that the list reloads.
        click(bills, R.id.tv_right);
        Intent started = forResult(bills, BillCreateActivity.class);
        BillCreateActivity create = start(BillCreateActivity.class, started);
        choose(create, R.id.ll_choose_type0, type0);
        choose(create, R.id.ll_choose_type1, type1);
        if (friend != null) {
            click(create, R.id.ll_choose_title);
            Intent select = forResult(create, SelectAddressBookActivity.class);
            // The address book's answer is played directly: a JSON array holding the friend's id
            // under data, which fills the title with the friend's name.
            shadowOf(create).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("data", "[" + friend.id + "]"));
            Steps.idle();
            assertEquals(friend.getName(), text(create, R.id.tv_title));
        } else {
            type(create, R.id.et_title, title);
        }
        type(create, R.id.edt_money, money);
        click(create, R.id.ll_choose_time);
        Steps.pickTime();
        click(create, R.id.tv_create);
        // A bill is only saved once type, flow, title, amount and time are all set. The success
        // toast confirms it before the result goes back.
        assertEquals("账单创建成功~", toast());
        returnResult(bills, started, create);
    }

    private static void bill(String type0, String type1, long money, long time) {
        // The Bill is built only for its side effect. The list later shows these bills, so
        // building one from a JSON object stores it.
        new Bill(new ESONObject().putValue("type0", type0).putValue("type1", type1).putValue("money", money)
                .putValue("time", time).putValue("title", "账单"));
    }
}
