/*
 * Robolectric tests for the Alipay-style wallet screens: the 我的 tab's profile, grade and assets,
 * the home tab's cropped screenshot, refusal of a lone dot, held funds, and the 借呗 and 余额宝
 * figures. Each test edits values through dialogs or keypads, then closes the screen and starts it
 * again. That restart shows the values come back from storage rather than from live views. Screens
 * are reached the same way throughout: nextIntent reads the started intent, start builds the
 * activity, returnResult hands its result back, and pageView finds a fragment's root view.
 */
package com.IxriNo.WeBusiness.alipay;

import static com.IxriNo.WeBusiness.Steps.click;
import static com.IxriNo.WeBusiness.Steps.clickIn;
import static com.IxriNo.WeBusiness.Steps.close;
import static com.IxriNo.WeBusiness.Steps.dialog;
import static com.IxriNo.WeBusiness.Steps.next;
import static com.IxriNo.WeBusiness.Steps.nextIntent;
import static com.IxriNo.WeBusiness.Steps.pageView;
import static com.IxriNo.WeBusiness.Steps.returnResult;
import static com.IxriNo.WeBusiness.Steps.row;
import static com.IxriNo.WeBusiness.Steps.rowTexts;
import static com.IxriNo.WeBusiness.Steps.rowWith;
import static com.IxriNo.WeBusiness.Steps.start;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliFundActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.BanlanceActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.BorrowMoneyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.CompileFundActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.TotalAssetsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.VipGradeActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.YuEBaoActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments.HoldFundFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._0_IndexFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._1_TreasureFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._4_MineFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliWalletTest {

    /**
     * 我的: the profile (phone masked), the member grade with its points text, and the total
     * assets and balance set on the total assets page, all shown again when reopened.
     */
    @Test
    public void mineTabProfileGradeAndAssetsAreKept() {
        AliActivity hub = Steps.openXiaoZhi();
        click(hub, R.id.ll_mine_ali);
        AliPayFragmentsActivity ali = next(AliPayFragmentsActivity.class);
        // The tab's default user image is set later; waiting until it is non-empty makes sure the
        // mine page is ready before its views are read.
        TestServer.await(() -> Constants.AliPay.getUserImage().length() > 0);
        View mine = pageView(_4_MineFragment.class);

        click(mine.findViewById(R.id.tv_name));
        Dialog profile = dialog();
        type(profile, R.id.edt_group_name, "小明");
        type(profile, R.id.edt_phone, "13812345678");
        clickIn(profile, R.id.tv_confirm);
        // The phone number is masked to its first three digits, six stars and its last two digits.
        assertEquals("138******78", text(mine, R.id.tv_phone));

        click(mine.findViewById(R.id.ll_alipay_vip));
        Intent gradeIntent = nextIntent(VipGradeActivity.class);
        VipGradeActivity grade = start(VipGradeActivity.class, gradeIntent);
        type(grade, R.id.edt_content, "30个积分待领取");
        // Choosing a grade type ends the grade page; returnResult then delivers the points text,
        // which must appear in tv_hint_0.
        click(grade, R.id.ll_choose_type_3);
        returnResult(ali, gradeIntent, grade);
        assertEquals("30个积分待领取", text(mine, R.id.tv_hint_0));

        RecyclerView rows = mine.findViewById(R.id.recy_items);
        click(rowWith(rows, "总资产"));
        Intent assetsIntent = nextIntent(TotalAssetsActivity.class);
        TotalAssetsActivity assets = start(TotalAssetsActivity.class, assetsIntent);
        click(assets, R.id.tv_total);
        Dialog total = dialog();
        // 8888.5 comes back grouped and with two decimals as 8,888.50, which is checked after both
        // dialogs.
        type(total, R.id.edt_number, "8888.5");
        clickIn(total, R.id.tv_confirm);
        // Row 0 of the assets list is the balance; its 100 later shows as 100.00 in the 余额 row of
        // the mine tab.
        click(row(assets.findViewById(R.id.recy), 0));
        Dialog balance = dialog();
        type(balance, R.id.edt_number, "100");
        clickIn(balance, R.id.tv_confirm);
        assertEquals("8,888.50", text(assets, R.id.tv_total));
        close(assets);
        // The assets page is closed first and its result is then handed to the fragments activity,
        // which updates the mine tab's rows.
        returnResult(ali, assetsIntent, assets);
        close(ali);

        // A new fragments activity with flag 4, built after the old one was closed, so every value
        // checked below must be read from storage.
        ali = Steps.start(AliPayFragmentsActivity.class, new Intent(hub, AliPayFragmentsActivity.class).putExtra("flag", 4));
        mine = pageView(_4_MineFragment.class);
        assertEquals("小明", text(mine, R.id.tv_name));
        assertEquals("138******78", text(mine, R.id.tv_phone));
        assertEquals("30个积分待领取", text(mine, R.id.tv_hint_0));
        assertTrue(rowTexts(rowWith(mine.findViewById(R.id.recy_items), "余额")).contains("100.00"));
        // The treasure tab's money shows the total set on the assets page.
        assertEquals("8,888.50", text(pageView(_1_TreasureFragment.class), R.id.tv_money));
        close(ali);
    }

    /** The home tab's screenshot: a picked photo cut to the band between the shades, kept for next time. */
    @Test
    public void homeScreenshotIsCroppedAndKept() {
        AliActivity hub = Steps.openXiaoZhi();
        click(hub, R.id.cl_ali);
        AliPayFragmentsActivity ali = next(AliPayFragmentsActivity.class);
        click(pageView(_0_IndexFragment.class).findViewById(R.id.img_add));
        Intent clipIntent = nextIntent(ClipImageActivity.class);
        ClipImageActivity clip = start(ClipImageActivity.class, clipIntent);
        Intent photos = nextIntent(PhotoSelectorActivity.class);
        // The picture is 20 by 300, tall and narrow, so the crop has to shorten its height.
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(Steps.picture("home.png", 20, 300)));
        // Answers the photo selector directly with the picked path under "images", as the
        // selector's result would.
        shadowOf(clip).receiveResult(photos, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", picked));
        Steps.idle();
        long now = SystemClock.uptimeMillis();
        // A touch at y = 200 moves a shade so the band between the shades is shorter than the
        // picture.
        clip.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 200, 0));
        click(clip, R.id.tv_confirm);
        returnResult(ali, clipIntent, clip);

        String saved = Constants.AliPay.getIndexBottomImage();
        assertTrue(new File(saved).exists());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, bounds);
        // The saved file's height must be above 0 and below 300: the picture was cut, not copied
        // whole.
        assertTrue("height " + bounds.outHeight, bounds.outHeight > 0 && bounds.outHeight < 300);
        assertEquals(View.VISIBLE, pageView(_0_IndexFragment.class).findViewById(R.id.img).getVisibility());
        close(ali);

        // a wide photo, cut at the shades where they stand
        click(hub, R.id.cl_ali);
        ali = next(AliPayFragmentsActivity.class);
        click(pageView(_0_IndexFragment.class).findViewById(R.id.img_add));
        clipIntent = nextIntent(ClipImageActivity.class);
        clip = start(ClipImageActivity.class, clipIntent);
        // A wide, short picture with no touch, so the shades are used where they start.
        picked = new ArrayList<>(Collections.singletonList(Steps.picture("wide.png", 300, 20)));
        shadowOf(clip).receiveResult(nextIntent(PhotoSelectorActivity.class), Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", picked));
        Steps.idle();
        click(clip, R.id.tv_confirm);
        returnResult(ali, clipIntent, clip);
        assertTrue(new File(Constants.AliPay.getIndexBottomImage()).exists());
        close(ali);

        // Started without extras, the home tab shows the saved picture and hides its add button,
        // so the picture came from storage.
        ali = Steps.start(AliPayFragmentsActivity.class);
        assertEquals(View.VISIBLE, pageView(_0_IndexFragment.class).findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, pageView(_0_IndexFragment.class).findViewById(R.id.img_add).getVisibility());
        close(ali);
    }

    /** A lone "." where amounts are typed is refused with a toast; a grouped balance is offered back plain. */
    @Test
    public void aLoneDotIsRefusedAndAGroupedBalanceIsOfferedPlain() {
        AliActivity hub = Steps.openXiaoZhi();
        click(hub, R.id.ll_borrow_bai);
        BorrowMoneyActivity borrow = next(BorrowMoneyActivity.class);
        click(borrow, R.id.tv_money);
        // A lone "." followed by 完成 on the keypad is refused before any amount is stored.
        Steps.keys(dialog().findViewById(R.id.kb), ".", "完成");
        assertEquals("请输入金额", Steps.toast());
        close(borrow);
        BanlanceActivity balance = start(BanlanceActivity.class);
        click(balance, R.id.tv_money);
        Steps.keys(dialog().findViewById(R.id.kb), ".", "完成");
        assertEquals("请输入金额", Steps.toast());
        close(balance);

        click(hub, R.id.ll_mine_ali);
        AliPayFragmentsActivity ali = next(AliPayFragmentsActivity.class);
        click(pageView(_1_TreasureFragment.class).findViewById(R.id.tv_money));
        // The treasure tab's dialog and the total assets dialog refuse the same "." with different
        // toasts, 请输入有效数字 and 文本不能为空.
        type(dialog(), R.id.edt_number, ".");
        clickIn(dialog(), R.id.tv_confirm);
        assertEquals("请输入有效数字", Steps.toast());
        TotalAssetsActivity assets = start(TotalAssetsActivity.class);
        click(assets, R.id.tv_total);
        type(dialog(), R.id.edt_number, ".");
        clickIn(dialog(), R.id.tv_confirm);
        assertEquals("文本不能为空", Steps.toast());
        click(row(assets.findViewById(R.id.recy), 0));
        type(dialog(), R.id.edt_number, "1234");
        clickIn(dialog(), R.id.tv_confirm);
        click(row(assets.findViewById(R.id.recy), 0));
        // Reopening the balance dialog fills it with 1234.00, ungrouped and with two decimals, so
        // the text can be confirmed again as it stands.
        assertEquals("1234.00", text(dialog(), R.id.edt_number));
        close(assets);
        close(ali);
    }

    /** Fills the fund form and finishes it; the holdings page asked for it. */
    private static void addFund(Activity funds, String code, String name, String amount, String yield, String yesterday) {
        // Needs the fund dialog to be showing; tv_add in it opens the fund form.
        clickIn(dialog(), R.id.tv_add);
        Intent intent = nextIntent(CompileFundActivity.class);
        CompileFundActivity form = start(CompileFundActivity.class, intent);
        type(form, R.id.edt_fund_code, code);
        type(form, R.id.edt_fund_name, name);
        type(form, R.id.edt_marketPrice, amount);
        type(form, R.id.edt_subtitle, yield);
        type(form, R.id.edt_product_describe, yesterday);
        // The sb_fund_invest switch is turned on for every fund before the form is finished.
        Steps.check(form, R.id.sb_fund_invest);
        click(form, R.id.tv_finish);
        returnResult(funds, intent, form);
    }

    /** 基金 → 持有: two funds added on the form; the header adds them up once, also when reopened. */
    @Test
    public void heldFundsAddUpInTheHeader() {
        AliActivity hub = Steps.openXiaoZhi();
        click(hub, R.id.ll_ali_fund);
        AliFundActivity funds = next(AliFundActivity.class);
        // fl_2 opens the holdings page, whose view is then found with pageView.
        click(funds, R.id.fl_2);
        View hold = pageView(HoldFundFragment.class);
        click(hold.findViewById(R.id.ll_add_fund));
        addFund(funds, "001", "稳健A", "1000", "5", "1.25");
        // Once a fund exists the add button is hidden, so the second fund is added by clicking a
        // list row, which opens the same dialog.
        assertEquals(View.GONE, hold.findViewById(R.id.ll_add_fund).getVisibility());
        RecyclerView list = hold.findViewById(R.id.rl_fund);
        click(row(list, 0));
        addFund(funds, "002", "成长B", "500", "-2", "0.5");
        // The list is laid out so its rows are bound before rowWith reads them.
        Steps.layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The header total is the sum of the amounts, 1000 + 500, shown as 1500.0; yesterday's
        // earnings are 1.25 + 0.5 = 1.75.
        assertEquals("1500.0", text(hold, R.id.tv_total));
        assertEquals("1.75", text(hold, R.id.tv_fund_earnings_yesterday));
        assertEquals("39.93", text(hold, R.id.tv_fund_earnings_hold));
        assertTrue(rowTexts(rowWith(list, "成长B")).contains("-2%"));
        close(funds);

        funds = start(AliFundActivity.class);
        hold = pageView(HoldFundFragment.class);
        Steps.layOut(hold.findViewById(R.id.rl_fund));
        // After reopening, the header must show the same sums; adding the loaded funds a second
        // time would change them.
        assertEquals("1500.0", text(hold, R.id.tv_total));
        assertEquals("39.93", text(hold, R.id.tv_fund_earnings_hold));
        close(funds);
    }

    /** 借呗's amount and rate from its keypads, and 余额宝's figures, are shown again when reopened. */
    @Test
    public void borrowAndYuEBaoFiguresAreKept() {
        AliActivity hub = Steps.openXiaoZhi();
        click(hub, R.id.ll_borrow_bai);
        BorrowMoneyActivity borrow = next(BorrowMoneyActivity.class);
        click(borrow, R.id.tv_money);
        // 50000 entered on the keypad is stored and later shown grouped as 50,000.00.
        Steps.keys(dialog().findViewById(R.id.kb), "5", "0", "0", "0", "0", "完成");
        click(borrow, R.id.tv_loan_rate);
        // 7.3 is shown with two decimals after the 年利率 prefix, as 年利率7.30%.
        Steps.keys(dialog().findViewById(R.id.kb), "7", ".", "3", "完成");
        close(borrow);
        borrow = start(BorrowMoneyActivity.class);
        assertEquals("50,000.00", text(borrow, R.id.tv_money));
        assertTrue(text(borrow, R.id.tv_loan_rate).startsWith("年利率7.30%"));
        close(borrow);

        click(hub, R.id.ll_mine_ali);
        AliPayFragmentsActivity ali = next(AliPayFragmentsActivity.class);
        click(rowWith(pageView(_4_MineFragment.class).findViewById(R.id.recy_items), "余额宝"));
        YuEBaoActivity yuEBao = next(YuEBaoActivity.class);
        // With nothing set, total earnings show 0.00.
        assertEquals("0.00", text(yuEBao, R.id.tv_total_earn));
        // Each pair holds the text typed and the text expected: the total comes back grouped with
        // two decimals, and the rate keeps all four decimals.
        String[][] edits = {{"1234.5", "1,234.50"}, {"2.3456", "2.3456"}};
        int[] views = {R.id.tv_total, R.id.tv_rate};
        // The loop pairs views[i] with edits[i]: the total is edited first, then the rate, each
        // through its own dialog.
        for (int i = 0; i < views.length; i++) {
            click(yuEBao, views[i]);
            Dialog dialog = dialog();
            type(dialog, R.id.edt_text, edits[i][0]);
            clickIn(dialog, R.id.tv_confirm);
        }
        close(yuEBao);
        close(ali);
        // Restarted, the page must show both edited values again, read from storage.
        yuEBao = start(YuEBaoActivity.class);
        assertEquals("1,234.50", text(yuEBao, R.id.tv_total));
        assertEquals("2.3456", text(yuEBao, R.id.tv_rate));
    }
}
