/*
 * Robolectric tests that drive the Alipay-style chat screens from start to finish. Each test opens
 * the hub through Steps and creates a friend. It then moves from screen to screen: nextIntent
 * reads the intent that was just started, start builds that activity, and returnResult hands the
 * activity's result back to its caller. Work that finishes later is waited on with
 * TestServer.await, so a test never assumes it is already done. The first test covers a keyboard
 * transfer, the bill's time and a red packet that stays opened after the chat is reopened. The
 * second covers a hub transfer whose friend is picked from the address book.
 */
package com.IxriNo.WeBusiness.alipay;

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
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Chat;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.ChatMessage;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AddressBookActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.ChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.CreateAliRedPackageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.CreateAliTransMoneyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.NewAliRedPackageDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.NewCreateAliTransMoneyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.PaySuccessActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.SelectAliAddressBookActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AliTransferTest {

    /**
     * Waits until the application shadow has a started activity queued, then passes it to
     * nextIntent. Some starts happen only after later work, such as the pay dialog or opening a
     * red packet, so calling nextIntent at once could find nothing yet. peekNextStartedActivity
     * looks at the queue without taking from it, so nextIntent still sees the intent.
     */
    private static Intent awaitStarted(Class<?> cls) {
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextIntent(cls);
    }

    /**
     * In a friend's chat (opened again from the address book after its first chat was deleted): a
     * transfer paid on the keyboard and the success page, and a red packet from the friend that is
     * opened; both show in the chat and the packet stays opened.
     */
    @Test
    public void transferAndRedPacketInAChat() {
        AliActivity hub = Steps.openXiaoZhi();
        newAliFriend(hub, "Amy");
        click(hub, R.id.ll_friends_ali);
        AliPayFragmentsActivity ali = next(AliPayFragmentsActivity.class);
        _3_FriendFragment friends = BaseFragment.getInstance(_3_FriendFragment.class);
        // Deleting the friend's first chat empties the list, so the chat later opened from the
        // address book must be made again.
        Steps.longClick(row(ali.findViewById(R.id.recy_chat_list), 0));
        Steps.menu(friends.getChildFragmentManager(), "aliChatMenu", "删除聊天");
        assertEquals(0, ((RecyclerView) ali.findViewById(R.id.recy_chat_list)).getAdapter().getItemCount());
        close(ali);

        click(hub, R.id.ll_address_book_ali);
        AddressBookActivity book = next(AddressBookActivity.class);
        // The friend count is filled in later; waiting for the text 1个朋友 makes sure the row exists
        // before it is clicked.
        TestServer.await(() -> text(book, R.id.tv_friends).equals("1个朋友"));
        click(row(book.findViewById(R.id.recy_friends), 0));
        Intent open = nextIntent(ChatDetailActivity.class);
        long chatId = open.getLongExtra("chat_id", 0);
        // The chat id in the intent and the friend's holder id are different numbers; the red
        // packet detail must later carry the friend id, not the chat id.
        long amyId = new Chat.SingleChat(chatId).getMsgHolderId();
        assertNotEquals(amyId, chatId);
        ChatDetailActivity chat = start(ChatDetailActivity.class, open);

        // "+" → 转账: 12.5 typed on the page's keyboard, with a picked remark.
        click(row(Steps.morePage(chat, 0), 2));
        // Row 2 of the first "+" page is the transfer entry; its intent is kept so the page's
        // result can be handed back to the chat.
        Intent payIntent = nextIntent(NewCreateAliTransMoneyActivity.class);
        NewCreateAliTransMoneyActivity pay = start(NewCreateAliTransMoneyActivity.class, payIntent);
        assertEquals("Amy", text(pay, R.id.tv_name));
        Steps.keys(pay.findViewById(R.id.kb), "1", "2", ".", "5", "完成");
        // tv_1 picks a preset remark; the transfer row in the chat is later expected to contain
        // 生活费.
        click(pay, R.id.tv_1);
        // The pay dialog shows the amount as typed (12.5), while the success page below formats it
        // to two decimals (12.50).
        assertEquals("12.5", text(dialog(), R.id.tv_money));
        clickIn(dialog(), R.id.tv_pay);
        Intent successIntent = awaitStarted(PaySuccessActivity.class);
        PaySuccessActivity success = start(PaySuccessActivity.class, successIntent);
        assertEquals("12.50", text(success, R.id.tv_money));
        click(success, R.id.tv_finish);
        // Results are handed back innermost first: success to the pay page, then the pay page to
        // the chat, which then shows the transfer row and its notice.
        returnResult(pay, successIntent, success);
        returnResult(chat, payIntent, pay);
        RecyclerView messages = chat.findViewById(R.id.recy_chatting);
        assertTrue(rowTexts(rowWith(messages, "12.50元")).contains("生活费"));
        assertTrue(Steps.texts(messages).contains("转账成功,马上通知TA"));

        // the bill's 创建时间 is the chat's time line above the transfer (moved to 1 March here)
        Chat amyChat = new Chat.SingleChat(chatId);
        // The bill's time is read from the chat's timestamp message, so overwriting that message
        // decides what tv_time must show below.
        new ChatMessage.CommonTimeStampMessage(amyChat, amyChat.getPTimeStampId())
                .saveTimestamp(new GregorianCalendar(2024, Calendar.MARCH, 1, 9, 30).getTimeInMillis());
        click(rowWith(messages, "12.50元"));
        AliBillDetailActivity bill = start(AliBillDetailActivity.class, nextIntent(AliBillDetailActivity.class));
        assertEquals("Amy", text(bill, R.id.tv_name));
        // The amount has a leading minus because the money was sent from this side of the chat.
        assertEquals("-12.50", text(bill, R.id.tv_num));
        assertEquals("2024-03-01 09:30", text(bill, R.id.tv_time));
        close(bill);

        // The red packet shortcut: 8.88 from Amy with the default greeting, opened in its dialog.
        click(chat, R.id.ll_red_package_chat);
        Intent packetIntent = nextIntent(CreateAliRedPackageActivity.class);
        CreateAliRedPackageActivity packet = start(CreateAliRedPackageActivity.class, packetIntent);
        // radio_btn_other makes the friend the sender, so the packet comes with the default
        // greeting that is searched for below.
        Steps.check(packet, R.id.radio_btn_other);
        type(packet, R.id.edt_money, "8.88");
        click(packet, R.id.img_rightSend);
        returnResult(chat, packetIntent, packet);
        click(rowWith(messages, "恭喜发财，万事如意！"));
        click(dialog().findViewById(R.id.img_wechat_red_package));
        Intent detailIntent = awaitStarted(NewAliRedPackageDetailActivity.class);
        // The detail intent must carry the friend's holder id found earlier, not the chat id.
        assertEquals(amyId, detailIntent.getLongExtra("friend_id", 0));
        NewAliRedPackageDetailActivity detail = start(NewAliRedPackageDetailActivity.class, detailIntent);
        assertEquals("Amy送你的红包", text(detail, R.id.tv_name));
        assertEquals("8.88", text(detail, R.id.tv_money));
        close(detail);
        close(chat);

        // Reopened, the packet is already taken: a tap goes straight to its detail.
        ChatDetailActivity again = start(ChatDetailActivity.class, open);
        RecyclerView reopened = again.findViewById(R.id.recy_chatting);
        // The reloaded list is filled later; waiting for at least four rows makes sure the
        // transfer and packet rows are bound before they are searched.
        TestServer.await(() -> reopened.getAdapter().getItemCount() >= 4);
        click(rowWith(reopened, "恭喜发财，万事如意！"));
        // An opened packet skips the dialog: the tap starts the detail page directly, and
        // nextIntent would fail if nothing had been started.
        nextIntent(NewAliRedPackageDetailActivity.class);
        assertNotNull(rowWith(reopened, "12.50元"));
    }

    /** 小支 → 转账: the friend is picked from the address book; the transfer lands in their chat. */
    @Test
    public void hubTransferPicksAFriendAndOpensTheirChat() {
        AliActivity hub = Steps.openXiaoZhi();
        // newAliFriend returns the id of the friend's chat, which the transfer must later open.
        long chatId = newAliFriend(hub, "Amy");
        click(hub, R.id.ll_transfer_ali);
        AliPayFragmentsActivity ali = next(AliPayFragmentsActivity.class);
        // The transfer button starts the fragments activity and then the transfer page; only the
        // transfer page is used, so the other one is closed.
        CreateAliTransMoneyActivity create = next(CreateAliTransMoneyActivity.class);
        close(ali);

        click(create, R.id.img_dialog_other);
        Intent pickIntent = nextIntent(SelectAliAddressBookActivity.class);
        SelectAliAddressBookActivity pick = start(SelectAliAddressBookActivity.class, pickIntent);
        click(row(pick.findViewById(R.id.recy_address_book), 0));
        // tv_right confirms the picked row; the picker's result then fills in the payee on the
        // transfer page.
        click(pick, R.id.tv_right);
        returnResult(create, pickIntent, pick);
        type(create, R.id.edt_money, "20");
        type(create, R.id.edt_hint, "房租");
        click(create, R.id.img_rightSend);
        Intent open = nextIntent(ChatDetailActivity.class);
        // Sending opens the picked friend's existing chat, with the same id that newAliFriend
        // returned, and finishes the transfer page.
        assertEquals(chatId, open.getLongExtra("chat_id", 0));
        assertTrue(create.isFinishing());

        ChatDetailActivity chat = start(ChatDetailActivity.class, open);
        RecyclerView messages = chat.findViewById(R.id.recy_chatting);
        // Messages load later; at least two rows must be bound before the 20.00元 row can be found.
        TestServer.await(() -> messages.getAdapter().getItemCount() >= 2);
        assertTrue(rowTexts(rowWith(messages, "20.00元")).contains("房租"));
        assertNotNull(rowWith(messages, "20.00元").findViewById(R.id.ali_part_opponent));
    }
}
