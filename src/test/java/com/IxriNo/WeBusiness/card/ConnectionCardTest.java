/*
 * Robolectric UI tests for the connection-card feature, driven end to end against a shared
 * in-process ApiServer through the static helpers in Steps. Each test logs in with its own mobile
 * number so the server keeps one card per user and tests don't see each other's cards. A screen
 * opened by a click is not launched by Robolectric: its Intent is taken with nextIntent, the
 * activity is built from it by hand, and results go back to the caller with receiveResult. Reviews
 * are decided by calling reviewVcard on the server, and lastCall shows exactly what the app sent
 * to each endpoint.
 */
package com.IxriNo.WeBusiness.card;

import static com.IxriNo.WeBusiness.Steps.close;
import static com.IxriNo.WeBusiness.Steps.login;
import static com.IxriNo.WeBusiness.Steps.nextIntent;
import static com.IxriNo.WeBusiness.Steps.openTab;
import static com.IxriNo.WeBusiness.Steps.scrolledRow;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.AddConnectionCardActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.ConnectionInfoActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.PictureActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.MVP_View.Fragments.NewConnectionFragment;
import com.IxriNo.WeBusiness.MVP_View.FragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

/** Publishing the user's own connection card and browsing the others. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ConnectionCardTest {
    /**
     * One server for the whole run, obtained from TestServer; lastCall and reviewVcard read and
     * change its state across tests.
     */
    private final ApiServer server = TestServer.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        // Granted to the Robolectric application before every test, so any storage permission
        // check the screens make under test passes without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void ownCardIsSubmittedReviewedFoundByKeywordAndViewedWithItsPictures() throws Exception {
        // A mobile number used only by this test, so the user starts with no card.
        String mobile = "13800270001";
        login(mobile);
        FragmentsActivity main = openTab(R.id.ll2);
        NewConnectionFragment tab = BaseFragment.getInstance(NewConnectionFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // The first list page holds ten cards, and the bottom bar is shown only once the user's
        // own card status has loaded; both must be ready before the assertions.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10
                && tab.getView().findViewById(R.id.ll_up_card_bottom).getVisibility() == View.VISIBLE);
        assertEquals("上传名片", text(tab.getView(), R.id.tv_up_card_bottom));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.img_up_card).getVisibility());
        // With no card yet, the upload image is shown and the own-card row stays hidden.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.ll_user_card).getVisibility());

        tab.getView().findViewById(R.id.img_up_card).performClick();
        Intent open = nextIntent(AddConnectionCardActivity.class);
        assertTrue(open.getBooleanExtra("createCard", false));
        // The form is built from the captured Intent, so the createCard extra checked above
        // reaches it unchanged.
        AddConnectionCardActivity form = Robolectric.buildActivity(AddConnectionCardActivity.class, open).setup().get();
        fillCard(form, "晨曦二七", "晨曦团队", "chenxi27", "13912345678", "养生茶饮，招募代理。");
        pickPictures(form, 2);
        chooseTag(form, 0);
        chooseTag(form, 2);
        form.findViewById(R.id.tv_finish).performClick();
        // The form finishes only after a successful submit, so waiting on isFinishing also waits
        // for the network round trip.
        TestServer.await(form::isFinishing);
        assertEquals("编辑名片成功", toast());
        ApiServer.Call sent = server.lastCall("/app/vcard/submitVcardInfo");
        assertEquals(2, ((List<?>) sent.params.get("pics")).size());
        // The head picture is uploaded before the submit, so the request carries a URL under the
        // server's files path rather than a local path.
        assertTrue(((String) sent.params.get("head")).startsWith(server.baseUrl() + "/files/"));

        // back on the tab: the card waits for review
        shadowOf(main).receiveResult(open, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The form's result, passed to main, makes the tab reload; the in-review text and the now
        // visible own-card row show the reload happened.
        TestServer.await(() -> "您提交的名片正在审核中……".equals(text(tab.getView(), R.id.tv_up_card_bottom))
                && tab.getView().findViewById(R.id.ll_user_card).getVisibility() == View.VISIBLE);
        assertEquals("晨曦二七", text(tab.getView(), R.id.tv_myself_name));
        assertEquals("晨曦团队", text(tab.getView(), R.id.tv_myself_title));

        // accepted by the reviewer: after reopening, the tab says so and the list finds the card
        assertTrue(server.reviewVcard(mobile, true));
        // The tab reads the review status only when it loads, so main is closed and the tab opened
        // again to see the accepted state.
        close(main);
        FragmentsActivity again = openTab(R.id.ll2);
        NewConnectionFragment tab2 = BaseFragment.getInstance(NewConnectionFragment.class);
        RecyclerView list2 = tab2.getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> "您提交的名片上传成功".equals(text(tab2.getView(), R.id.tv_up_card_bottom)));
        assertEquals("点击查看", text(tab2.getView(), R.id.tv_up_card_bottom_two));
        search(tab2, "晨曦二七");
        // Searching by the card's name narrows the list to exactly this one card.
        TestServer.await(() -> list2.getAdapter().getItemCount() == 1);
        View row = scrolledRow(list2, 0);
        assertEquals("晨曦二七", text(row, R.id.tv_title));
        assertEquals("晨曦团队", text(row, R.id.tv_team));

        // someone else's view of the card, then its pictures
        row.performClick();
        Intent infoIntent = nextIntent(ConnectionInfoActivity.class);
        ConnectionInfoActivity info = Robolectric.buildActivity(ConnectionInfoActivity.class, infoIntent).setup().get();
        TestServer.await(() -> "晨曦二七".equals(text(info.getWindow().getDecorView(), R.id.tv_name)));
        View shown = info.getWindow().getDecorView();
        assertEquals("chenxi27", text(shown, R.id.tv_wechat));
        assertEquals("13912345678", text(shown, R.id.tv_phone));
        // QQ was never filled in, so the info screen shows its fixed placeholder text instead.
        assertEquals("未公布", text(shown, R.id.tv_qq));
        assertEquals("养生茶饮，招募代理。", text(shown, R.id.tv_content));
        // With two pictures, the second thumbnail is visible and the third is gone.
        assertEquals(View.VISIBLE, info.findViewById(R.id.img_two).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.img_three).getVisibility());
        info.findViewById(R.id.img_two).performClick();
        PictureActivity pictures = Robolectric.buildActivity(PictureActivity.class, nextIntent(PictureActivity.class)).setup().get();
        // The picture pager gets one page per submitted picture.
        assertEquals(2, ((ViewPager2) pictures.findViewById(R.id.vp_picture)).getAdapter().getItemCount());

        // the own card opens as the user's own
        tab2.getView().findViewById(R.id.ll_user_card).performClick();
        Intent mineIntent = nextIntent(ConnectionInfoActivity.class);
        // Opening the own-card row marks the Intent as isMine, unlike the list row opened above.
        assertTrue(mineIntent.getBooleanExtra("isMine", false));
        ConnectionInfoActivity mine = Robolectric.buildActivity(ConnectionInfoActivity.class, mineIntent).setup().get();
        TestServer.await(() -> "晨曦二七".equals(text(mine.getWindow().getDecorView(), R.id.tv_title_info)));
        // The own-card view lists two items.
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void cardFormChecksRequiredFieldsAndEditsWhatTheServerKeeps() throws Exception {
        String mobile = "13800270002";
        login(mobile);
        AddConnectionCardActivity form = Robolectric.buildActivity(AddConnectionCardActivity.class,
                new Intent(app, AddConnectionCardActivity.class).putExtra("createCard", true)).setup().get();
        // Taken before any tap so the check further down can prove no submit reached the server
        // while validation failed; the identity check also holds when this is null.
        ApiServer.Call before = server.lastCall("/app/vcard/submitVcardInfo");
        View finish = form.findViewById(R.id.tv_finish);
        finish.performClick();
        // Each tap reports only the first missing field, so the fields are filled one at a time in
        // the order the form checks them.
        assertEquals("个人昵称不能为空", toast());
        type(form, R.id.edt_name, "小鹿");
        finish.performClick();
        assertEquals("头像不能为空", toast());
        form.findViewById(R.id.img_head).performClick();
        choosePhotos(form, 1);
        // The head field fills in asynchronously once the chosen photo is handled.
        TestServer.await(() -> !form.head.isEmpty());
        finish.performClick();
        assertEquals("微信号不能为空", toast());
        type(form, R.id.edt_wechat_number, "xiaolu");
        finish.performClick();
        assertEquals("个人简介不能为空", toast());
        type(form, R.id.edt_description, "手作饰品");
        finish.performClick();
        assertEquals("请选择分类", toast());
        // Every tap so far stopped at validation, so the last submit call is still the same object
        // as before.
        assertTrue(before == server.lastCall("/app/vcard/submitVcardInfo"));
        chooseTag(form, 1);
        chooseTag(form, 3);
        // Tapping position 1 a second time unselects it, leaving only position 3; the test expects
        // that cell to submit tag id 4, which is why the list holds just 4L.
        chooseTag(form, 1);
        finish.performClick();
        TestServer.await(form::isFinishing);
        assertEquals(Arrays.asList(4L), server.lastCall("/app/vcard/submitVcardInfo").params.get("tagIds"));

        // refused in review: the tab offers to upload again, and the editor starts from the kept card
        assertTrue(server.reviewVcard(mobile, false));
        FragmentsActivity main = openTab(R.id.ll2);
        NewConnectionFragment tab = BaseFragment.getInstance(NewConnectionFragment.class);
        // A refused card shows the re-upload offer in the second bottom text.
        TestServer.await(() -> "重新上传".equals(text(tab.getView(), R.id.tv_up_card_bottom_two)));
        tab.getView().findViewById(R.id.ll_up_card_bottom).performClick();
        Intent editIntent = nextIntent(AddConnectionCardActivity.class);
        AddConnectionCardActivity edit = Robolectric.buildActivity(AddConnectionCardActivity.class, editIntent).setup().get();
        // The editor fills from the card the server kept, so the wait is for the saved WeChat
        // value to appear.
        TestServer.await(() -> "xiaolu".equals(text(edit.getWindow().getDecorView(), R.id.edt_wechat_number)));
        assertEquals("小鹿", text(edit.getWindow().getDecorView(), R.id.edt_name));
        // the kept tag counts as chosen once its cell is shown
        scrolledRow((RecyclerView) edit.findViewById(R.id.recyclerView), 3);
        // Only the WeChat field changes; the name and kept tag are resent as loaded.
        type(edit, R.id.edt_wechat_number, "xiaolu_2");
        edit.findViewById(R.id.tv_finish).performClick();
        TestServer.await(edit::isFinishing);
        ApiServer.Call resent = server.lastCall("/app/vcard/submitVcardInfo");
        assertEquals("xiaolu_2", resent.params.get("weixin"));
        // The kept tag may be sent more than once, so duplicates are dropped before comparing; the
        // set must still be exactly {4}.
        assertEquals(Arrays.asList(4L), new ArrayList<>(new HashSet<>((List<?>) resent.params.get("tagIds"))));
        // Returning the result to main makes the tab reload and show the card as in review again.
        shadowOf(main).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestServer.await(() -> "您提交的名片正在审核中……".equals(text(tab.getView(), R.id.tv_up_card_bottom)));
    }

    @Test
    public void listPagesOnScrollAndKeepsTheSearchKeywordAcrossPages() {
        login("13800270003");
        FragmentsActivity main = openTab(R.id.ll2);
        NewConnectionFragment tab = BaseFragment.getInstance(NewConnectionFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // Ten rows is one full first page.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);

        // the next page comes at the end of the list; past the last page nothing more is asked
        scrollToEnd(list);
        // Reaching the end asks for page 2, so the count grows past ten.
        TestServer.await(() -> list.getAdapter().getItemCount() > 10);
        int all = list.getAdapter().getItemCount();
        // At least twelve means a second page was added, and equal distinct titles means no card
        // was added twice.
        assertTrue(all >= 12);
        assertEquals(all, distinctTitles(list));

        // a keyword with more than one page of cards: the second page keeps the keyword
        search(tab, "，");
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        TestServer.await(() -> list.getAdapter().getItemCount() > 10);
        ApiServer.Call second = server.lastCall("/app/vcard/vcardListV2");
        // The second page request carries both the next page number and the same keyword.
        assertEquals("2", second.params.get("page"));
        assertEquals("，", second.params.get("keyword"));
        // A card that does not match the keyword must not have come in with the second page.
        assertTrue(!titles(list).contains("一一"));

        // an empty search shows everything again, paging from the first page
        search(tab, "");
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        // An empty keyword restarts paging from page 1 with no filter, so scrolling to the end
        // gives the same total as the first unfiltered pass.
        TestServer.await(() -> list.getAdapter().getItemCount() == all);
    }

    // ---- steps ----

    private void fillCard(AddConnectionCardActivity form, String name, String team, String wechat, String phone,
                          String description) throws Exception {
        // The five tag cells must be loaded before the form is used, since chooseTag taps rows of
        // this list.
        TestServer.await(() -> ((RecyclerView) form.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 5);
        type(form, R.id.edt_name, name);
        type(form, R.id.edt_team, team);
        type(form, R.id.edt_wechat_number, wechat);
        type(form, R.id.edt_phone, phone);
        type(form, R.id.edt_description, description);
        form.findViewById(R.id.img_head).performClick();
        choosePhotos(form, 1);
        // Waits until the head picture has been uploaded and its server URL stored in the form's
        // head field.
        TestServer.await(() -> form.head.startsWith(server.baseUrl() + "/files/"));
    }

    /** The picture strip's add tile opens PhotoSelectorActivity; each chosen picture is uploaded. */
    private void pickPictures(AddConnectionCardActivity form, int n) throws Exception {
        LinearLayout strip = form.findViewById(R.id.ll_photos);
        ViewGroup cells = (ViewGroup) strip.getChildAt(0);
        // The first cell of the strip is the one tapped to open the selector.
        cells.getChildAt(0).performClick();
        choosePhotos(form, n);
        // Waits until the strip shows one picture cell per chosen file.
        TestServer.await(() -> shownPictures(strip) == n);
    }

    private static int shownPictures(LinearLayout strip) {
        int shown = 0;
        ViewGroup cells = (ViewGroup) strip.getChildAt(0);
        for (int i = 0; i < cells.getChildCount(); i++) {
            ImageView cell = (ImageView) cells.getChildAt(i);
            // A cell counts only if it is visible and uses CENTER_CROP; the count must reach
            // exactly n, so the tile tapped to add pictures is not expected to match both.
            if (cell.getVisibility() == View.VISIBLE && cell.getScaleType() == ImageView.ScaleType.CENTER_CROP)
                shown++;
        }
        return shown;
    }

    private void choosePhotos(Activity host, int n) throws Exception {
        // Takes the selector Intent the last tap started; the selector never runs, and its result
        // is faked below.
        Intent selector = nextIntent(PhotoSelectorActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // nanoTime keeps the file names distinct, so files from earlier calls are not
            // overwritten.
            File file = new File(app.getCacheDir(), System.nanoTime() + ".png");
            Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            paths.add(file.getPath());
        }
        // Delivers RESULT_OK with the image paths under the images extra to the host, as if the
        // selector had returned them.
        shadowOf(host).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", paths));
    }

    private static void chooseTag(AddConnectionCardActivity form, int position) {
        // The row is scrolled into view first, since a tag cell can be tapped only once it is
        // bound.
        scrolledRow((RecyclerView) form.findViewById(R.id.recyclerView), position).findViewById(R.id.tv_tag).performClick();
    }

    private static void search(NewConnectionFragment tab, String keyword) {
        EditText box = tab.getView().findViewById(R.id.search_key_et);
        box.setText(keyword);
        // The search runs on the IME search action, not on text change, so setText alone would not
        // reload the list.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A drag down to the end of the list, which then comes to rest; no time passes. */
    private static void scrollToEnd(RecyclerView list) {
        // Starting from the top and idling the looper lets the layout settle before the drag.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // setScrollState is private in RecyclerView and reached through reflection, so scroll
        // listeners see a real dragging state and then idle, as from a user's fling.
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        list.scrollBy(0, 1_000_000);
        // The large offset must have reached the bottom, or the idle state below would not be at
        // the end of the list.
        assertTrue(!list.canScrollVertically(1));
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view so its holder is bound before its title is read.
            list.scrollToPosition(i);
            out.add(text(scrolledRow(list, i), R.id.tv_title));
        }
        return out;
    }

    private static int distinctTitles(RecyclerView list) {
        // A count lower than the item count means the same title appears on more than one row.
        Set<String> set = new HashSet<>(titles(list));
        return set.size();
    }

    // ---- helpers ----
}
