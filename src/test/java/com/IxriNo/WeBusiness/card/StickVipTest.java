/*
 * Drives the card-pinning purchase end to end under Robolectric against the shared test server.
 * Each test signs a mobile in, gives it an approved card and opens the connections tab. It then
 * reaches StickVipActivity from the own-card row and buys a package. The Alipay path checks what
 * reaches /app/buyVcardTop and that an unpaid order leaves the card unpinned until the server
 * marks it paid. The balance path checks the refusal when the wallet is short and the exact
 * deduction otherwise. Each test uses its own mobile so orders and balances don't mix, and
 * ownCardTab is rerun to reload the tab after server state changes.
 */
package com.IxriNo.WeBusiness.card;

import static com.IxriNo.WeBusiness.Steps.nextIntent;
import static com.IxriNo.WeBusiness.Steps.openTab;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.StickVipActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.PayActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.MVP_View.Fragments.NewConnectionFragment;
import com.IxriNo.WeBusiness.MVP_View.FragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import priv.songxusheng.easystorer.EasyStorer;

/** Buying a pinned position for the user's own connection card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StickVipTest {
    /**
     * Every token, balance, order and recorded call the tests set or read goes through this one
     * server object.
     */
    private final ApiServer server = TestServer.get();
    /**
     * Used with shadowOf to see which activities the app started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alipayPurchaseMakesAnOrderTheBillingLeavesUnpaidAndTheScreenSaysSo() throws Exception {
        String mobile = "13800280001";
        NewConnectionFragment tab = ownCardTab(mobile, "置顶甲");
        // Before any purchase the remaining-time line is hidden and the ranking line invites a
        // purchase.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tv_myself_time).getVisibility());
        assertTrue(text(tab.getView(), R.id.tv_myself_ranking).matches("当前排名\\d+，点击购买名片置顶"));

        tab.getView().findViewById(R.id.img_myself_vip).performClick();
        Intent stickIntent = nextIntent(StickVipActivity.class);
        StickVipActivity stick = Robolectric.buildActivity(StickVipActivity.class, stickIntent).setup().get();
        RecyclerView packages = stick.findViewById(R.id.recy_content);
        // Waits for the three packages and for row 1 to be bound, since
        // findViewHolderForAdapterPosition returns null for an item not yet laid out.
        TestServer.await(() -> packages.getAdapter().getItemCount() == 3 && packages.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is the second package: 30 days at 29.9.
        View month = packages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("30天", text(month, R.id.tv_date));
        assertEquals("¥29.9", text(month, R.id.tv_money));
        month.performClick();
        stick.findViewById(R.id.tv_finish).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet shows 29.9 rather than the first package's 9.9, which proves the tap on the
        // 30-day row changed the selection.
        assertEquals("29.9元", text(sheet.findViewById(android.R.id.content), R.id.tv_money));
        sheet.findViewById(R.id.tv_pay).performClick();

        // Payment starts asynchronously, so the test waits until an activity has been queued.
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent payIntent = nextIntent(PayActivity.class);
        // No payment method was tapped, so the sheet's default is used; it reaches the pay screen
        // as "zfb" and the server as payType "1".
        assertEquals("zfb", payIntent.getStringExtra("type"));
        ApiServer.Call bought = server.lastCall("/app/buyVcardTop");
        assertEquals("30天", bought.params.get("type"));
        assertEquals("1", bought.params.get("payType"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        // PayActivity finishes on its own here without a completed payment, which its toast
        // reports.
        TestServer.await(pay::isFinishing);
        assertEquals("支付未完成", toast());
        // Hands the pay screen's result back by hand; after an unfinished payment the pinning
        // screen must stay open.
        shadowOf(stick).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertFalse(stick.isFinishing());

        // the order stays unpaid, so the card is not pinned; once the order is paid it is
        String order = server.lastOrderId(mobile);
        assertNotNull(order);
        // A null nickname skips card creation and only reloads the tab for the existing card.
        NewConnectionFragment unpaid = ownCardTab(mobile, null);
        assertEquals(View.GONE, unpaid.getView().findViewById(R.id.tv_myself_time).getVisibility());
        assertTrue(server.markPaid(order));
        NewConnectionFragment paid = ownCardTab(mobile, null);
        TestServer.await(() -> paid.getView().findViewById(R.id.tv_myself_time).getVisibility() == View.VISIBLE);
        // Either 29 or 30 is accepted, so the check does not depend on how the remaining time is
        // rounded.
        assertTrue(text(paid.getView(), R.id.tv_myself_time).matches("置顶时间剩余(29|30)天"));
    }

    @Test
    public void balancePurchaseIsRefusedWhenShortAndTakesTheExactPriceOtherwise() throws Exception {
        String mobile = "13800280002";
        NewConnectionFragment tab = ownCardTab(mobile, "置顶乙");
        // The balance is in cents: 989 is 9.89, one cent short of the 9.9 package.
        server.setBalance(mobile, 989);
        // The ranking line opens the same pinning screen as the VIP image.
        tab.getView().findViewById(R.id.tv_myself_ranking).performClick();
        StickVipActivity stick = Robolectric.buildActivity(StickVipActivity.class, nextIntent(StickVipActivity.class)).setup().get();
        RecyclerView packages = stick.findViewById(R.id.recy_content);
        TestServer.await(() -> packages.getAdapter().getItemCount() == 3);

        // the first package (7天, 9.9) is chosen at first; 9.89 is not enough
        Dialog sheet = payByBalance(stick);
        TestServer.await(() -> "余额不足".equals(toast()));
        assertFalse(sheet.isShowing());
        assertEquals(989, server.balance(mobile));

        // With 1000 (10.00) the 990-cent price fits exactly, leaving 10.
        server.setBalance(mobile, 1000);
        payByBalance(stick);
        TestServer.await(() -> "购买成功".equals(toast()));
        assertEquals(10, server.balance(mobile));
        assertEquals("7天", server.lastCall("/app/buyVcardTop").params.get("type"));
        // A balance purchase starts no pay screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        NewConnectionFragment again = ownCardTab(mobile, null);
        TestServer.await(() -> again.getView().findViewById(R.id.tv_myself_time).getVisibility() == View.VISIBLE);
        // A 7-day pin shows 6 or 7 days remaining, depending on rounding.
        assertTrue(text(again.getView(), R.id.tv_myself_time).matches("置顶时间剩余[67]天"));
    }

    // ---- steps ----

    /**
     * Signs the mobile in, gives it an accepted connection card when a nickname is given (sent to
     * the stand-in directly: making the card is ConnectionCardTest's), and shows the connections tab once
     * the own card is on it.
     */
    private NewConnectionFragment ownCardTab(String mobile, String nickname) throws Exception {
        String token = server.issueToken(mobile);
        // Saves the token in the "user" store so the screens opened next act as this mobile.
        EasyStorer.put("token", token, "user");
        if (nickname != null) {
            // Creates the card with a direct HTTP call instead of through the app's form.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/app/vcard/submitVcardInfo").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", token);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                // The JSON is built by concatenation with no escaping, so nickname and mobile must
                // not contain quotes or backslashes.
                out.write(("{\"nickname\":\"" + nickname + "\",\"head\":\"" + server.baseUrl() + "/static/h.png\","
                        + "\"weixin\":\"wx" + mobile + "\",\"description\":\"置顶测试\",\"tagIds\":[5]}").getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
            // Approves the card so that it appears as the user's own card on the tab.
            assertTrue(server.reviewVcard(mobile, true));
        }
        FragmentsActivity main = openTab(R.id.ll2);
        NewConnectionFragment tab = BaseFragment.getInstance(NewConnectionFragment.class);
        // Waits until the own-card row is shown before the caller clicks into it.
        TestServer.await(() -> tab.getView().findViewById(R.id.ll_user_card).getVisibility() == View.VISIBLE);
        return tab;
    }

    /**
     * Expects the first package (9.9) to be selected, switches the sheet to balance payment and
     * pays. It returns the sheet so the caller can check whether it closed.
     */
    private static Dialog payByBalance(StickVipActivity stick) {
        stick.findViewById(R.id.tv_finish).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("9.9元", text(sheet.findViewById(android.R.id.content), R.id.tv_money));
        sheet.findViewById(R.id.ll_balance).performClick();
        // Choosing balance clears the Alipay tick, which confirms the switch took effect.
        assertEquals(View.GONE, sheet.findViewById(R.id.img_select_alipay).getVisibility());
        sheet.findViewById(R.id.tv_pay).performClick();
        return sheet;
    }
}
