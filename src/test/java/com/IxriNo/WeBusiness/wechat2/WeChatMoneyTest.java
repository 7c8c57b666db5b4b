/*
 * Robolectric tests that drive the chat money flows from end to end. Red packets and transfers are
 * made on their own screens, handed back to the chat as activity results, and then opened. Each
 * time, the wallet balance, the newest bill and the loose-change record are checked against the
 * amount. Helpers from Steps and WeChatChatTest set up a single chat, open ChatDetailActivity with
 * an expected row count, tap bubbles and deliver a started screen's result to its caller, so each
 * test runs in the order create, deliver, click, await. Checks such as a balance of 0.00 or a tail
 * bill of 0 assume that each test starts with an empty wallet and no bills.
 */
package com.IxriNo.WeBusiness.wechat2;

import static com.IxriNo.WeBusiness.Steps.assertRefused;
import static com.IxriNo.WeBusiness.Steps.idle;
import static com.IxriNo.WeBusiness.Steps.keys;
import static com.IxriNo.WeBusiness.Steps.tap;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static com.IxriNo.WeBusiness.Steps.type;
import static com.IxriNo.WeBusiness.wechat2.WeChatChatTest.awaitStarted;
import static com.IxriNo.WeBusiness.wechat2.WeChatChatTest.awaitStartedForResult;
import static com.IxriNo.WeBusiness.wechat2.WeChatChatTest.clickBubble;
import static com.IxriNo.WeBusiness.wechat2.WeChatChatTest.deliver;
import static com.IxriNo.WeBusiness.wechat2.WeChatChatTest.findText;
import static com.IxriNo.WeBusiness.wechat2.WeChatChatTest.more;
import static com.IxriNo.WeBusiness.wechat2.WeChatChatTest.newSingleChat;
import static com.IxriNo.WeBusiness.wechat2.WeChatChatTest.openChat;
import static com.IxriNo.WeBusiness.wechat2.WeChatChatTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Bill;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.LooseChangeDetail;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.CreateRedPackageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.NewCreateTransMoneyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.RedPackageDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SelectAddressBookActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulTransMoneyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.TransMoneyDetailActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import priv.songxusheng.easyjson.ESONArray;

@RunWith(RobolectricTestRunner.class)
public class WeChatMoneyTest {

    @Test
    public void friendsRedPacketIsOpenedIntoTheWallet() {
        long chatId = newSingleChat("小明");
        // The second argument matches the row count the chat is expected to show. Here it is one;
        // once the packet and its notice are added it is three, which is what the reopen further
        // down passes.
        ActivityController<ChatDetailActivity> controller = openChat(chatId, 1);
        ChatDetailActivity chat = controller.get();

        more(chat, "红包");
        Intent createIntent = awaitStartedForResult(chat);
        CreateRedPackageActivity create = Robolectric.buildActivity(CreateRedPackageActivity.class, createIntent).setup().get();
        // In a single chat the share-count row is hidden, so only the amount is typed.
        assertEquals(View.GONE, create.findViewById(R.id.ll_red_package_num).getVisibility());
        type(create, R.id.edt_money, "8.88");
        // Choosing the other radio button makes the friend the sender. That is why the bubble row
        // later starts with OP and opening it credits the wallet rather than debiting it.
        tap(create.findViewById(R.id.radio_btn_other));
        tap(create.findViewById(R.id.img_rightSend));
        // Only after the create screen's result reaches the chat through the intent it was started
        // with does the packet bubble exist to be clicked.
        deliver(chat, createIntent, create);

        clickBubble(chat, "恭喜发财，大吉大利");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("小明的红包", text(dialog, R.id.tv_wechat_name));
        tap(dialog.findViewById(R.id.img_wechat_red_package));
        idle();
        // The balance is kept as a string with two decimals: nothing plus the 8.88 received.
        assertEquals("8.88", Constants.WeChat.getWalletMoney());
        Bill bill = new Bill(Bill.getTailBill());
        // Bills store money in hundredths, so 8.88 is booked as 888, with the friend's name as the
        // title.
        assertEquals("红包 收入 小明 888", bill.getType0() + " " + bill.getType1() + " " + bill.getTitle() + " " + bill.getMoney());
        // The loose-change record is read from its head, while the bill above is read from its
        // tail. Both must carry the same 888.
        LooseChangeDetail change = new LooseChangeDetail(LooseChangeDetail.getHeadLooseChangeDetail());
        assertEquals("微信红包 收入 888", change.getTitle() + " " + change.getType() + " " + change.getMoney());

        // Opening the packet also starts RedPackageDetailActivity, so it is built from that very
        // intent to check whose packet it is and how much it held.
        ActivityController<RedPackageDetailActivity> detail = Robolectric.buildActivity(RedPackageDetailActivity.class,
                awaitStarted(chat, RedPackageDetailActivity.class)).setup();
        assertEquals("小明的红包", ((TextView) detail.get().findViewById(R.id.tv_hint)).getText().toString());
        assertEquals("8.88", ((TextView) detail.get().findViewById(R.id.tv_money)).getText().toString());
        // The detail screen is torn down so its lifecycle does not overlap the chat checks that
        // follow.
        detail.pause().stop().destroy();

        List<String> rows = rows(chat);
        assertEquals(3, rows.size());
        // The packet bubble is rewritten in place as claimed, and a notice row is appended after
        // it, which gives three rows.
        assertEquals("OP 恭喜发财，大吉大利 已领取 微信红包", rows.get(1));
        assertEquals("你领取了小明的红包", rows.get(2));

        // Reopened, the packet is still opened; a tap shows its detail and books nothing again.
        controller.pause().stop().destroy();
        // The first controller was destroyed, so the reopened chat can only rebuild its rows from
        // storage.
        ChatDetailActivity reopened = openChat(chatId, 3).get();
        assertEquals(rows, rows(reopened));
        clickBubble(reopened, "恭喜发财，大吉大利");
        awaitStarted(reopened, RedPackageDetailActivity.class);
        // A balance still at 8.88 proves the second tap credited nothing twice.
        assertEquals("8.88", Constants.WeChat.getWalletMoney());
    }

    @Test
    public void friendsTransferIsAcceptedIntoTheWallet() {
        long chatId = newSingleChat("小明");
        ActivityController<ChatDetailActivity> controller = openChat(chatId, 1);
        ChatDetailActivity chat = controller.get();
        // The friend sends it.
        tap(chat.findViewById(R.id.tv_left));

        // With the friend set as sender, the transfer screen is opened from the chat's more panel
        // and is expected to report back as a result.
        more(chat, "转账");
        Intent createIntent = awaitStartedForResult(chat);
        NewCreateTransMoneyActivity create = Robolectric.buildActivity(NewCreateTransMoneyActivity.class, createIntent).setup().get();
        assertEquals("转账给 小明", text(create, R.id.tv_name));
        tap(create.findViewById(R.id.edt_input));
        // On the amount keypad, 5 then 2 then 完成 confirm 52, which is formatted as ¥52.00 and
        // brings up the password pad.
        keys(create.findViewById(R.id.kb), "5", "2", "完成");
        assertEquals("¥52.00", text(create, R.id.tv_money_pass));
        // Six password digits complete the payment and start the success screen for a result.
        keys(create.findViewById(R.id.key_board), "1", "2", "3", "4", "5", "6");
        Intent successIntent = awaitStartedForResult(create);
        SuccessfulTransMoneyActivity success = Robolectric.buildActivity(SuccessfulTransMoneyActivity.class, successIntent).setup().get();
        assertEquals("待小明确认收款", text(success, R.id.tv_title));
        assertEquals("52.00", text(success, R.id.tv_money));
        tap(success.findViewById(R.id.tv_finish));
        // Results travel innermost first: the success screen goes back to the transfer screen, and
        // then the transfer screen goes back to the chat. If the order were reversed, the chat
        // would receive no transfer data.
        deliver(create, successIntent, success);
        deliver(chat, createIntent, create);
        assertEquals("OP ¥52.00 请收款 微信转账", rows(chat).get(1));

        // A tap opens the pending transfer, whose "收款" answers RESULT_OK.
        clickBubble(chat, "¥52.00");
        Intent pendingIntent = awaitStartedForResult(chat);
        // The pending screen is built by detail() so that it has a calling activity, as it would
        // when the chat starts it for a result.
        TransMoneyDetailActivity pending = detail(pendingIntent);
        assertEquals("待你收款", text(pending, R.id.tv_hint));
        tap(pending.findViewById(R.id.tv_receive));
        deliver(chat, pendingIntent, pending);

        // The wallet gains the 52.00, and the matching bill stores it as 5200 hundredths.
        assertEquals("52.00", Constants.WeChat.getWalletMoney());
        Bill bill = new Bill(Bill.getTailBill());
        assertEquals("转账 收入 5200", bill.getType0() + " " + bill.getType1() + " " + bill.getMoney());
        // Accepting starts a second detail screen, now in the accepted state.
        TransMoneyDetailActivity accepted = detail(awaitStarted(chat, TransMoneyDetailActivity.class));
        assertEquals("你已收款", text(accepted, R.id.tv_hint));

        List<String> rows = rows(chat);
        assertEquals(3, rows.size());
        // The friend's bubble is marked as accepted, and the user's own receipt row is appended as
        // row 2.
        assertEquals("OP ¥52.00 已被接收 微信转账", rows.get(1));
        assertEquals("ME ¥52.00 已收款 微信转账", rows.get(2));
        controller.pause().stop().destroy();
        // Reopening with the three rows expected shows that the accepted state was stored.
        assertEquals(rows, rows(openChat(chatId, 3).get()));
    }

    @Test
    public void redPacketAmountAndCountAreChecked() {
        Friend a = Friend.createFriend("", "阿杰");
        Friend b = Friend.createFriend("", "小美");
        ESONArray members = new ESONArray();
        members.putValue(a.id);
        members.putValue(b.id);
        // A group of two friends, so with the user there are three members.
        Chat.GroupChat group = Chat.GroupChat.create(members, "周末群");
        // The chat_id extra ties the create screen to the group, so the share count is checked
        // against its members.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateRedPackageActivity.class).putExtra("chat_id", group.id);
        CreateRedPackageActivity create = Robolectric.buildActivity(CreateRedPackageActivity.class, intent).setup().get();
        EditText money = create.findViewById(R.id.edt_money), count = create.findViewById(R.id.edt_red_package_num);

        // Each assertRefused taps send and expects a toast. The checks follow the order empty
        // amount, empty count, count above members, and then amount above 200.
        assertRefused(create, R.id.img_rightSend, "金额不能为空！");
        money.setText("10");
        assertRefused(create, R.id.img_rightSend, "红包个数不能为空！");
        // Two members and the user: three shares at most.
        count.setText("4");
        assertRefused(create, R.id.img_rightSend, "红包个数不能超过群成员数！");
        count.setText("3");
        money.setText("200.01");
        assertRefused(create, R.id.img_rightSend, "红包金额不能大于200！");
        // 200.01 is refused while 200 passes, so the limit of 200 is itself allowed.
        money.setText("200");
        tap(create.findViewById(R.id.img_rightSend));
        assertTrue(create.isFinishing());
        List<String> data = shadowOf(create).getResultIntent().getStringArrayListExtra("dataList");
        // The first four entries of the result list are the amount in hundredths (200 gives
        // 20000), a flag, the default greeting and the share count.
        assertEquals("20000 true 恭喜发财，大吉大利 3", String.join(" ", data.subList(0, 4)));

        // Without a chat (小微 → 红包) a friend must be picked; the packet then opens a new chat.
        CreateRedPackageActivity free = Robolectric.buildActivity(CreateRedPackageActivity.class).setup().get();
        type(free, R.id.edt_money, "5");
        assertRefused(free, R.id.img_rightSend, "请选择一个好友");
        // This opens the address book as a result-returning picker, which is how a friend is
        // chosen without a chat.
        tap(free.findViewById(R.id.img_dialog_other));
        Intent pickIntent = awaitStartedForResult(free);
        SelectAddressBookActivity pick = Robolectric.buildActivity(SelectAddressBookActivity.class, pickIntent).setup().get();
        RecyclerView people = pick.findViewById(R.id.recy_address_book);
        // The picker fills its list without blocking, so the test waits until both friends are
        // bound.
        TestServer.await(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 2 && findText(people, "小美") != null);
        View row = findText(people, "小美");
        while (row.getParent() != people) row = (View) row.getParent();
        tap(row);
        tap(pick.tvTitleRight);
        deliver(free, pickIntent, pick);
        // With a friend picked, sending starts ChatDetailActivity for a new chat rather than
        // returning a result.
        tap(free.findViewById(R.id.img_rightSend));
        Intent chatIntent = awaitStarted(free, ChatDetailActivity.class);
        // The new chat's id comes from the started intent, and that chat is expected to open with
        // two rows.
        List<String> rows = rows(openChat(chatIntent.getLongExtra("chat_id", 0), 2).get());
        assertEquals("OP 恭喜发财，大吉大利 微信红包", rows.get(1));
    }

    /** A group packet under one yuan is split in fen among its shares, which add up to the amount. */
    @Test
    public void aGroupPacketUnderOneYuanIsSplitInFen() {
        ESONArray members = new ESONArray();
        members.putValue(Friend.createFriend("", "阿杰").id);
        members.putValue(Friend.createFriend("", "小美").id);
        Chat.GroupChat group = Chat.GroupChat.create(members, "周末群");
        // The amount is 50 hundredths, that is 0.50, split into 2 shares, the last argument, and
        // sent by the user into the group.
        ChatMessage.RedPackageMessage packet = ChatMessage.RedPackageMessage.create(group, ChatMessage.MessageProvider.Myself, 50, false, "恭喜发财，大吉大利", "", "", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPackageDetailActivity.class).putExtra("chat_id", group.id).putExtra("msg_id", packet.id);
        ActivityController<RedPackageDetailActivity> detail = Robolectric.buildActivity(RedPackageDetailActivity.class, intent).setup();
        // column collects the tv_status text of every joiner row, each an amount followed by 元.
        List<String> shares = com.IxriNo.WeBusiness.Steps.column(detail.get().findViewById(R.id.recy_joiner), R.id.tv_status);
        detail.pause().stop().destroy();
        assertEquals(2, shares.size());
        double sum = 0;
        // Stripping 元 and summing must give 0.50 back. The 0.001 tolerance only absorbs double
        // rounding.
        for (String share : shares) sum += Double.parseDouble(share.replace("元", ""));
        assertEquals(0.5, sum, 0.001);
    }

    @Test
    public void transferAmountAndRemarkAreChecked() {
        long chatId = newSingleChat("小明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCreateTransMoneyActivity.class).putExtra("chat_id", chatId);
        NewCreateTransMoneyActivity create = Robolectric.buildActivity(NewCreateTransMoneyActivity.class, intent).setup().get();
        EditText input = create.findViewById(R.id.edt_input);

        // Confirming with nothing typed is refused with a toast.
        keys(create.findViewById(R.id.kb), "完成");
        assertEquals("请输入金额后再转账~", toast());
        keys(create.findViewById(R.id.kb), "0", ".", "0", "完成");
        assertEquals("0.0", input.getText().toString());
        // 0.0 is kept in the field, but the password panel stays hidden, so a zero amount cannot
        // go on to payment.
        assertEquals(View.GONE, create.findViewById(R.id.rl_pay_pass).getVisibility());
        // At most two decimals and one point; a lone zero is replaced by the next digit.
        keys(create.findViewById(R.id.kb), "删除", "删除", "删除", "0", "7");
        // The three deletes clear 0.0, and the 7 then replaces the lone 0.
        assertEquals("7", input.getText().toString());
        keys(create.findViewById(R.id.kb), ".", "1", "2", "3", ".");
        // The 3 would be a third decimal and the second point is a repeat, so both are ignored.
        assertEquals("7.12", input.getText().toString());

        tap(create.findViewById(R.id.tv_trans_hine));
        Dialog remark = ShadowDialog.getLatestDialog();
        // Eleven characters is one over the limit, so confirming is refused and the dialog stays
        // open for the next text.
        type(remark, R.id.edt_text, "一二三四五六七八九十一");
        tap(remark.findViewById(R.id.tv_confirm));
        assertEquals("转账说明最多10个字~", toast());
        type(remark, R.id.edt_text, "房租");
        tap(remark.findViewById(R.id.tv_confirm));
        // The accepted remark is shown followed by two spaces and the edit label.
        assertEquals("房租  修改", text(create, R.id.tv_trans_hine));
    }

    @Test
    public void onlyMoneyComingInOrGoingOutIsBooked() {
        long chatId = newSingleChat("小明");
        Chat.SingleChat single = new Chat.SingleChat(chatId);
        long friendId = single.getMsgHolderId();
        // Messages are written straight to storage. 1000 hundredths shows as ¥10.00, and the
        // provider id ties the transfer to the friend.
        ChatMessage.TransMoneyMessage fromFriend = ChatMessage.TransMoneyMessage.create(single, ChatMessage.MessageProvider.Opponent, 1000, false, false, "", false);
        fromFriend.saveMessageProviderId(friendId);
        ChatMessage.TransMoneyMessage mine = ChatMessage.TransMoneyMessage.create(single, ChatMessage.MessageProvider.Myself, 2000, false, false, "", true);
        ChatMessage.RedPackageMessage myPacket = ChatMessage.RedPackageMessage.create(single, ChatMessage.MessageProvider.Myself, 300, false, "我的红包", "", "", 1);
        single.savePLatestMessageId(myPacket.id);
        // The chat is expected to open with the four stored messages as rows.
        ChatDetailActivity chat = openChat(chatId, 4).get();

        // Returning the friend's transfer books nothing.
        clickBubble(chat, "¥10.00");
        Intent returnIntent = awaitStartedForResult(chat);
        TransMoneyDetailActivity pending = detail(returnIntent);
        // Returning the friend's transfer sends the money back, so the wallet and the bills stay
        // empty; a tail bill of 0 means there is none.
        tap(pending.findViewById(R.id.tv_return));
        deliver(chat, returnIntent, pending);
        assertEquals("0.00", Constants.WeChat.getWalletMoney());
        assertEquals(0L, Bill.getTailBill());

        // The friend accepting the user's transfer books nothing here either.
        clickBubble(chat, "¥20.00");
        Intent acceptIntent = awaitStartedForResult(chat);
        TransMoneyDetailActivity waiting = detail(acceptIntent);
        // For the user's own transfer, the pending screen waits for the friend. Tapping receive
        // here plays the friend's acceptance.
        assertEquals("待小明确认收款", text(waiting, R.id.tv_hint));
        tap(waiting.findViewById(R.id.tv_receive));
        deliver(chat, acceptIntent, waiting);
        assertEquals("0.00", Constants.WeChat.getWalletMoney());

        // Opening one's own packet in a single chat pays it out of the wallet.
        clickBubble(chat, "我的红包");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_wechat_red_package));
        idle();
        // Opening one's own 300-hundredth packet takes 3.00 from an empty wallet, so the balance
        // goes negative.
        assertEquals("-3.00", Constants.WeChat.getWalletMoney());
        Bill bill = new Bill(Bill.getTailBill());
        assertEquals("红包 支出 300", bill.getType0() + " " + bill.getType1() + " " + bill.getMoney());

        List<String> rows = rows(chat);
        assertEquals("OP ¥10.00 已被退还 微信转账", rows.get(1));
        assertEquals("ME ¥20.00 已被接收 微信转账", rows.get(2));
        // Row 3, the packet bubble, is not checked. Row 4 is the return receipt for the ¥10.00
        // transfer, and row 5 is the notice that the friend claimed the packet.
        assertEquals("ME ¥10.00 已退还 微信转账", rows.get(4));
        assertEquals("小明领取了你的红包", rows.get(5));
        assertEquals(6, rows.size());
        // No row reads as received by the user, because nothing here was accepted into the user's
        // wallet.
        assertFalse(rows.toString().contains("已收款"));
    }

    // ---------------------------------------------------------------------------------------

    /** Taps keys of the keyboard view by their tags (the clickable copy is the second child). */
    /** The transfer screen as the chat opens it: for a result while pending. */
    private static TransMoneyDetailActivity detail(Intent intent) {
        ActivityController<TransMoneyDetailActivity> controller = Robolectric.buildActivity(TransMoneyDetailActivity.class, intent);
        // The caller is set before setup, so during creation the screen already sees
        // ChatDetailActivity as the activity that started it for a result.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), ChatDetailActivity.class));
        return controller.setup().get();
    }
}
