/*
 * Drives the business-card tab and its product and case forms under Robolectric against a shared
 * test API server, checking both what the screens show and which requests the server recorded.
 * Each test signs in with a different account, then walks the real screens: a click starts an
 * activity, nextIntent catches its intent, the test builds that activity itself, and receiveResult
 * hands its result back to the screen that started it. TestServer.await polls until network work
 * and looper callbacks have settled. Product and case lists are read from the static lstData of
 * the two card fragments, so they hold whatever the most recent load put there.
 */
package com.IxriNo.WeBusiness.card;

import static com.IxriNo.WeBusiness.Steps.close;
import static com.IxriNo.WeBusiness.Steps.login;
import static com.IxriNo.WeBusiness.Steps.nextIntent;
import static com.IxriNo.WeBusiness.Steps.openMain;
import static com.IxriNo.WeBusiness.Steps.openTab;
import static com.IxriNo.WeBusiness.Steps.scrolledRow;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.AddCaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.AddProductActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Fragments.CardCaseFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Fragments.CardProductFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.ProductDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.MVP_View.Fragments.BusinessCardFragment;
import com.IxriNo.WeBusiness.MVP_View.FragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import cn.finalteam.rxgalleryfinal.ui.GalleryPickActivity;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

/** The business card tab with its background, logo, products and cases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BusinessCardTest {
    /**
     * One server serves all tests; lastCall returns the latest recorded request for a path, so
     * comparing it with an earlier Call object tells whether a new request was sent.
     */
    private final ApiServer server = TestServer.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        // Runs before every test, so the app already holds the storage permission when the picture
        // screens check for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void cardProductsAndCasesAreMadeOnTheCardTabAndShowAgainAfterReopening() throws Exception {
        login("13800260001");
        FragmentsActivity main = openTab(R.id.ll1);
        BusinessCardFragment card = BaseFragment.getInstance(BusinessCardFragment.class);
        // The card id comes from the server; waiting for it keeps the clicks below from acting on
        // a card that has not loaded yet.
        TestServer.await(() -> card.id != null && !card.id.isEmpty());

        // background, then logo: each picture is uploaded, then both are saved on the card
        card.getView().findViewById(R.id.img_bg).performClick();
        // The background click started the photo selector; choosePhoto answers it with one path,
        // and the picture is uploaded before the card is updated.
        choosePhoto(main, picture("bg.png"));
        TestServer.await(() -> "修改背景成功~".equals(toast()));
        card.getView().findViewById(R.id.img_icon).performClick();
        choosePhoto(main, picture("logo.png"));
        TestServer.await(() -> "修改logo成功~".equals(toast()));
        // Only the latest updateBusinessCard call is read, and it carries both pictures, so the
        // logo update also resends the background already saved.
        ApiServer.Call saved = server.lastCall("/app/mpV2/updateBusinessCard");
        String background = (String) saved.params.get("businessCard");
        String logo = (String) saved.params.get("businessLogo");
        // Each picture is stored as a URL under the server's /files/ path, and the two uploads
        // must give different URLs.
        assertTrue(background, background.startsWith(server.baseUrl() + "/files/"));
        assertTrue(logo, logo.startsWith(server.baseUrl() + "/files/") && !logo.equals(background));
        // The fragment keeps the saved URLs in its own fields once the update has come back.
        TestServer.await(() -> logo.equals(card.businessLogo) && background.equals(card.businessCard));

        // two products; the second with subtitle and market price
        addProduct(main, card, "玫瑰精华水", null, "128", null);
        addProduct(main, card, "真丝围巾", "春季新款", "299", "399");
        // Lists are newest first: the product added second sits at index 0.
        assertEquals(Arrays.asList("真丝围巾", "玫瑰精华水"), names(CardProductFragment.lstData, "name"));
        // Only the second product was given a market price, so the last addProduct call carries
        // the flag "1".
        assertEquals("1", server.lastCall("/app/mpV2/addProduct").params.get("isMarketPrice"));

        // the detail of the newest product: banner, like and unlike, then edit its price
        RecyclerView products = main.findViewById(R.id.rl_card_product);
        // Row 0 is the newest product, the one with subtitle and market price.
        scrolledRow(products, 0).performClick();
        Intent detailIntent = nextIntent(ProductDetailActivity.class);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, detailIntent).setup().get();
        TestServer.await(() -> "真丝围巾".equals(text(detail, R.id.tv_title)));
        assertEquals("春季新款", text(detail, R.id.tv_subtitle));
        assertEquals("¥399", text(detail, R.id.tv_market_rice));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.xbanner_product)).getChildCount());
        // the shown detail pictures keep their list while the like's reload is on its way
        int details = detail.adapter.getItemCount();
        assertTrue(details > 0);
        detail.findViewById(R.id.img_love).performClick();
        // The assertion runs on every poll, so the test fails at once if the picture list empties
        // or changes at any point before isLike becomes 1.
        TestServer.await(() -> {
            assertEquals(details, detail.adapter.getItemCount());
            return detail.isLike == 1;
        });
        detail.findViewById(R.id.img_love).performClick();
        TestServer.await(() -> detail.isLike == 0);
        detail.findViewById(R.id.tv_compile).performClick();
        Intent editIntent = nextIntent(AddProductActivity.class);
        AddProductActivity edit = Robolectric.buildActivity(AddProductActivity.class, editIntent).setup().get();
        assertEquals("真丝围巾", text(edit, R.id.edt_name));
        assertEquals("春季新款", text(edit, R.id.edt_subtitle));
        // The edit form is filled from the product, including the two main pictures addProduct
        // picked in one go.
        assertEquals(2, pictures(edit.findViewById(R.id.ll_photos)));
        type(edit, R.id.edt_price, "259");
        edit.findViewById(R.id.tv_finish).performClick();
        TestServer.await(edit::isFinishing);
        // Only the price was retyped; the subtitle must still be sent with the update.
        assertEquals("春季新款", server.lastCall("/app/mpV2/updateProduct").params.get("subtitle"));
        // Results travel back one screen at a time: the edit result goes to the detail, which then
        // finishes itself with a result of its own.
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(detail.isFinishing());
        // The main screen reloads the products from the detail's result; the edited product stays
        // at index 0 with price 259.
        shadowOf(main).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        TestServer.await(() -> CardProductFragment.lstData.size() == 2
                && "259".equals(CardProductFragment.lstData.get(0).getJSONValue("price", "")));

        // the older product is deleted from its detail
        scrolledRow(products, 1).performClick();
        Intent secondIntent = nextIntent(ProductDetailActivity.class);
        ProductDetailActivity second = Robolectric.buildActivity(ProductDetailActivity.class, secondIntent).setup().get();
        TestServer.await(() -> "玫瑰精华水".equals(text(second, R.id.tv_title)));
        second.findViewById(R.id.tv_delete).performClick();
        TestServer.await(second::isFinishing);
        // Main gets a cancelled result with no data, yet the list still drops to one product after
        // the delete.
        shadowOf(main).receiveResult(secondIntent, Activity.RESULT_CANCELED, null);
        TestServer.await(() -> CardProductFragment.lstData.size() == 1);
        // a detail that can no longer be loaded says why
        Robolectric.buildActivity(ProductDetailActivity.class, secondIntent).setup();
        TestServer.await(() -> "产品不存在".equals(toast()));

        // two cases with pictures from the image selector; the newer is liked, the older deleted
        addCase(main, card, "三月团队出单喜报", 3);
        addCase(main, card, "顾客回访好评", 2);
        assertEquals(Arrays.asList("顾客回访好评", "三月团队出单喜报"), names(CardCaseFragment.lstData, "content"));
        // The last addCase call sent the two pictures of the newer case.
        assertEquals(2, ((List<?>) server.lastCall("/app/mpV2/addCase").params.get("pics")).size());
        ((TabLayout) card.getView().findViewById(R.id.table_layout_card)).getTabAt(1).select();
        RecyclerView cases = main.findViewById(R.id.rl_card_case);
        // Each case row holds its own inner list with one item per picture: two for the newer
        // case, three for the older.
        assertEquals(2, ((RecyclerView) scrolledRow(cases, 0).findViewById(R.id.rl_card_case_item)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) scrolledRow(cases, 1).findViewById(R.id.rl_card_case_item)).getAdapter().getItemCount());
        scrolledRow(cases, 0).findViewById(R.id.img_love).performClick();
        // A like on row 0 updates that case in the list: likeCount becomes "1" and isLike "1".
        TestServer.await(() -> CardCaseFragment.lstData.size() == 2
                && "1".equals(CardCaseFragment.lstData.get(0).getJSONValue("likeCount", "")));
        assertEquals("1", CardCaseFragment.lstData.get(0).getJSONValue("isLike", ""));
        // Row 1, the older case, is deleted from its delete button.
        scrolledRow(cases, 1).findViewById(R.id.img_delete).performClick();
        TestServer.await(() -> CardCaseFragment.lstData.size() == 1);

        // reopened, the tab shows what the server keeps
        close(main);
        FragmentsActivity again = openTab(R.id.ll1);
        BusinessCardFragment reopened = BaseFragment.getInstance(BusinessCardFragment.class);
        // getInstance returns a new fragment after reopening, so its background and logo fields
        // can only come from a fresh load from the server.
        assertTrue(reopened != card);
        TestServer.await(() -> background.equals(reopened.businessCard) && logo.equals(reopened.businessLogo)
                && CardProductFragment.lstData.size() == 1 && CardCaseFragment.lstData.size() == 1);
        assertEquals("259", CardProductFragment.lstData.get(0).getJSONValue("price", ""));
        assertEquals("顾客回访好评", CardCaseFragment.lstData.get(0).getJSONValue("content", ""));
        ((TabLayout) reopened.getView().findViewById(R.id.table_layout_card)).getTabAt(1).select();
        RecyclerView shownCases = again.findViewById(R.id.rl_card_case);
        // The shown row gives the same title and like count that the list data holds.
        assertEquals("顾客回访好评", ((TextView) scrolledRow(shownCases, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", ((TextView) scrolledRow(shownCases, 0).findViewById(R.id.tv_like_count)).getText().toString());
    }

    @Test
    public void productFormChecksItsFieldsInOrderAndTheServerRefusesABadPrice() throws Exception {
        login("13800260002");
        AddProductActivity form = Robolectric.buildActivity(AddProductActivity.class,
                new Intent(app, AddProductActivity.class)).setup().get();
        View finish = form.findViewById(R.id.tv_finish);
        // Kept to prove, with assertSame below, that no form that fails its checks sends a
        // request.
        ApiServer.Call before = server.lastCall("/app/mpV2/addProduct");
        // Each step types the field named in its second column, clicks finish and expects the
        // message in its first; the first step types nothing. So the checks run name, description,
        // price, detail pictures, then main pictures, each failing before the next is looked at.
        String[][] steps = {
                {"产品名称不能为空", null},
                {"商品描述不能为空", "name"},
                {"商品价格不能为空", "describe"},
                {"商品详情图不能为空", "price"},
                {"商品主图不能为空", "details"},
        };
        for (String[] step : steps) {
            if ("name".equals(step[1]))
                type(form, R.id.edt_name, "茶具");
            if ("describe".equals(step[1]))
                type(form, R.id.edt_product_describe, "手工青瓷");
            if ("price".equals(step[1]))
                type(form, R.id.edt_price, "abc");
            if ("details".equals(step[1]))
                pickInGallery(form, addTile(form.findViewById(R.id.ll_photos_two)), picture("d.png"));
            finish.performClick();
            assertEquals(step[0], toast());
        }
        assertSame(before, server.lastCall("/app/mpV2/addProduct"));

        // with pictures the form is sent; the server refuses a price that is not an amount
        pickInGallery(form, addTile(form.findViewById(R.id.ll_photos)), picture("m.png"));
        finish.performClick();
        // Waits for a new addProduct call that carries the unchecked price "abc".
        TestServer.await(() -> server.lastCall("/app/mpV2/addProduct") != before
                && "abc".equals(server.lastCall("/app/mpV2/addProduct").params.get("price")));
        // After the refusal is handled on the main looper the form must still be open, so the user
        // can correct the price.
        ShadowLooper.idleMainLooper();
        assertFalse(form.isFinishing());

        // the market-price switch shows its field and sends the flag
        form.findViewById(R.id.img_marketPrice).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.edt_marketPrice).getVisibility());
        type(form, R.id.edt_marketPrice, "99");
        type(form, R.id.edt_price, "59.90");
        finish.performClick();
        TestServer.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        ApiServer.Call sent = server.lastCall("/app/mpV2/addProduct");
        assertEquals("59.90", sent.params.get("price"));
        assertEquals("1", sent.params.get("isMarketPrice"));
        assertEquals("99", sent.params.get("marketPrice"));
        // One main picture from the last step and one detail picture from the steps loop were
        // sent.
        assertEquals(1, ((List<?>) sent.params.get("banners")).size());
        assertEquals(1, ((List<?>) sent.params.get("details")).size());
    }

    @Test
    public void caseFormNeedsTitleAndPicturesAndKeepsAtMostNine() throws Exception {
        login("13800260003");
        AddCaseActivity form = Robolectric.buildActivity(AddCaseActivity.class,
                new Intent(app, AddCaseActivity.class)).setup().get();
        ApiServer.Call before = server.lastCall("/app/mpV2/addCase");
        // An empty title is refused first; with a title, missing pictures are refused next, and
        // neither click sends a request.
        form.findViewById(R.id.tv_finish).performClick();
        assertEquals("案例标题不能为空", toast());
        type(form, R.id.edt_name, "九宫格晒单");
        form.findViewById(R.id.tv_finish).performClick();
        assertEquals("请添加案例图片", toast());
        assertSame(before, server.lastCall("/app/mpV2/addCase"));

        LinearLayout grid = form.findViewById(R.id.ll_photos);
        // The first pick adds all six pictures; the second pick of six only fills the grid up to
        // nine.
        pickInSelector(form, addTile(grid), pictures(6));
        assertEquals(6, pictures(grid));
        pickInSelector(form, addTile(grid), pictures(6));
        assertEquals(9, pictures(grid));
        // At nine pictures the grid shows no add tile, so no more can be picked.
        assertEquals(null, addTile(grid));
        form.findViewById(R.id.tv_finish).performClick();
        TestServer.await(form::isFinishing);
        // All nine pictures shown are sent with the case.
        assertEquals(9, ((List<?>) server.lastCall("/app/mpV2/addCase").params.get("pics")).size());
    }

    @Test
    public void aNewMainScreenListsOnlyTheSignedInUsersProductsAndCases() throws Exception {
        login("13800260004");
        FragmentsActivity first = openMain();
        // Clears the activities that opening the main screen started, so nextIntent in the steps
        // below finds the form the menu opens.
        shadowOf(app).clearNextStartedActivities();
        BusinessCardFragment card = BaseFragment.getInstance(BusinessCardFragment.class);
        TestServer.await(() -> card.id != null && !card.id.isEmpty());
        addProduct(first, card, "紫砂壶", null, "66", null);
        addCase(first, card, "老客户复购", 1);

        close(first);
        // A token for a second account is written to the "user" store directly, so the next main
        // screen signs its requests as that account.
        String token = server.issueToken("13800260005");
        EasyStorer.put("token", token, "user");
        FragmentsActivity second = openMain();
        // Waits until both list requests were sent with the new token in their authorization
        // header.
        TestServer.await(() -> token.equals(server.lastCall("/app/mpV2/myProductList").headers.get("authorization"))
                && token.equals(server.lastCall("/app/mpV2/myCaseList").headers.get("authorization")));
        // Gives the responses time to arrive; both lists and the shown product list must then be
        // empty, as the second account made nothing.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, CardProductFragment.lstData.size());
        assertEquals(0, CardCaseFragment.lstData.size());
        assertEquals(0, ((RecyclerView) second.findViewById(R.id.rl_card_product)).getAdapter().getItemCount());
    }

    // ---- steps through the app's screens ----

    private void addProduct(FragmentsActivity main, BusinessCardFragment card, String name, String subtitle,
                            String price, String marketPrice) throws Exception {
        // The size before adding lets the last await wait for exactly one more product.
        int before = CardProductFragment.lstData.size();
        Intent add = chooseMenu(main, card, "添加产品", AddProductActivity.class);
        AddProductActivity form = Robolectric.buildActivity(AddProductActivity.class, add).setup().get();
        type(form, R.id.edt_name, name);
        // The subtitle field has to be switched on first with its own button before text can be
        // typed into it.
        if (subtitle != null) {
            form.findViewById(R.id.img_subtitle).performClick();
            type(form, R.id.edt_subtitle, subtitle);
        }
        type(form, R.id.edt_product_describe, name + "，品质保证");
        type(form, R.id.edt_price, price);
        if (marketPrice != null) {
            form.findViewById(R.id.img_marketPrice).performClick();
            type(form, R.id.edt_marketPrice, marketPrice);
        }
        // Both main pictures come from one gallery pick; the detail picture from a second pick on
        // the other grid.
        pickInGallery(form, addTile(form.findViewById(R.id.ll_photos)), picture("a.png"), picture("b.png"));
        pickInGallery(form, addTile(form.findViewById(R.id.ll_photos_two)), picture("c.png"));
        assertEquals(2, pictures(form.findViewById(R.id.ll_photos)));
        form.findViewById(R.id.tv_finish).performClick();
        TestServer.await(form::isFinishing);
        assertEquals("添加产品成功", toast());
        // Hands the form's result to the main screen, which reloads the product list from it.
        shadowOf(main).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        TestServer.await(() -> CardProductFragment.lstData.size() == before + 1);
    }

    private void addCase(FragmentsActivity main, BusinessCardFragment card, String content, int pictureCount) throws Exception {
        int before = CardCaseFragment.lstData.size();
        Intent add = chooseMenu(main, card, "添加案例", AddCaseActivity.class);
        AddCaseActivity form = Robolectric.buildActivity(AddCaseActivity.class, add).setup().get();
        type(form, R.id.edt_name, content);
        pickInSelector(form, addTile(form.findViewById(R.id.ll_photos)), pictures(pictureCount));
        form.findViewById(R.id.tv_finish).performClick();
        TestServer.await(form::isFinishing);
        shadowOf(main).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        TestServer.await(() -> CardCaseFragment.lstData.size() == before + 1);
    }

    /** The card's add button opens the bottom menu; the chosen item starts the form. */
    private Intent chooseMenu(FragmentsActivity main, BusinessCardFragment card, String item, Class<?> form) {
        card.getView().findViewById(R.id.img_create_card_product).performClick();
        ShadowLooper.idleMainLooper();
        // The add button shows the bottom menu as a fragment tagged "weChatWindow"; a looper pass
        // is needed before it can be found.
        BottomMenuDialog menu = (BottomMenuDialog) main.getSupportFragmentManager().findFragmentByTag("weChatWindow");
        ListView list = menu.getView().findViewById(R.id.lv_menu);
        // The item is found by its text, so a renamed menu entry makes indexOf return -1 and the
        // click fails.
        int position = menu.getMenus().indexOf(item);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
        return nextIntent(form);
    }

    /** PhotoSelectorActivity answers with the chosen path. */
    private void choosePhoto(Activity host, File file) {
        Intent selector = nextIntent(PhotoSelectorActivity.class);
        // The selector's answer carries the chosen paths as a string list under "images"; here
        // always one path.
        shadowOf(host).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(file.getPath()))));
    }

    /** RxGalleryFinal's stand-in: its helper screen gets the files from the system picker. */
    private void pickInGallery(Activity host, View addTile, File... files) {
        addTile.performClick();
        // The add tile started the gallery helper; the helper in turn started the system picker,
        // whose intent is the next started activity.
        Activity pick = Robolectric.buildActivity(GalleryPickActivity.class, nextIntent(GalleryPickActivity.class)).setup().get();
        shadowOf(pick).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, picked(files));
        // The host gets no result here: the picked files reach the form through the helper, and
        // only the helper's finish is awaited.
        TestServer.await(pick::isFinishing);
    }

    /** multi_image_selector's stand-in: its helper screen answers the host with "select_result". */
    private void pickInSelector(Activity host, View addTile, File... files) {
        addTile.performClick();
        Intent open = nextIntent(MultiImageSelectorActivity.class);
        Activity pick = Robolectric.buildActivity(MultiImageSelectorActivity.class, open).setup().get();
        shadowOf(pick).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, picked(files));
        TestServer.await(pick::isFinishing);
        // The selector helper only answers its own caller, so its result is passed on to the host
        // by hand.
        shadowOf(host).receiveResult(open, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    private static Intent picked(File... files) {
        // The first file makes the ClipData and the rest are added as items, so at least one file
        // is needed or files[0] throws.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++)
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    // ---- helpers ----

    private File picture(String name) throws Exception {
        // The nanoTime prefix keeps names apart when the same name is used twice, as the two
        // pictures(6) calls in one test do.
        File file = new File(app.getCacheDir(), System.nanoTime() + name);
        // Only a few fixed bytes are written, enough for a file that exists; no full image is
        // made.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return file;
    }

    private File[] pictures(int n) throws Exception {
        File[] files = new File[n];
        for (int i = 0; i < n; i++)
            files[i] = picture(i + ".png");
        return files;
    }

    /** The visible add tile of a picture grid (drawn stretched), or null. */
    private static View addTile(LinearLayout grid) {
        // The grid is rows of image cells; the add tile is the visible cell drawn with FIT_XY,
        // while picture cells use CENTER_CROP.
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                ImageView cell = (ImageView) row.getChildAt(c);
                if (cell.getVisibility() == View.VISIBLE && cell.getScaleType() == ImageView.ScaleType.FIT_XY)
                    return cell;
            }
        }
        // No visible add tile, as when the grid is full.
        return null;
    }

    /** The pictures a grid shows (cropped cells). */
    private static int pictures(LinearLayout grid) {
        int n = 0;
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                ImageView cell = (ImageView) row.getChildAt(c);
                if (cell.getVisibility() == View.VISIBLE && cell.getScaleType() == ImageView.ScaleType.CENTER_CROP)
                    n++;
            }
        }
        return n;
    }

    /**
     * Collects the value under key for each row in list order, with "" for rows without it.
     */
    private static List<String> names(List<ESONObject> rows, String key) {
        List<String> out = new ArrayList<>();
        for (ESONObject row : rows)
            out.add(row.getJSONValue(key, ""));
        return out;
    }
}
