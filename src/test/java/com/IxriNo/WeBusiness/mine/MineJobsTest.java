/*
 * Runs the Mine tab's jobs end to end. Each test logs in with a number of its own, opens the main
 * screen on the Mine tab and taps an entry. Every screen the app starts is built from its recorded
 * intent with start(), and its result is answered back by hand. Network-driven changes are awaited
 * with TestServer.await, and outcomes are checked both on screen and through ApiServer accessors
 * such as isVip, balance and lastCall. The helper steps at the end share the main looper: row and
 * start idle it briefly, pickMenu works the bottom menu fragment, and idleFor spends real time for
 * behaviour timed by the wall clock.
 */
package com.IxriNo.WeBusiness.mine;

import static com.IxriNo.WeBusiness.Steps.idle;
import static com.IxriNo.WeBusiness.Steps.login;
import static com.IxriNo.WeBusiness.Steps.openTab;
import static com.IxriNo.WeBusiness.Steps.tap;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.AddAccountActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.AwardExplainActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.ExchangeVipActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.FeedbackActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.LoginActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.MineWalletActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.PromotionCodeActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.SettingsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.VipAuthLogActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.WithdrawDepositActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.PayActivity;
import com.IxriNo.WeBusiness.MVP_View.CookieWebViewActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.MVP_View.FragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Fragments.MineFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * The Mine tab's jobs, each from the main screen's Mine tab against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * JUnit builds a new instance for each test, so each one reads TestServer.get() afresh; each
     * test also uses its own mobile number, so the accounts the server keeps never mix between
     * tests.
     */
    private final ApiServer server = TestServer.get();

    @Test
    public void smsLoginFromTheMineTabsLoginButton() {
        String mobile = "13800000101";
        FragmentsActivity main = openMine();
        View tvLogin = mine(main).getView().findViewById(R.id.tv_login);
        // isLogin() is true on both branches, so the Mine tab keeps its login button hidden; the
        // test presses it the way its binder does.
        assertEquals(View.GONE, tvLogin.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tap(tvLogin);
        // The Mine tab starts login for a result; the intent is kept so the same request can be
        // answered with RESULT_OK once login is done.
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity login = start(LoginActivity.class, loginIntent);

        tap(login.findViewById(R.id.tv_protocol));
        Intent web = shadowOf(login).getNextStartedActivity();
        // The protocol link opens CookieWebViewActivity, whose WebView must have loaded exactly
        // the url the intent carried.
        CookieWebViewActivity page = start(CookieWebViewActivity.class, web);
        assertEquals("用户协议", text(page, R.id.tv_center));
        assertEquals(web.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        type(login, R.id.edt_phone, mobile);
        tap(login.findViewById(R.id.tv_code));
        // Waits for both the server-held code and the disabled code button, so the countdown has
        // begun before the code is typed.
        TestServer.await(() -> server.lastSmsCode(mobile) != null && !login.findViewById(R.id.tv_code).isEnabled());
        assertEquals("验证码已发送", toast());
        // The code typed is the one the server issued for this number.
        type(login, R.id.edt_code, server.lastSmsCode(mobile));
        // a code request holds the login button for 3 s (of the wall clock)
        idleFor(3100);
        tap(login.findViewById(R.id.tv_login));
        TestServer.await(login::isFinishing);

        assertEquals("登陆成功~", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The token is kept in EasyStorer's "user" store under "token", with a "bearer " prefix.
        assertTrue(EasyStorer.get("token", "", "user").startsWith("bearer "));
        assertNotNull(server.userInfo(mobile));
        // After a successful login the server holds no code for the number any more, so one code
        // serves one login.
        assertNull(server.lastSmsCode(mobile));
        // the Mine tab then shows the profile the server holds
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        TestServer.await(() -> mobile.equals(text(mine(main).getView(), R.id.tv_phone)));
        // New accounts are named 用户 plus the last four digits of the number: 0101 here, and 0701
        // in the settings test.
        assertEquals("用户0101", text(mine(main).getView(), R.id.tv_name));
    }

    @Test
    public void vipCentreAlipayOrderStaysUnpaidThenFreeTrialIsListed() {
        String mobile = "13800000201";
        login(mobile);
        FragmentsActivity main = openMine();
        tap(mine(main).getView().findViewById(R.id.tv_exchange));
        // tv_exchange starts VipCenterActivity for a result, and its result code is checked after
        // the free trial.
        VipCenterActivity vip = start(VipCenterActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        RecyclerView packages = vip.findViewById(R.id.recy_content);
        // A view holder at row 1 means the package list has loaded and bound at least two
        // packages.
        TestServer.await(() -> row(packages, 1) != null);
        TextView payIt = vip.findViewById(R.id.tv_pay_it);
        // Before any tap, the button already offers the free trial of row 0, the package priced 0.
        assertEquals("立即免费试用", payIt.getText().toString());

        tap(row(packages, 1));
        // Choosing row 1 rewrites the button with its 48 yuan price, and the payment sheet shows
        // the same amount.
        assertEquals("立即以48元开通", payIt.getText().toString());
        tap(payIt);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("48元", text(sheet, R.id.tv_money));
        tap(sheet.findViewById(R.id.tv_pay));
        TestServer.await(() -> shadowOf(vip).peekNextStartedActivityForResult() != null);
        Intent payIntent = shadowOf(vip).getNextStartedActivityForResult().intent;
        // The Alipay channel is marked by "zfb" in the type extra.
        assertEquals("zfb", payIntent.getStringExtra("type"));
        PayActivity pay = start(PayActivity.class, payIntent);
        // PayActivity finishes with RESULT_CANCELED, so an order exists on the server but the
        // account does not become VIP.
        TestServer.await(pay::isFinishing);
        assertEquals("支付未完成", toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertNotNull(server.lastOrderId(mobile));
        assertFalse(server.isVip(mobile));

        // a package priced 0 is taken as a free trial
        tap(row(packages, 0));
        tap(payIt);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay));
        TestServer.await(() -> "开通成功~".equals(toast()));
        // The free trial needs no PayActivity and sets RESULT_OK on VipCenterActivity itself.
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
        assertTrue(server.isVip(mobile));

        tap(mine(main).getView().findViewById(R.id.img_vip_auth_log));
        VipAuthLogActivity log = start(VipAuthLogActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView records = log.findViewById(R.id.recy_log);
        TestServer.await(() -> row(records, 0) != null);
        // Only one record: the unpaid order from the first purchase is not listed.
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("免费试用", ((TextView) row(records, 0).findViewById(R.id.tv1)).getText().toString());
        assertEquals("已使用", ((TextView) row(records, 0).findViewById(R.id.tv3)).getText().toString());
    }

    @Test
    public void redeemCodeFromTheVipCentre() {
        String mobile = "13800000202";
        login(mobile);
        // Only this code is valid for the redemption below; the wrong code differs only in its
        // last part.
        server.addRedeemCode("MINE-J2-0030", 30);
        FragmentsActivity main = openMine();
        // v_operate opens the same VIP centre that tv_exchange opens in the previous test.
        tap(mine(main).getView().findViewById(R.id.v_operate));
        VipCenterActivity vip = start(VipCenterActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        tap(vip.findViewById(R.id.tv_use_code));
        ExchangeVipActivity exchange = start(ExchangeVipActivity.class, shadowOf(vip).getNextStartedActivityForResult().intent);

        type(exchange, R.id.edt_input, "MINE-J2-WRONG");
        tap(exchange.findViewById(R.id.tv_exchange));
        TestServer.await(() -> "授权码无效".equals(toast()));
        assertFalse(server.isVip(mobile));

        type(exchange, R.id.edt_input, "MINE-J2-0030");
        tap(exchange.findViewById(R.id.tv_exchange));
        TestServer.await(() -> "兑换成功！".equals(toast()));
        assertTrue(server.isVip(mobile));

        tap(exchange.findViewById(R.id.img_detail));
        VipAuthLogActivity log = start(VipAuthLogActivity.class, shadowOf(exchange).getNextStartedActivity());
        RecyclerView records = log.findViewById(R.id.recy_log);
        TestServer.await(() -> row(records, 0) != null);
        // The first log record names the redeemed code in its first column.
        assertEquals("MINE-J2-0030", ((TextView) row(records, 0).findViewById(R.id.tv1)).getText().toString());
    }

    @Test
    public void walletAddAlipayAccountAndWithdraw() {
        String mobile = "13800000301";
        login(mobile);
        // Balances are in cents: 50000 shows as "500.00".
        server.setBalance(mobile, 50000);
        FragmentsActivity main = openMine();
        tap(mine(main).getView().findViewById(R.id.ll_mine_wallet));
        MineWalletActivity wallet = start(MineWalletActivity.class, shadowOf(main).getNextStartedActivity());
        TestServer.await(() -> "500.00".equals(text(wallet, R.id.tv_money)));

        tap(wallet.findViewById(R.id.tv_withdraw_deposit));
        Intent withdrawIntent = shadowOf(wallet).getNextStartedActivityForResult().intent;
        WithdrawDepositActivity withdraw = start(WithdrawDepositActivity.class, withdrawIntent);
        TestServer.await(() -> "500.00".equals(text(withdraw, R.id.tv_balance)));
        // With no withdrawal account saved, the add-account row is shown.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.ll_add_account).getVisibility());

        tap(withdraw.findViewById(R.id.ll_add_account));
        pickMenu(withdraw, "支付宝");
        Intent addIntent = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        // The bottom menu choice decides accountType; 支付宝 gives 2.
        assertEquals(2, addIntent.getIntExtra("accountType", 0));
        AddAccountActivity add = start(AddAccountActivity.class, addIntent);
        type(add, R.id.edt_alipay_account, "payee@example.com");
        type(add, R.id.edt_alipay_name, "张三");
        tap(add.findViewById(R.id.tv_finish));
        // The save request is awaited on the server side, then 200 ms of looper time lets the app
        // handle the reply before the result is sent back.
        TestServer.await(() -> server.lastCall("/app/balance/saveWithdrawAccountInfo") != null);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // RESULT_CANCELED is sent back, yet the withdraw screen still reloads and shows the saved
        // account.
        shadowOf(withdraw).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
        TestServer.await(() -> withdraw.findViewById(R.id.ll_account).getVisibility() == View.VISIBLE);
        assertEquals("支付宝账户", text(withdraw, R.id.tv_account));
        // The payee name is shown as its first character followed by asterisks.
        assertEquals("张**", text(withdraw, R.id.tv_name));
        assertEquals("payee@example.com", text(withdraw, R.id.tv_content));

        type(withdraw, R.id.edt_input, "200");
        tap(withdraw.findViewById(R.id.tv_withdraw_deposit));
        // Withdrawing 200 of 500.00 leaves 300.00, which is 30000 cents on the server, along with
        // one withdrawal record.
        TestServer.await(() -> "300.00".equals(text(withdraw, R.id.tv_balance)));
        assertEquals("提现申请已提交", toast());
        assertEquals(30000, server.balance(mobile));
        assertEquals(1, server.withdrawals(mobile).size());

        shadowOf(wallet).receiveResult(withdrawIntent, Activity.RESULT_CANCELED, null);
        RecyclerView list = wallet.findViewById(R.id.recyclerView);
        TestServer.await(() -> "300.00".equals(text(wallet, R.id.tv_money)) && row(list, 0) != null);
        // Back on the wallet, the withdrawn 200.00 shows as frozen and as the first row of the
        // list.
        assertEquals("200.00", text(wallet, R.id.tv_freeze));
        assertEquals("200.00", ((TextView) row(list, 0).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void deviceResetUsesTheFreeOneThenPaysFromTheBalance() {
        String mobile = "13800000401";
        login(mobile);
        // 800 cents is 8.00, enough for one paid reset at 5.00 with 300 left over.
        server.setBalance(mobile, 800);
        FragmentsActivity main = openMine();
        RecyclerView menu = mine(main).getView().findViewById(R.id.recy_main);
        assertEquals("重置设备", ((TextView) row(menu, 0).findViewById(R.id.tv_name)).getText().toString());
        // the profile tells of the one free reset: the plain confirm dialog
        TestServer.await(() -> Constants.User.getGetDeviceResetCount() == 1);
        tap(row(menu, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        TestServer.await(() -> "重置成功".equals(toast()));
        assertTrue(server.userInfo(mobile).contains("\"resetCount\":0"));
        // The local count drops to 0 as well as the server's.
        assertEquals(0, Constants.User.getGetDeviceResetCount());

        // none left: the purchase dialog; 支付宝 makes an order that stays unpaid
        tap(row(menu, 0));
        Dialog buy = ShadowDialog.getLatestDialog();
        // The purchase dialog reads the balance when it opens, so that read is awaited before the
        // dialog's button is tapped.
        awaitBalanceRead();
        tap(buy.findViewById(R.id.tv_delete));
        pickMenu(main, "支付宝");
        // The order's PayActivity is started for a result from the main activity.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        PayActivity pay = start(PayActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        TestServer.await(pay::isFinishing);
        assertEquals("支付未完成", toast());
        // An unpaid order leaves the reset count at 0.
        assertTrue(server.userInfo(mobile).contains("\"resetCount\":0"));

        // 余额 with none left: the server takes 5.00 and resets; the tab then shows the refreshed count
        tap(row(menu, 0));
        buy = ShadowDialog.getLatestDialog();
        awaitBalanceRead();
        // The last profile call before paying is kept, so a newer /app/userInfo call can be told
        // apart by reference.
        ApiServer.Call profileBefore = server.lastCall("/app/userInfo");
        tap(buy.findViewById(R.id.tv_delete));
        pickMenu(main, "余额");
        TestServer.await(() -> "重置成功".equals(toast()));
        // 800 - 500 = 300 cents.
        assertEquals(300, server.balance(mobile));
        TestServer.await(() -> server.lastCall("/app/userInfo") != profileBefore
                && Constants.User.getGetDeviceResetCount() == 0);
        assertTrue(server.userInfo(mobile).contains("\"resetCount\":0"));
    }

    @Test
    public void feedback() {
        String mobile = "13800000501";
        login(mobile);
        FragmentsActivity main = openMine();
        RecyclerView menu = mine(main).getView().findViewById(R.id.recy_main);
        // Row 4 of the Mine menu opens FeedbackActivity.
        tap(row(menu, 4));
        FeedbackActivity feedback = start(FeedbackActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        View commit = feedback.findViewById(R.id.tv_commit);
        // Commit stays disabled until the content field has text.
        assertFalse(commit.isEnabled());
        type(feedback, R.id.edt_content, "保存图片时闪退");
        assertTrue(commit.isEnabled());
        tap(commit);
        TestServer.await(feedback::isFinishing);
        assertEquals("提交成功~", toast());
        // The server stores the text with an "Android:" prefix.
        assertEquals(java.util.Collections.singletonList("Android:保存图片时闪退"), server.feedback(mobile));
    }

    @Test
    public void inviteCodeAndAwardExplanation() {
        String mobile = "13800000601";
        login(mobile);
        FragmentsActivity main = openMine();
        tap(mine(main).getView().findViewById(R.id.tv_invite_friends));
        PromotionCodeActivity promotion = start(PromotionCodeActivity.class, shadowOf(main).getNextStartedActivity());
        // The account id is pulled from the profile JSON by regex; the invite code is that id
        // zero-padded to six digits, so id 42 would give "000042".
        String id = server.userInfo(mobile).replaceAll(".*\"id\":(\\d+).*", "$1");
        String code = String.format("%06d", Integer.parseInt(id));
        TestServer.await(() -> code.equals(text(promotion, R.id.tv_code)));
        tap(promotion.findViewById(R.id.tv_copy));
        ClipboardManager cm = (ClipboardManager) promotion.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("推广码已复制", toast());

        tap(mine(main).getView().findViewById(R.id.img_award_explain));
        AwardExplainActivity award = start(AwardExplainActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("奖励说明", text(award, R.id.tv_center));
    }

    @Test
    public void settingsRenameNewHeadThenLogout() throws Exception {
        String mobile = "13800000701";
        login(mobile);
        FragmentsActivity main = openMine();
        TestServer.await(() -> mobile.equals(text(mine(main).getView(), R.id.tv_phone)));
        tap(mine(main).getView().findViewById(R.id.img_icon));
        Intent settingsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsActivity settings = start(SettingsActivity.class, settingsIntent);
        assertEquals("用户0701", text(settings, R.id.edt_name));
        type(settings, R.id.edt_name, "小店主");
        // tvTitleRight is the save action, reached as a field of the activity.
        tap(settings.tvTitleRight);
        TestServer.await(settings::isFinishing);
        assertEquals("保存成功", toast());
        // only the name changed: the head the server holds (none yet) goes back with it
        assertTrue(server.userInfo(mobile).contains("\"username\":\"小店主\""));
        assertTrue(server.userInfo(mobile).contains("\"head\":\"\""));
        // Feeding the settings result back makes the Mine tab show the new name.
        shadowOf(main).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);
        TestServer.await(() -> "小店主".equals(text(mine(main).getView(), R.id.tv_name)));

        // a new head: picked, cropped, uploaded, and its address saved
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A blank 64×64 PNG in Pictures is the head picked below.
        java.io.File picture = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(mine(main).getView().findViewById(R.id.tv_name));
        SettingsActivity again = start(SettingsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        assertEquals("小店主", text(again, R.id.edt_name));
        tap(again.findViewById(R.id.ll_head));
        // The selector is not run; its answer is given directly with the same "images" list that
        // PhotoSelectorActivity returns.
        Intent selector = shadowOf(again).getNextStartedActivity();
        shadowOf(again).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("images", new java.util.ArrayList<>(java.util.Arrays.asList(picture.getAbsolutePath()))));
        Intent clip = shadowOf(again).getNextStartedActivity();
        // The crop screen does run, and its result goes back to the settings screen before saving.
        Activity c = Robolectric.buildActivity(com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity.class, clip).setup().get();
        tap(c.findViewById(R.id.tv_confirm));
        shadowOf(again).receiveResult(clip, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        tap(again.tvTitleRight);
        TestServer.await(again::isFinishing);
        String head = Constants.User.getHeadImage();
        // The head is the address of the file uploaded to the local server, ending in .png, and
        // the profile holds the same string.
        assertTrue(head, head.startsWith("http://127.0.0.1:") && head.endsWith(".png"));
        assertTrue(server.userInfo(mobile).contains("\"head\":\"" + head + "\""));

        // then log out
        SettingsActivity third = start(SettingsActivity.class, settingsIntent);
        // A third settings screen is opened from the first settings intent; logout asks for
        // confirmation in an AlertDialog, and its positive button confirms.
        tap(third.findViewById(R.id.tv_logout));
        tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        assertTrue(third.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(third).getResultCode());
        // Logging out clears the token kept in Constants.User.
        assertNull(Constants.User.getToken());
    }

    // ---- steps ----

    static FragmentsActivity openMine() {
        // Opens the main screen on the ll3 tab through Steps.openTab, then calls idle(500) before
        // callers look for the Mine fragment.
        FragmentsActivity main = openTab(R.id.ll3);
        idle(500);
        return main;
    }

    static MineFragment mine(FragmentActivity main) {
        // Searches the fragments the main activity holds; a missing MineFragment fails the test
        // with an AssertionError instead of returning null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment)
                return (MineFragment) f;
        }
        throw new AssertionError("no Mine tab");
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Checks first that the intent targets cls, so a wrong screen fails clearly; setup() takes
        // the activity through create, start and resume, and 100 ms of looper time lets posted
        // work run.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    static View row(RecyclerView list, int position) {
        // Idles 50 ms so a freshly loaded adapter can bind; returns null while the position has no
        // view holder, which lets awaits poll on it.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** Taps a line of the BottomMenuDialog the activity shows. */
    static void pickMenu(FragmentActivity activity, String title) {
        ShadowLooper.idleMainLooper();
        // BottomMenuDialog is a fragment tagged "weChatWindow"; the row index is the title's
        // position in getMenus(), and a missing title fails with that title as the message.
        BottomMenuDialog menu = (BottomMenuDialog) activity.getSupportFragmentManager().findFragmentByTag("weChatWindow");
        int i = menu.getMenus().indexOf(title);
        assertTrue(title, i >= 0);
        ListView list = menu.getView().findViewById(R.id.lv_menu);
        // performItemClick needs a view, so the adapter makes one for that row, with i passed as
        // the id too; idling before lets the dialog attach, and idling after lets the click be
        // handled.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        ShadowLooper.idleMainLooper();
    }

    /** The reset dialog reads the balance from the server when it opens. */
    private void awaitBalanceRead() {
        // lastCall stays set once any balanceInfo call has been made, so later waits return at
        // once and only the 300 ms wall-clock idle gives the new reply time to land.
        TestServer.await(() -> server.lastCall("/app/balance/balanceInfo") != null);
        idleFor(300);
    }

    /** Runs the main looper for the given wall-clock milliseconds. */
    static void idleFor(long ms) {
        // Converts milliseconds to nanoseconds: 3100 ms puts the deadline 3,100,000,000 ns from
        // now.
        long end = System.nanoTime() + ms * 1_000_000L;
        while (System.nanoTime() < end) {
            // Each pass moves the looper clock by 20 ms and then sleeps 10 ms of real time, so
            // replies from other threads can arrive and behaviour timed by the wall clock, such as
            // the login hold, can run out.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an unchecked exception, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }
}
