/*
 * Drives the Alipay bill list end to end. makeBill fills in and submits the create form from the
 * list's add icon, handing each launched screen's result back. The test then checks the rows, the
 * month totals and a bill's detail, and that the bills are still there when the list is reopened.
 */
package com.IxriNo.WeBusiness.alipay;

import static com.IxriNo.WeBusiness.Steps.choose;
import static com.IxriNo.WeBusiness.Steps.click;
import static com.IxriNo.WeBusiness.Steps.clickIn;
import static com.IxriNo.WeBusiness.Steps.close;
import static com.IxriNo.WeBusiness.Steps.dialog;
import static com.IxriNo.WeBusiness.Steps.newAliFriend;
import static com.IxriNo.WeBusiness.Steps.next;
import static com.IxriNo.WeBusiness.Steps.nextIntent;
import static com.IxriNo.WeBusiness.Steps.returnResult;
import static com.IxriNo.WeBusiness.Steps.row;
import static com.IxriNo.WeBusiness.Steps.rowTexts;
import static com.IxriNo.WeBusiness.Steps.rowWith;
import static com.IxriNo.WeBusiness.Steps.start;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.texts;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillCreateActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.SelectAliAddressBookActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.ZhiFuBaoBillDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.WeBusiness.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliBillTest {

    /** Picks this option in the bill type sheet the row opens. */
    /** The "···" form filled as given; the counterpart, when asked for, is the first friend. */
    static void makeBill(AliBillActivity bills, String type0, String type1, String money, String remark, boolean pickFriend) {
        // The add icon starts the form. nextIntent takes that intent, so the form is built from it
        // and its result is later returned against it.
        click(bills, R.id.img_right_ali_bill);
        Intent intent = nextIntent(AliBillCreateActivity.class);
        AliBillCreateActivity create = start(AliBillCreateActivity.class, intent);
        choose(create, R.id.ll_choose_type0, type0);
        choose(create, R.id.ll_choose_type1, type1);
        if (pickFriend) {
            click(create, R.id.ll_choose_title);
            Intent pickIntent = nextIntent(SelectAliAddressBookActivity.class);
            SelectAliAddressBookActivity pick = start(SelectAliAddressBookActivity.class, pickIntent);
            // The first friend row is selected, tv_right confirms, and the picker's result goes
            // back into the open form.
            click(row(pick.findViewById(R.id.recy_address_book), 0));
            click(pick, R.id.tv_right);
            returnResult(create, pickIntent, pick);
        }
        click(create, R.id.ll_choose_money);
        Dialog amount = dialog();
        type(amount, R.id.edt_text, money);
        clickIn(amount, R.id.tv_confirm);
        // The time dialog is accepted with tv_send1 without touching its picker; the form refuses
        // a bill with no time.
        click(create, R.id.ll_choose_time);
        clickIn(dialog(), R.id.tv_send1);
        type(create, R.id.et_b_remark, remark);
        click(create, R.id.tv_create);
        // Handing the form's result to the list, with the intent that started the form, is what
        // adds the bill to the list.
        returnResult(bills, intent, create);
    }

    /**
     * 小支 → 账单: a transfer and a red packet made on the form list under this month with its
     * totals, open the transfer's detail, and are still there when the list is opened again.
     */
    @Test
    public void billsMadeOnTheFormListByMonthAndOpenTheirDetail() {
        AliActivity hub = Steps.openXiaoZhi();
        newAliFriend(hub, "Amy");
        // The bill tile opens the Alipay screen, which in turn starts the bill list. That screen
        // is closed so the list is the next activity taken.
        click(hub, R.id.ll_bill_ali);
        close(next(AliPayFragmentsActivity.class));
        AliBillActivity bills = next(AliBillActivity.class);

        // An expense transfer of 12.5 with remark 饭钱 and friend Amy shows as 饭钱-Amy, -12.50: the
        // remark is joined to the name, the amount has two decimals, and an expense takes a minus
        // sign.
        makeBill(bills, "转账", "支出", "12.5", "饭钱", true);
        // An income red packet with no remark and no friend takes the title 收到普通红包 and the amount
        // +8.88.
        makeBill(bills, "红包", "收入", "8.88", "", false);
        RecyclerView list = bills.findViewById(R.id.recy);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(rowTexts(rowWith(list, "饭钱-Amy")).contains("-12.50"));
        assertTrue(rowTexts(rowWith(list, "收到普通红包")).contains("+8.88"));
        // These are the month's totals, each here equal to the one bill of its flow.
        assertTrue(texts(list).containsAll(Arrays.asList("¥12.50", "¥8.88")));

        click(rowWith(list, "饭钱-Amy"));
        ZhiFuBaoBillDetailActivity detail = next(ZhiFuBaoBillDetailActivity.class);
        assertEquals("饭钱-Amy", text(detail, R.id.tv_name));
        assertEquals("-12.50", text(detail, R.id.tv_num));
        close(detail);
        close(bills);

        // A fresh list shows the bills were stored, not only held by the first screen.
        AliBillActivity again = start(AliBillActivity.class);
        RecyclerView reopened = again.findViewById(R.id.recy);
        assertEquals(2, reopened.getAdapter().getItemCount());
        assertTrue(texts(reopened).containsAll(Arrays.asList("饭钱-Amy", "收到普通红包")));
    }
}
