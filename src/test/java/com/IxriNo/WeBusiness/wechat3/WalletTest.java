/*
 * Robolectric tests for the WeChat wallet screens: the balance, the 零钱 and 零钱通 detail screens, the
 * withdrawal screen, the change and 零钱通 line lists, and Money formatting. The balance lives in
 * Constants.WeChat (saveMoney, drawMoney, getWalletMoney) and is shared by every screen, so a
 * withdrawal on one screen shows on the others. Line records are also written directly as
 * LooseChangeDetail and ChangeThroughDetail objects built from ESONObject fields, with amounts in
 * fen, then read back by the list screens. Helpers drive the keypads, the card dialog and the line
 * create screen through the forResult and returnResult round trip.
 */
package com.IxriNo.WeBusiness.wechat3;

import static com.IxriNo.WeBusiness.Steps.click;
import static com.IxriNo.WeBusiness.Steps.dialog;
import static com.IxriNo.WeBusiness.Steps.forResult;
import static com.IxriNo.WeBusiness.Steps.keys;
import static com.IxriNo.WeBusiness.Steps.returnResult;
import static com.IxriNo.WeBusiness.Steps.row;
import static com.IxriNo.WeBusiness.Steps.start;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.LooseChangeDetail;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeDrawActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeDrawDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeThroughActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeThroughDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeThroughDetailCreateActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.LooseChangeDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayNoImgActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import priv.songxusheng.easyjson.ESONObject;

/**
 * The WeChat wallet: 钱包 → 零钱 / 零钱通 / 零钱通明细, and 余额提现.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void walletFiguresAndChangeThroughLinesSurviveReopening() {
        // money that came in through a chat transfer
        Constants.WeChat.saveMoney("100.00");
        // The balance is saved before the hub opens, so wallet row 0 shows "￥100.00" with the
        // full-width yen sign.
        XiaoWeiActivity hub = Steps.openXiaoWei();
        ChangeActivity wallet = Steps.tile(hub, R.id.ll_wallet, ChangeActivity.class);
        RecyclerView items = wallet.findViewById(R.id.recy_items);
        assertEquals("￥100.00", text(row(items, 0), R.id.tv_1));

        // Row 0 opens the 零钱 detail and row 1 opens 零钱通, each started for a result from the
        // wallet.
        click(row(items, 0));
        ChangeDetailActivity change = start(ChangeDetailActivity.class, forResult(wallet, ChangeDetailActivity.class));
        assertEquals("100.00", text(change, R.id.tv_money));
        click(change, R.id.tv_title);
        Dialog edit = dialog();
        type(edit, R.id.edt_text, "零钱也能赚收益");
        click(edit.findViewById(R.id.tv_confirm));
        click(change, R.id.tv_pay_change_detail_bottom);

        click(row(items, 1));
        ChangeThroughActivity through = start(ChangeThroughActivity.class, forResult(wallet, ChangeThroughActivity.class));
        click(through, R.id.tv_money);
        // Each field takes its value from the keypad kb and is set when "完成" is pressed.
        keys(dialog().findViewById(R.id.kb), "1", "2", "3", ".", "4", "5", "完成");
        click(through, R.id.tv_annual_rate);
        keys(dialog().findViewById(R.id.kb), "2", ".", "5", "完成");
        click(through, R.id.tv_earnings);
        keys(dialog().findViewById(R.id.kb), "8", "完成");
        assertEquals("123.45", text(through, R.id.tv_money));
        // The rate shows as typed, "2.5%", here, but with two decimals, "2.50%", after reopening.
        assertEquals("2.5%", text(through, R.id.tv_annual_rate));

        click(through, R.id.tv_account);
        ChangeThroughDetailActivity lines = Steps.next(ChangeThroughDetailActivity.class);
        // The type argument is a spinner position; position 0 with title "工资转入" is stored as
        // income and shown with "+".
        addChangeThroughLine(lines, 0, "工资转入", "20", "143.45");
        // Position 4 with an empty title is found below under "零钱通转出-到银行卡", so that title comes
        // from the chosen type; the amount shows as "-5.50".
        addChangeThroughLine(lines, 4, "", "5.5", "137.95");
        RecyclerView list = lines.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // reopened, every screen shows what was entered
        ChangeActivity wallet2 = start(ChangeActivity.class);
        RecyclerView items2 = wallet2.findViewById(R.id.recy_items);
        // Row 1 of the reopened wallet shows the 零钱通 amount and its rate with two decimals.
        assertEquals("￥123.45", text(row(items2, 1), R.id.tv_1));
        assertEquals("收益率 2.50%", text(row(items2, 1), R.id.tv_4));
        ChangeDetailActivity change2 = start(ChangeDetailActivity.class);
        assertEquals("零钱也能赚收益", text(change2, R.id.tv_title));
        assertEquals("常见问题 | 账户升级服务", text(change2, R.id.tv_pay_change_detail_bottom));
        ChangeThroughActivity through2 = start(ChangeThroughActivity.class);
        assertEquals("2.50%", text(through2, R.id.tv_annual_rate));
        // Earnings typed as "8" come back as "￥8.00".
        assertEquals("￥8.00", text(through2, R.id.tv_earnings));
        RecyclerView list2 = start(ChangeThroughDetailActivity.class).findViewById(R.id.recyclerView);
        // the month header above the first line sums the month's lines, in yuan
        assertEquals("¥5.50", text(row(list2, 0), R.id.tv_zhichu));
        assertEquals("¥20.00", text(row(list2, 0), R.id.tv_shouru));
        // Only the first line of a month carries the ll_top header; the second line in the same
        // month hides it.
        assertEquals(View.GONE, row(list2, 1).findViewById(R.id.ll_top).getVisibility());
        assertEquals("+20.00", text(Steps.rowWith(list2, R.id.tv_title, "工资转入"), R.id.tv_money));
        View out = Steps.rowWith(list2, R.id.tv_title, "零钱通转出-到银行卡");
        assertEquals("-5.50", text(out, R.id.tv_money));
        // The balance is shown as typed, prefixed "余额 ".
        assertEquals("余额 137.95", text(out, R.id.tv_balance));
    }

    @Test
    public void withdrawalToACardTakesAmountAndFeeFromTheBalance() {
        Constants.WeChat.saveMoney("100.00");
        XiaoWeiActivity hub = Steps.openXiaoWei();
        ChangeDrawActivity draw = Steps.tile(hub, R.id.ll_withdrawal, ChangeDrawActivity.class);
        // The hint line shows the current balance until an amount is typed.
        assertEquals("当前零钱余额100.00元，", text(draw, R.id.tv_money));
        // Bank position 2 with the digits "6688" gives "储蓄银行(6688)".
        chooseCard(draw, 2, "6688");
        assertEquals("储蓄银行(6688)", text(draw, R.id.tv_bank));

        keys(draw.findViewById(R.id.kb), "5", "0");
        // 50 yuan at 0.1% gives a fee of ¥0.05, shown in the same line that held the balance hint.
        assertEquals("额外扣除¥0.05服务费（费率0.1%）", text(draw, R.id.tv_money));
        click(draw, R.id.tv_draw);
        // Six keys on key_board complete the password, and the screen waits before starting the
        // detail.
        keys(draw.findViewById(R.id.key_board), "1", "2", "3", "4", "5", "6");
        // Advances the clock past that wait so the detail activity has been started.
        Steps.idle(1600);
        Intent started = forResult(draw, ChangeDrawDetailActivity.class);
        ChangeDrawDetailActivity result = start(ChangeDrawDetailActivity.class, started);
        assertEquals("￥50.00", text(result, R.id.tv_money));
        assertEquals("储蓄银行(6688)", text(result, R.id.tv_bank_info));
        // The fee shown rounds 50 to tens of yuan, 50 / 1000 = 0.05 shown as "0.1", while the
        // balance loses amount plus the exact fee: 100 - 50 - 0.05 = 49.95.
        assertEquals("￥0.1", text(result, R.id.tv_fee));
        assertEquals("49.95", Constants.WeChat.getWalletMoney());
        click(result, R.id.tv_finish);
        returnResult(draw, started, result);
        assertTrue(draw.isFinishing());

        // the card is kept; the balance shows the withdrawal
        ChangeDrawActivity again = start(ChangeDrawActivity.class);
        assertEquals("储蓄银行(6688)", text(again, R.id.tv_bank));
        assertEquals("当前零钱余额49.95元，", text(again, R.id.tv_money));
        assertEquals("49.95", text(start(ChangeDetailActivity.class), R.id.tv_money));
    }

    /**
     * Lines are stored with amounts in fen: 1200 shows as "+12.00" income and 350 as "-3.50"
     * expense.
     */
    @Test
    public void changeDetailLinesListNewestFirstAndALongPressDeletesOne() {
        // lines the chat screen books when a transfer is accepted and a red packet is sent
        LooseChangeDetail in = new LooseChangeDetail(new ESONObject().putValue("money", 1200L)
                .putValue("balance", "112.00").putValue("title", "转账-来自小明").putValue("type", "收入").putValue("date", "3月1日 10:00"));
        // The two records are created in order with a short pause between them.
        sleep(5);
        new LooseChangeDetail(new ESONObject().putValue("money", 350L)
                .putValue("balance", "108.50").putValue("title", "微信红包-发给小红").putValue("type", "支出").putValue("date", "3月2日 09:00"));
        XiaoWeiActivity hub = Steps.openXiaoWei();
        ChangeDetailActivity change = Steps.tile(hub, R.id.ll_change_detail, ChangeDetailActivity.class);
        click(change, R.id.tv_right);
        LooseChangeDetailActivity lines = Steps.next(LooseChangeDetailActivity.class);
        RecyclerView list = lines.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The record created second comes first, at row 0.
        assertEquals("-3.50", text(row(list, 0), R.id.tv_money));
        assertEquals("+12.00", text(row(list, 1), R.id.tv_money));
        assertEquals("余额 112.00", text(row(list, 1), R.id.tv_balance));

        // A long press on the row container opens a dialog whose tv_delete removes that line from
        // storage.
        Steps.longClick(row(list, 0).findViewById(R.id.ll_item_loose_change_detail));
        click(dialog().findViewById(R.id.tv_delete));
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView list2 = start(LooseChangeDetailActivity.class).findViewById(R.id.recyclerView);
        assertEquals(1, list2.getAdapter().getItemCount());
        // After the newest record is deleted, the first one is the head of the stored list again.
        assertEquals(in.id, LooseChangeDetail.getHeadLooseChangeDetail());
    }

    /** The withdrawal amount checks, fee and deduction; a refused draw leaves the balance alone. */
    @Test
    public void withdrawalRefusesBadAmountsAndChargesTheFeeItShows() {
        Constants.WeChat.saveMoney("200.00");
        ChangeDrawActivity draw = start(ChangeDrawActivity.class);
        // A draw without a card is refused with a toast and no deduction.
        keys(draw.findViewById(R.id.kb), "5");
        click(draw, R.id.tv_draw);
        assertEquals("请先选择到账银行卡~", toast());
        chooseCard(draw, 0, "1234");
        // With a card chosen, the digits give 500, which is over 200, so the hint changes and the
        // draw button is disabled.
        keys(draw.findViewById(R.id.kb), "0", "0");
        assertEquals("输入金额超过零钱余额", text(draw, R.id.tv_money));
        assertFalse(draw.findViewById(R.id.tv_draw).isEnabled());
        // Three deletes clear "500", then "0.001" is typed; the field shows "0.00", so a third
        // decimal digit is not taken.
        keys(draw.findViewById(R.id.kb), "删除", "删除", "删除", "0", ".", "0", "0", "1");
        assertEquals("0.00", ((android.widget.EditText) draw.findViewById(R.id.edt_input)).getText().toString());
        // None of the refused attempts touched the balance.
        assertEquals("200.00", Constants.WeChat.getWalletMoney());

        // 0.1% is charged with the part under a fen dropped; the fee shown is the amount rounded
        // to tens of yuan, over 1000
        assertDraw("200.00", "155.00", "0.16", "44.85");
        // a draw of the whole balance cannot pay the fee on top, so it takes the balance
        assertDraw("200.00", "200.00", "0.2", "0.00");
        // Money rounds at the fen, so "0.005" becomes "0.01".
        assertEquals("0.01", new Money("0.005").toString());
        // toHundredLong gives fen and ignores the grouping comma: 1,234.5 becomes 123450.
        assertEquals(123450, new Money("1,234.5").toHundredLong());
        // The long constructor takes fen: -150 prints as "-1.50".
        assertEquals("-1.50", new Money(-150).toString());
    }

    /** Required fields of a 零钱通 line, and the month totals that count income less refunds. */
    @Test
    public void changeThroughLineNeedsAmountBalanceAndTimeAndMonthsSumApart() {
        ChangeThroughDetailActivity lines = start(ChangeThroughDetailActivity.class);
        click(lines, R.id.tv_center);
        Intent started = forResult(lines, ChangeThroughDetailCreateActivity.class);
        ChangeThroughDetailCreateActivity create = start(ChangeThroughDetailCreateActivity.class, started);
        click(create, R.id.tv_create);
        assertEquals("请输入金额~", toast());
        type(create, R.id.edt_money, "3");
        click(create, R.id.tv_create);
        assertEquals("请输入余额~", toast());
        type(create, R.id.edt_balance, "3");
        click(create, R.id.tv_create);
        assertEquals("没有选择时间~", toast());
        assertFalse(create.isFinishing());

        long march = 1710504000000L;   // 2024-03-15 12:00 UTC
        long april = 1713182400000L;   // 2024-04-15 12:00 UTC
        // March: 150 income less 50 refunded gives ¥1.00, and the 30 fen transfer out gives ¥0.30;
        // April's 1000 gives ¥10.00.
        line("收益入账", march, 150, 50, "10.00");
        line("零钱通转出-到零钱", march + 3600_000L, 30, 0, "9.70");
        line("转入零钱通-来自零钱", april, 1000, 0, "19.70");
        RecyclerView list = start(ChangeThroughDetailActivity.class).findViewById(R.id.recyclerView);
        // The April header is row 0 and the first March line is row 1; the second March line, row
        // 2, has no header.
        View aprilHead = row(list, 0);
        View marchHead = row(list, 1);
        assertEquals("¥10.00", text(aprilHead, R.id.tv_shouru));
        assertEquals("¥0.00", text(aprilHead, R.id.tv_zhichu));
        assertEquals("2024年3月", text(marchHead, R.id.tv_time));
        assertEquals("¥1.00", text(marchHead, R.id.tv_shouru));
        assertEquals("¥0.30", text(marchHead, R.id.tv_zhichu));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ll_top).getVisibility());
    }

    // ---- steps ----

    private static void sleep(long ms) {
        // Wraps InterruptedException in an unchecked exception, so test methods need no throws
        // clause.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds one line through the create screen, then answers the list's request so it reloads.
     */
    private static void addChangeThroughLine(ChangeThroughDetailActivity lines, int type, String title, String money, String balance) {
        click(lines, R.id.tv_center);
        Intent started = forResult(lines, ChangeThroughDetailCreateActivity.class);
        ChangeThroughDetailCreateActivity create = start(ChangeThroughDetailCreateActivity.class, started);
        ((Spinner) create.findViewById(R.id.sp_through_detail_create_type)).setSelection(type);
        // Runs the looper so the spinner's selection callback has run before the fields are typed.
        Steps.idle();
        type(create, R.id.et_title, title);
        type(create, R.id.edt_money, money);
        type(create, R.id.edt_balance, balance);
        click(create, R.id.ll_choose_time);
        Steps.pickTime();
        click(create, R.id.tv_create);
        assertEquals("零钱通明细创建成功~", toast());
        returnResult(lines, started, create);
    }

    /**
     * Writes a ChangeThroughDetail directly with money and bMoney in fen; the list computes month
     * income as money less bMoney.
     */
    private static void line(String type, long time, long money, long bMoney, String balance) {
        new com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChangeThroughDetail(new ESONObject().putValue("type", type)
                .putValue("time", time).putValue("money", money).putValue("bMoney", bMoney).putValue("balance", balance));
    }

    /** Picks bank number bank in the card dialog and types the card's last digits. */
    private static void chooseCard(ChangeDrawActivity draw, int bank, String digits) {
        click(draw, R.id.tv_bank);
        Dialog dialog = dialog();
        click(row(dialog.findViewById(R.id.recy_banks), bank));
        // Splits the digits into one key per character and ends with "完成"; "6688" becomes 6, 6, 8,
        // 8, 完成.
        String[] labels = new String[digits.length() + 1];
        for (int i = 0; i < digits.length(); i++) labels[i] = digits.substring(i, i + 1);
        labels[digits.length()] = "完成";
        keys(dialog.findViewById(R.id.kb), labels);
    }

    private static void assertDraw(String balance, String amount, String fee, String left) {
        // Emptying the wallet first means saveMoney leaves exactly the given balance, whatever
        // earlier draws left.
        Constants.WeChat.drawMoney(Constants.WeChat.getWalletMoney());
        Constants.WeChat.saveMoney(balance);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeDrawDetailActivity.class)
                .putExtra("money", amount).putExtra("bank", "储蓄银行(1234)");
        // The detail screen takes the amount and fee from the balance when it starts, so no keypad
        // step is needed. For 155 from 200: 0.155 is cut to 0.15, leaving 44.85, and the fee shown
        // is 160 / 1000 = 0.16.
        ChangeDrawDetailActivity result = start(ChangeDrawDetailActivity.class, intent);
        assertEquals(amount, "￥" + fee, text(result, R.id.tv_fee));
        assertEquals(amount, left, Constants.WeChat.getWalletMoney());
        // The detail screen sets RESULT_OK for the withdrawal screen that started it.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(result).getResultCode());
    }

    /** A lone "." on the money keypads is refused with a toast instead of being taken as an amount. */
    @Test
    public void moneyKeypadsRefuseALoneDot() {
        // Each screen refuses a lone dot with its own toast and keeps its field unchanged.
        ChangeThroughActivity through = start(ChangeThroughActivity.class);
        click(through, R.id.tv_money);
        keys(dialog().findViewById(R.id.kb), ".", "完成");
        assertEquals("内容不能为空~", toast());
        SuccessfulPayActivity success = start(SuccessfulPayActivity.class);
        click(success, R.id.tv_money);
        keys(dialog().findViewById(R.id.kb), ".", "完成");
        assertEquals("请输入金额", toast());
        SuccessfulPayNoImgActivity plain = start(SuccessfulPayNoImgActivity.class);
        click(plain, R.id.tv_money);
        keys(dialog().findViewById(R.id.kb), ".", "完成");
        assertEquals("请输入金额", toast());
    }
}
