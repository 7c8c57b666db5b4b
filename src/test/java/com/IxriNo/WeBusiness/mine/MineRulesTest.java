/*
 * Exercises the Mine tab's validation and failure paths through Robolectric, with a shared local
 * API server whose recorded calls and per-mobile state (balance, VIP flag, orders) are asserted
 * directly. Several checks compare the last recorded call by identity before and after an action,
 * proving that the screen refused the action without contacting the server. Each test logs in with
 * its own mobile number so server state does not carry over between tests. Helpers such as
 * `start`, `openMine`, `pickMenu` and `idleFor` come from MineJobsTest. The expired-token test
 * drives the main looper by hand, because the restart it triggers must not run freely.
 */
package com.IxriNo.WeBusiness.mine;

import static com.IxriNo.WeBusiness.Steps.login;
import static com.IxriNo.WeBusiness.Steps.tap;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static com.IxriNo.WeBusiness.Steps.type;
import static com.IxriNo.WeBusiness.mine.MineJobsTest.idleFor;
import static com.IxriNo.WeBusiness.mine.MineJobsTest.mine;
import static com.IxriNo.WeBusiness.mine.MineJobsTest.openMine;
import static com.IxriNo.WeBusiness.mine.MineJobsTest.pickMenu;
import static com.IxriNo.WeBusiness.mine.MineJobsTest.row;
import static com.IxriNo.WeBusiness.mine.MineJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.AddAccountActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.InviteFriendActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.LoginActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.MineWalletActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.WithdrawDepositActivity;
import com.IxriNo.WeBusiness.MVP_View.FragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;
import com.IxriNo.WeBusiness.YGApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * The checks, refusals and error paths the Mine tab's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {
    /**
     * One server handle per test instance, used for seeding balances and reading recorded calls.
     */
    private final ApiServer server = TestServer.get();

    @Test
    public void loginRefusesBadPhonesShortCodesAndAWrongCode() {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The last SMS call is kept so the test can show afterwards that neither bad number
        // produced a request.
        ApiServer.Call smsBefore = server.lastCall("/sms");
        // One number has ten digits and the other eleven digits starting with 2, and the screen
        // rejects both locally.
        for (String phone : new String[]{"1380000000", "23800000000"}) {
            // Toasts are reset on each pass so `toast()` shows this attempt's message, and the
            // phone is passed as the assertion message to name a failing case.
            ShadowToast.reset();
            type(login, R.id.edt_phone, phone);
            tap(login.findViewById(R.id.tv_code));
            assertEquals(phone, "请输入合法的手机号~", toast());
        }
        idleFor(100);
        assertSame(smsBefore, server.lastCall("/sms"));

        type(login, R.id.edt_phone, "13800000901");
        // A three-digit code is refused on the screen before any login request.
        type(login, R.id.edt_code, "123");
        tap(login.findViewById(R.id.tv_login));
        assertEquals("请输入合法的验证码~", toast());

        // four characters pass the screen; the server refuses a code it never sent
        type(login, R.id.edt_code, "1234");
        tap(login.findViewById(R.id.tv_login));
        // A four-digit code reaches the server, which refuses it. After that, no token is stored,
        // the screen stays open, and no user exists for the number.
        TestServer.await(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(Constants.User.getToken());
        assertNull(server.userInfo("13800000901"));
    }

    @Test
    public void walletAndWithdrawRefuseAmountsOutsideTheBalanceAndTheMinimum() {
        String mobile = "13800000902";
        login(mobile);
        FragmentsActivity main = openMine();
        MineWalletActivity wallet = start(MineWalletActivity.class, new Intent(main, MineWalletActivity.class));
        // Waits for both the zero balance to show and the balance request to be recorded, then
        // idles so the button acts on loaded data.
        TestServer.await(() -> "0.00".equals(text(wallet, R.id.tv_money)) && server.lastCall("/app/balance/balanceInfo") != null);
        idleFor(200);
        tap(wallet.findViewById(R.id.tv_withdraw_deposit));
        assertEquals("钱包金额不足", toast());
        // With a zero balance, withdrawing only shows a toast and starts no screen.
        assertNull(shadowOf(wallet).getNextStartedActivityForResult());

        // Balances are held in cents: 15000 shows as "150.00".
        server.setBalance(mobile, 15000);
        WithdrawDepositActivity withdraw = start(WithdrawDepositActivity.class, new Intent(wallet, WithdrawDepositActivity.class));
        TestServer.await(() -> "150.00".equals(text(withdraw, R.id.tv_balance)));
        // 150.01 exceeds the balance and 99.99 falls under the 100 minimum. Both are refused
        // locally.
        type(withdraw, R.id.edt_input, "150.01");
        tap(withdraw.findViewById(R.id.tv_withdraw_deposit));
        assertEquals("不能超过可提现余额", toast());
        type(withdraw, R.id.edt_input, "99.99");
        tap(withdraw.findViewById(R.id.tv_withdraw_deposit));
        assertEquals("最低提现金额为100", toast());
        // within the checks, but no account yet: the server refuses
        type(withdraw, R.id.edt_input, "100");
        tap(withdraw.findViewById(R.id.tv_withdraw_deposit));
        TestServer.await(() -> "请先添加提现账户".equals(toast()));
        // The balance is still 15000, so the refused withdrawal took nothing.
        assertEquals(15000, server.balance(mobile));

        // a bank card: card number, ID number and name reach the server under their own names
        tap(withdraw.findViewById(R.id.ll_add_account));
        pickMenu(withdraw, "银行卡");
        // Choosing bank card starts the account screen for a result, and its intent is reused
        // below to return that result.
        Intent addIntent = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        AddAccountActivity add = start(AddAccountActivity.class, addIntent);
        type(add, R.id.edt_bank_account, "6222020000001234");
        type(add, R.id.edt_name, "李四");
        tap(add.findViewById(R.id.tv_finish));
        // The ID number is checked before saving, so leaving it empty blocks the request.
        assertEquals("请输入身份证号码", toast());
        type(add, R.id.edt_bank_num, "110101199001011234");
        tap(add.findViewById(R.id.tv_finish));
        TestServer.await(() -> server.lastCall("/app/balance/saveWithdrawAccountInfo") != null
                && "李四".equals(server.lastCall("/app/balance/saveWithdrawAccountInfo").params.get("fullName")));
        assertEquals("110101199001011234", server.lastCall("/app/balance/saveWithdrawAccountInfo").params.get("idCard"));
        idleFor(200);
        // The test answers with RESULT_CANCELED and no data. The account fields still fill in, so
        // the withdraw screen reloads the account whatever the result code.
        shadowOf(withdraw).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
        TestServer.await(() -> "银行卡账户".equals(text(withdraw, R.id.tv_account)));
        // The name keeps only its first character. The card shows its first six and last four
        // digits with eight stars between.
        assertEquals("李**", text(withdraw, R.id.tv_name));
        assertEquals("622202********1234", text(withdraw, R.id.tv_content));

        // "All" fills in the whole balance, 15000 cents shown as "150.00", and withdrawing it
        // leaves the server balance at 0.
        tap(withdraw.findViewById(R.id.tv_all_withdraw_deposit));
        assertEquals("150.00", text(withdraw, R.id.edt_input));
        tap(withdraw.findViewById(R.id.tv_withdraw_deposit));
        TestServer.await(() -> "0.00".equals(text(withdraw, R.id.tv_balance)));
        assertEquals(0, server.balance(mobile));
    }

    @Test
    public void paymentsAreRefusedWhenTheBalanceIsShort() {
        String mobile = "13800000903";
        login(mobile);
        // A balance of 100 cents, shown as 1.00, falls below the 5 yuan needed for a device reset.
        server.setBalance(mobile, 100);
        server.setResetCount(mobile, 0);
        FragmentsActivity main = openMine();

        // VIP by balance: the server refuses, nothing is taken
        tap(mine(main).getView().findViewById(R.id.tv_exchange));
        // The VIP center is started for a result, and its intent is taken from the main activity's
        // shadow.
        VipCenterActivity vip = start(VipCenterActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        RecyclerView packages = vip.findViewById(R.id.recy_content);
        TestServer.await(() -> row(packages, 1) != null);
        tap(row(packages, 1));
        tap(vip.findViewById(R.id.tv_pay_it));
        // The latest dialog is the payment sheet. Balance is chosen as the method before paying.
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.ll_balance));
        tap(sheet.findViewById(R.id.tv_pay));
        TestServer.await(() -> "余额不足".equals(toast()));
        // The refusal leaves the balance at 100, no VIP status and no order.
        assertEquals(100, server.balance(mobile));
        assertFalse(server.isVip(mobile));
        assertNull(server.lastOrderId(mobile));

        // device reset by balance: under 5 yuan the screen refuses before asking the server
        ShadowToast.reset();
        ApiServer.Call resetBefore = server.lastCall("/app/resetEquipment");
        RecyclerView menu = mine(main).getView().findViewById(R.id.recy_main);
        tap(row(menu, 0));
        Dialog buy = ShadowDialog.getLatestDialog();
        TestServer.await(() -> server.lastCall("/app/balance/balanceInfo") != null);
        // The test waits for the balance request and then idles, so the dialog holds the balance
        // before balance payment is chosen.
        idleFor(300);
        tap(buy.findViewById(R.id.tv_delete));
        pickMenu(main, "余额");
        assertEquals("余额不足", toast());
        idleFor(100);
        // The same call object is still last, so the reset was refused without a request.
        assertSame(resetBefore, server.lastCall("/app/resetEquipment"));

        // the Mine tab's own code box refuses an empty code without asking the server
        ApiServer.Call exchangeBefore = server.lastCall("/app/exchangeVip");
        tap(mine(main).getView().findViewById(R.id.tv_activate));
        assertEquals("请输入授权码~", toast());
        // An empty code is refused on the tab itself and sends no exchange request.
        assertSame(exchangeBefore, server.lastCall("/app/exchangeVip"));
    }

    @Test
    public void anExpiredTokenClearsTheUserAndRestartsTheApp() {
        openMine();
        idleFor(500);
        // The expired token is stored under the key the API layer reads, so the next request sends
        // it.
        EasyStorer.put("token", "bearer expired-token", "user");
        Constants.User.setUserName("旧用户");
        // The callback is empty because the test watches the side effects of the expired answer,
        // not the callback.
        ApiProvider.getInstance().getMyBalanceInfo((code, json) -> {
        });
        // The main looper is not run freely here: the restart the answer queues ends the process.
        long end = System.currentTimeMillis() + 10000;
        // This loop only sleeps, so the token is cleared without the test running any main-looper
        // task. The loop fails after 10 seconds.
        while (Constants.User.getToken() != null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idleWithoutRunning();
        }
        // The stored token is sent unchanged in the authorization header, and the user name is
        // reset from "旧用户" to "演示用户".
        assertEquals("bearer expired-token", server.lastCall("/app/balance/balanceInfo").headers.get("authorization"));
        assertEquals("演示用户", Constants.User.getUserName());
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Main-looper tasks are run one at a time, with at most 20 steps, until the expiry toast
        // appears. When the queue is empty, the test sleeps so background work can post.
        for (int i = 0; i < 20 && !"登录已过期，请重新登录~".equals(toast()); i++) {
            if (main.isIdle())
                idleWithoutRunning();
            else
                main.runOneTask();
        }
        assertEquals("登录已过期，请重新登录~", toast());
        // All pending messages on the application handler are dropped so the queued restart never
        // runs after the test.
        YGApplication.HANDLER.removeCallbacksAndMessages(null);
    }

    /** The invite poster's middle picture takes the height of the cards laid over it. */
    @Test
    public void invitePosterCentreIsAsTallAsTheCards() {
        InviteFriendActivity invite = start(InviteFriendActivity.class, new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class));
        int cards = invite.findViewById(R.id.ll_main).getMeasuredHeight();
        assertTrue(cards > 0);
        // The layout height was set from the measured card height, which must be positive for the
        // comparison to mean anything.
        assertEquals(cards, invite.findViewById(R.id.img_center).getLayoutParams().height);
    }

    /**
     * Sleeps 20 ms without touching any looper, and rethrows an interrupt as unchecked so callers
     * need no throws clause.
     */
    private static void idleWithoutRunning() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
