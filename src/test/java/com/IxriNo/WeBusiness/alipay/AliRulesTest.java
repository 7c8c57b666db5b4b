/*
 * Checks the Alipay input rules: the amount and remark limits on the red packet and transfer forms
 * and the keypad, the 芝麻分 range and its levels, and how the balance detail derives each record's
 * balance. It also checks the withdrawal fee and the order in which the bill form reports what is
 * missing. Screens are started straight from intents, with forChat supplying the chat id a chat
 * would pass.
 */
package com.IxriNo.WeBusiness.alipay;

import static com.IxriNo.WeBusiness.Steps.assertRefused;
import static com.IxriNo.WeBusiness.Steps.choose;
import static com.IxriNo.WeBusiness.Steps.click;
import static com.IxriNo.WeBusiness.Steps.clickIn;
import static com.IxriNo.WeBusiness.Steps.close;
import static com.IxriNo.WeBusiness.Steps.dialog;
import static com.IxriNo.WeBusiness.Steps.keys;
import static com.IxriNo.WeBusiness.Steps.newAliFriend;
import static com.IxriNo.WeBusiness.Steps.next;
import static com.IxriNo.WeBusiness.Steps.nextIntent;
import static com.IxriNo.WeBusiness.Steps.row;
import static com.IxriNo.WeBusiness.Steps.rowTexts;
import static com.IxriNo.WeBusiness.Steps.start;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.DataStructure.Bill;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillCreateActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.BanlanceActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.CreateAliRedPackageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.CreateAliTransMoneyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.DrawActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.DrawResultActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.NewCreateAliTransMoneyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.ZhimaCreditActivity;
import com.IxriNo.WeBusiness.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AliRulesTest {

    /**
     * This is the intent a chat sends to its payment forms, carrying that chat's id under chat_id.
     */
    private static Intent forChat(Class<?> cls, long chatId) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("chat_id", chatId);
    }

    /** Red packet amount (present, at most 10000), transfer remark (at most 10 characters) and the typed amount. */
    @Test
    public void amountsAndRemarksAreChecked() {
        // The new friend gives the forms a real chat id.
        long chatId = newAliFriend(Steps.openXiaoZhi(), "Amy");
        CreateAliRedPackageActivity packet = start(CreateAliRedPackageActivity.class, forChat(CreateAliRedPackageActivity.class, chatId));
        // With no amount typed, the empty check fires before the limit check.
        assertRefused(packet, R.id.img_rightSend, "金额不能为空！");
        type(packet, R.id.edt_money, "10000.01");
        assertRefused(packet, R.id.img_rightSend, "红包金额不能大于10000！");
        type(packet, R.id.edt_money, "10000");
        click(packet, R.id.img_rightSend);
        // The result lists the amount in cents (10000 × 100 = 1000000) and the default greeting,
        // since no message was typed.
        assertEquals(Arrays.asList("1000000", "true", "恭喜发财，万事如意！"),
                shadowOf(packet).getResultIntent().getStringArrayListExtra("dataList"));

        CreateAliTransMoneyActivity transfer = start(CreateAliTransMoneyActivity.class, forChat(CreateAliTransMoneyActivity.class, chatId));
        type(transfer, R.id.edt_money, "3");
        // Eleven characters are refused and exactly ten pass.
        type(transfer, R.id.edt_hint, "一二三四五六七八九十百");
        assertRefused(transfer, R.id.img_rightSend, "转账备注不能大于10个字！");
        type(transfer, R.id.edt_hint, "一二三四五六七八九十");
        click(transfer, R.id.img_rightSend);
        // The 3 typed earlier comes back as 300 cents.
        assertEquals(Arrays.asList("300", "true", "一二三四五六七八九十"),
                shadowOf(transfer).getResultIntent().getStringArrayListExtra("dataList"));

        NewCreateAliTransMoneyActivity pay = start(NewCreateAliTransMoneyActivity.class, forChat(NewCreateAliTransMoneyActivity.class, chatId));
        // A keyed 0.5 is refused with the same message as no amount.
        keys(pay.findViewById(R.id.kb), "0", ".", "5", "完成");
        assertRefused(pay, "请输入金额后再转账~");
        // Three deletes clear 0.5, then 9 . 9 9 9 . gives 9.99: the third decimal and the second
        // point are dropped.
        keys(pay.findViewById(R.id.kb), "删除", "删除", "删除", "9", ".", "9", "9", "9", ".");
        assertEquals("9.99", text(pay, R.id.edt_input));
    }

    /** The 芝麻分 takes 350 to 950 only, names the level of what it keeps and shows it again. */
    @Test
    public void zhimaScoreStaysBetween350And950() {
        AliActivity hub = Steps.openXiaoZhi();
        click(hub, R.id.ll_credit);
        ZhimaCreditActivity credit = next(ZhimaCreditActivity.class);
        // 349 and 951 are refused and leave the score unchanged; 700 is the only one kept.
        for (String score : new String[]{"349", "951", "700"}) {
            click(credit, R.id.rl_progress_bar);
            Dialog dialog = dialog();
            type(dialog, R.id.edt_text, score);
            clickIn(dialog, R.id.tv_confirm);
        }
        assertEquals(700, Constants.AliPay.getZhiMaCredit());
        assertEquals("700", text(credit, R.id.tv_zhi_ma_credit));
        assertEquals("信用优秀", text(credit, R.id.tv_credit));
        close(credit);

        // A new screen reads the stored score back; 350, the lower bound, is accepted and named
        // 信用极差.
        credit = start(ZhimaCreditActivity.class);
        assertEquals("700", text(credit, R.id.tv_zhi_ma_credit));
        assertEquals("信用优秀", text(credit, R.id.tv_credit));
        click(credit, R.id.rl_progress_bar);
        type(dialog(), R.id.edt_text, "350");
        clickIn(dialog(), R.id.tv_confirm);
        assertEquals("信用极差", text(credit, R.id.tv_credit));
    }

    /** The balance set on the keypad, then typed into the balance screen's 余额 dialog. */
    private static BanlanceActivity balanceOf(String... keys) {
        BanlanceActivity balance = start(BanlanceActivity.class);
        click(balance, R.id.tv_money);
        // The keypad sits in the dialog that the 余额 text opens.
        keys(dialog().findViewById(R.id.kb), keys);
        return balance;
    }

    /** A record added from the balance list's header row. */
    private static void addRecord(BanlanceActivity balance, String type1, String money) {
        // Row 0 is the header, and the form it opens is marked is_from_balance.
        click(row(balance.findViewById(R.id.rv_balance), 0));
        Intent intent = nextIntent(AliBillCreateActivity.class);
        assertTrue(intent.getBooleanExtra("is_from_balance", false));
        AliBillCreateActivity create = start(AliBillCreateActivity.class, intent);
        choose(create, R.id.ll_choose_type0, "红包");
        // Every record is a red packet; only the flow and the amount vary.
        choose(create, R.id.ll_choose_type1, type1);
        click(create, R.id.ll_choose_money);
        type(dialog(), R.id.edt_text, money);
        clickIn(dialog(), R.id.tv_confirm);
        click(create, R.id.ll_choose_time);
        clickIn(dialog(), R.id.tv_send1);
        click(create, R.id.tv_create);
        Steps.returnResult(balance, intent, create);
    }

    /**
     * The balance detail lists the records newest first; each shows the balance after it, walked
     * back from the current balance through the newer records.
     */
    @Test
    public void balanceDetailWalksBackFromTheCurrentBalance() {
        Steps.openXiaoZhi();
        // The keys 1, 0, 0 and 完成 set the balance to 100.00元.
        BanlanceActivity balance = balanceOf("1", "0", "0", "完成");
        assertEquals("100.00元", Constants.AliPay.getBalance());
        // Adding records leaves the balance at 100. The newest record shows it, and each older one
        // shows it with the newer records undone: 100 for -5, 100 + 5 = 105 for +20, and 105 - 20
        // = 85 for +10.
        addRecord(balance, "收入", "10");
        addRecord(balance, "收入", "20");
        addRecord(balance, "支出", "5");
        RecyclerView list = balance.findViewById(R.id.rv_balance);
        // The count is the header row plus the three records.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(rowTexts(row(list, 1)).containsAll(Arrays.asList("-5.00", "余额 100.00")));
        assertTrue(rowTexts(row(list, 2)).containsAll(Arrays.asList("+20.00", "余额 105.00")));
        assertTrue(rowTexts(row(list, 3)).containsAll(Arrays.asList("+10.00", "余额 85.00")));
        // Records added from the balance leave the bill list's head at 0, whereas the form opened
        // on its own (last test) sets it.
        assertEquals(0, Bill.getHeadBill());
    }

    /** A withdrawal takes the amount and its 0.1% fee from the balance; withdrawing all keeps the fee inside it. */
    @Test
    public void withdrawalTakesAmountAndFeeFromTheBalance() {
        Steps.openXiaoZhi();
        BanlanceActivity balance = balanceOf("1", "0", "0", "完成");
        // tv_withdraw opens the withdrawal screen on the 100.00元 balance.
        click(balance, R.id.tv_withdraw);
        DrawActivity draw = next(DrawActivity.class);
        type(draw, R.id.edt_draw_money, "50");
        // The fee is 0.1% of 50, which is 0.05.
        assertEquals("服务费0.05元", text(draw, R.id.tv_fee));
        click(draw, R.id.tv_draw);
        // The result screen is built through a controller so that it can be recreated.
        ActivityController<DrawResultActivity> shown = Robolectric.buildActivity(DrawResultActivity.class, nextIntent(DrawResultActivity.class)).setup();
        // built again, as on rotation, it takes nothing more
        shown.recreate();
        assertEquals("50.00元", text(shown.get(), R.id.tv_money));
        // 100 - 50 - 0.05 = 49.95.
        assertEquals("49.95元", Constants.AliPay.getBalance());
        shown.pause().stop().destroy();

        // This is the same withdrawal screen, still open after the first result.
        click(draw, R.id.tv_draw_all);
        DrawResultActivity result = next(DrawResultActivity.class);
        // Withdrawing all pays out 49.91 of the 49.95 left; the other 0.04 is the fee, so the
        // balance falls to 0.00.
        assertEquals("49.91元", text(result, R.id.tv_money));
        assertEquals("0.00元", Constants.AliPay.getBalance());
        close(result);
        close(draw);
        close(balance);
        // A new balance screen shows the stored 0.00.
        assertEquals("0.00", text(start(BanlanceActivity.class), R.id.tv_money));
    }

    /** The bill form asks for the type, the flow, the time and a valid amount, in that order. */
    @Test
    public void billFormRefusesWhatIsMissing() {
        Steps.openXiaoZhi();
        AliBillCreateActivity create = start(AliBillCreateActivity.class);
        // Each refusal names the first missing item, so the fields are filled in check order:
        // type, flow, time, amount.
        assertRefused(create, R.id.tv_create, "没有选择账单类型~");
        choose(create, R.id.ll_choose_type0, "红包");
        assertRefused(create, R.id.tv_create, "没有选择流水类型~");
        choose(create, R.id.ll_choose_type1, "收入");
        assertRefused(create, R.id.tv_create, "没有选择时间~");
        click(create, R.id.ll_choose_time);
        clickIn(dialog(), R.id.tv_send1);
        assertRefused(create, R.id.tv_create, "金额不正确~");
        click(create, R.id.ll_choose_money);
        Dialog amount = dialog();
        // 1.2.3 is refused with a toast and the dialog stays open, so the same dialog then takes
        // 3.
        type(amount, R.id.edt_text, "1.2.3");
        clickIn(amount, R.id.tv_confirm);
        assertEquals("请输入合法的数字后重试~", toast());
        type(amount, R.id.edt_text, "3");
        clickIn(amount, R.id.tv_confirm);
        click(create, R.id.ll_choose_money);
        assertEquals("3", text(create, R.id.tv_money));
        // Reopening the amount dialog shows the kept value both on the form and in the field.
        assertEquals("3", text(dialog(), R.id.edt_text));
        click(create, R.id.tv_create);
        assertTrue(create.isFinishing());
        // The form finishes, and the new head bill holds the 3 as 300 cents.
        assertEquals(300, new Bill(Bill.getHeadBill()).getMoney());
    }
}
