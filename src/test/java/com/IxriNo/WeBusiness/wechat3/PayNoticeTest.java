/*
 * Robolectric tests for the WeChat pay notice list, the notice create screen, the bill and
 * evidence details, and the two payment-success screens. newNotice opens the title-bar menu, picks
 * a notice type by its tag through option and find, and starts PayMessageCreaeteActivity for a
 * result; create then picks a time, submits, answers the request with returnResult and waits for
 * the list to reach a count. Notices are stored as messages of one chat whose id
 * Chat.getMessageId() returns, so the list, the tail message and the reopened screens all read the
 * same data. The success screens keep the edited payee, so a new instance shows it.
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

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.PayMessage;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.PayEvidenceDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.PayMessageCreaeteActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayNoImgActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatPayActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.BillActivity;
import com.IxriNo.WeBusiness.R;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 微信支付 notices (收款二维码) and the payment-success screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PayNoticeTest {

    /**
     * Two notices are created, then a time stamp, giving three rows that a new WeChatPayActivity
     * reloads.
     */
    @Test
    public void receiptAndVoucherNoticesListOpenTheirBillsAndSurviveReopening() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        WeChatPayActivity pay = Steps.tile(hub, R.id.ll_wechat_pay, WeChatPayActivity.class);
        RecyclerView list = pay.findViewById(R.id.wechat_pay_recy);
        assertEquals(0, list.getAdapter().getItemCount());

        PayMessageCreaeteActivity receipt = newNotice(pay, "新增收款到账通知");
        type(receipt, R.id.edt_money, "88");
        type(receipt, R.id.edt_number, "3");
        type(receipt, R.id.edt_total_money, "266");
        // The third argument is the row count to wait for: 1 after the receipt, 2 after the
        // voucher.
        create(pay, receipt, 1);
        PayMessageCreaeteActivity voucher = newNotice(pay, "新增支付凭证");
        type(voucher, R.id.ed_beneficiary, "街角小卖部");
        type(voucher, R.id.edt_money, "20");
        create(pay, voucher, 2);

        // the list runs bottom up: the voucher, added last, is row 0
        View card = row(list, 0);
        // A voucher hides tv_money_type and shows the payee in tv_money_type_two; amounts are
        // shown with two decimals, so "20" becomes "20.00".
        assertEquals(View.GONE, card.findViewById(R.id.tv_money_type).getVisibility());
        assertEquals("街角小卖部", text(card, R.id.tv_money_type_two));
        assertEquals("20.00", text(card, R.id.tv_pay_money));
        assertEquals("零钱", text(card, R.id.tv_withdraw_time));
        View receiptCard = row(list, 1);
        assertEquals("收款到账通知", text(receiptCard, R.id.tv_money_type));
        assertEquals("88.00", text(receiptCard, R.id.tv_pay_money));
        // The bank line is built from the count and the total: 3 and 266 give "今日第3笔收款，共计¥266.00".
        assertEquals("今日第3笔收款，共计¥266.00", text(receiptCard, R.id.tv_pay_bank));
        // The tail message of the notice chat is the voucher, added last, and its text summary is
        // "微信支付凭证".
        Chat chat = new Chat(Chat.getMessageId());
        assertEquals("微信支付凭证", new ChatMessage(chat, ChatMessage.getTailMessage(chat.id), true).toString());

        click(card.findViewById(R.id.ll_pay_detall));
        BillActivity bill = Steps.next(BillActivity.class);
        // The bill title puts the payee after "扫二维码付款-给", and the amount is shown negated.
        assertEquals("扫二维码付款-给街角小卖部", text(bill, R.id.tv_title_bill));
        assertEquals("-20.00", text(bill, R.id.tv_num_bill));
        assertEquals("支付成功", text(bill, R.id.tv_status));
        click(card.findViewById(R.id.tv_info));
        PayEvidenceDetailActivity evidence = Steps.next(PayEvidenceDetailActivity.class);
        assertEquals("-20.00", text(evidence, R.id.tv_num_bill));
        assertEquals("零钱", text(evidence, R.id.tg_pay_type));
        PayMessage paid = new PayMessage(chat, ChatMessage.getTailMessage(chat.id));
        // The expected time is taken from the stored tail message, so the check holds whatever
        // time the picker set.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(paid.getTime()), text(evidence, R.id.tv_account));

        // a time stamp goes on top of the notices
        click(pay, R.id.img_right);
        click(option(dialog(), "新增时间"));
        Steps.pickTime();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_pay_arrive_time).getVisibility());

        WeChatPayActivity again = start(WeChatPayActivity.class);
        RecyclerView list2 = again.findViewById(R.id.wechat_pay_recy);
        Steps.await(() -> list2.getAdapter().getItemCount() == 3);
        // After reopening, the receipt, the oldest entry, is the last row, index 2.
        assertEquals("收款到账通知", text(row(list2, 2), R.id.tv_money_type));
    }

    /**
     * Edits to the payee and amount show on the success screen, and the payee is kept for a new
     * instance.
     */
    @Test
    public void paymentSuccessScreensTakeTheEditedPayeeAndAmount() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        Steps.tile(hub, R.id.ll_pay_success, WeChatFragmentsActivity.class);
        SuccessfulPayActivity success = Steps.next(SuccessfulPayActivity.class);
        // Before any edit the title shows a placeholder with a masked name.
        assertEquals("请替换收款人（**人）", text(success, R.id.tv_title));
        click(success, R.id.tv_title);
        Dialog payee = dialog();
        type(payee, R.id.edt_payee, "张三丰便利店");
        type(payee, R.id.edt_payee_name, "张三丰");
        click(payee.findViewById(R.id.tv_confirm));
        // All but the last character of the name are masked: "张三丰" becomes "**丰".
        assertEquals("张三丰便利店（**丰）", text(success, R.id.tv_title));
        click(success, R.id.tv_money);
        // The amount comes from the custom keypad kb, and "完成" confirms what was typed.
        keys(dialog().findViewById(R.id.kb), "6", "6", ".", "6", "完成");
        // the gap after the symbol is its own character, so every digit stays
        assertEquals("¥ 66.60", text(success, R.id.tv_money));
        click(success, R.id.tv_finish);
        assertTrue(success.isFinishing());
        // tv_finish closes the screen and starts WeChatPayActivity, which nextIntent checks.
        Steps.nextIntent(WeChatPayActivity.class);
        assertEquals("张三丰便利店（**丰）", text(start(SuccessfulPayActivity.class), R.id.tv_title));

        // The no-image variant takes its title from a single text dialog and shows the amount
        // without a currency sign.
        Steps.tile(hub, R.id.ll_pay_success_no_img, WeChatFragmentsActivity.class);
        SuccessfulPayNoImgActivity plain = Steps.next(SuccessfulPayNoImgActivity.class);
        click(plain, R.id.tv_title);
        type(dialog(), R.id.edt_text, "城南菜市场");
        click(dialog().findViewById(R.id.tv_confirm));
        click(plain, R.id.tv_money);
        keys(dialog().findViewById(R.id.kb), "1", "2", "完成");
        assertEquals("城南菜市场", text(plain, R.id.tv_title));
        assertEquals("12.00", text(plain, R.id.tv_money));
    }

    /** What a notice needs before it is created; names of one or two characters are masked too. */
    @Test
    public void noticeCreationRefusesMissingFieldsAndTotalsBelowTheAmount() {
        WeChatPayActivity pay = start(WeChatPayActivity.class);
        PayMessageCreaeteActivity receipt = newNotice(pay, "新增收款到账通知");
        // Checks run in order: amount, then time, then total at least the amount; 49.99 is less
        // than 50, so it is refused.
        click(receipt, R.id.tv_create);
        assertEquals("金额不正确~", toast());
        type(receipt, R.id.edt_money, "50");
        click(receipt, R.id.tv_create);
        assertEquals("没有选择时间~", toast());
        click(receipt, R.id.ll_choose_time);
        Steps.pickTime();
        type(receipt, R.id.edt_total_money, "49.99");
        click(receipt, R.id.tv_create);
        assertEquals("共计金额不能小于本笔金额~", toast());
        // A voucher also needs a payee, and a withdrawal start needs a bank; each refusal keeps
        // its screen open.
        PayMessageCreaeteActivity voucher = newNotice(pay, "新增支付凭证");
        type(voucher, R.id.edt_money, "5");
        click(voucher, R.id.ll_choose_time);
        Steps.pickTime();
        click(voucher, R.id.tv_create);
        assertEquals("没有填写收款方~", toast());
        PayMessageCreaeteActivity withdraw = newNotice(pay, "新增提现发起");
        type(withdraw, R.id.edt_money, "5");
        click(withdraw, R.id.ll_choose_time);
        Steps.pickTime();
        click(withdraw, R.id.tv_create);
        assertEquals("没有选择银行~", toast());
        assertFalse(receipt.isFinishing() || voucher.isFinishing() || withdraw.isFinishing());
        // No notice was stored, so the notice chat has not been created and its id is 0.
        assertEquals(0, Chat.getMessageId());

        SuccessfulPayActivity success = start(SuccessfulPayActivity.class);
        click(success, R.id.tv_title);
        type(dialog(), R.id.edt_payee, "小店");
        type(dialog(), R.id.edt_payee_name, "王五");
        click(dialog().findViewById(R.id.tv_confirm));
        // A two-character name has one character masked: "王五" becomes "*五".
        assertEquals("小店（*五）", text(success, R.id.tv_title));
    }

    // ---- steps ----

    /** The menu row with this text in the pay screen's operations dialog. */
    private static View option(Dialog dialog, String label) {
        // The search starts at the dialog's content view, so only rows inside this dialog are
        // matched.
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        return find(root, label);
    }

    /**
     * Depth-first in child order: returns the first ViewGroup whose tag equals label, never a
     * plain View, and null if none matches.
     */
    private static View find(View view, String label) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (label.equals(group.getTag())) return group;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Title-bar menu → the notice type → 新增 screen. */
    private static PayMessageCreaeteActivity newNotice(WeChatPayActivity pay, String label) {
        click(pay, R.id.img_right);
        click(option(dialog(), label));
        // The create screen is started with the intent the pay screen requested, so its result can
        // be returned to that request.
        return start(PayMessageCreaeteActivity.class, forResult(pay, PayMessageCreaeteActivity.class));
    }

    /** Picks the time, creates the notice and waits for the list to show count notices. */
    private static void create(WeChatPayActivity pay, PayMessageCreaeteActivity create, int count) {
        // Keeps the intent that launched the create screen, the request that returnResult answers.
        Intent started = new Intent(create.getIntent());
        click(create, R.id.ll_choose_time);
        Steps.pickTime();
        click(create, R.id.tv_create);
        // The success toast shows before the result is returned; a refused form would fail here.
        assertEquals("创建成功~", toast());
        returnResult(pay, started, create);
        RecyclerView list = pay.findViewById(R.id.wechat_pay_recy);
        Steps.await(() -> list.getAdapter().getItemCount() == count);
    }
}
