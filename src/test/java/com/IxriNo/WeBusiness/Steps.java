/*
 * Drives the app the way a user would, through static helpers that share two pieces of state.
 * controllers maps each activity started here to its Robolectric controller so that close can run
 * the lifecycle, and main holds the last main screen. A step performs an action such as a click,
 * typing or a menu pick, then idles the main looper so posted work runs. next then reads the
 * intent the app started and starts it, or forResult and returnResult carry a result back. Every
 * helper asserts as it goes, so a missing view, dialog or start fails the test at the step that
 * needed it.
 */
package com.IxriNo.WeBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.ChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.MVP_View.FragmentsActivity;
import com.cmcy.medialib.utils.MediaPickActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The steps the tests take through the app's screens as a user does: from the main screen's Tools
 * tab to a tool, taps, typing, dialogs, bottom menus, keypads, lists, picked photos and results
 * handed back to the screen that asked for them.
 */
public final class Steps {
    private Steps() {
    }

    /** Runs what the main thread has to do now and in the next few milliseconds. */
    public static void idle() {
        // Ten milliseconds of looper time run work posted now or with a tiny delay; longer delays,
        // such as 300 ms, need idle(ms).
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper's clock forward. */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Waits for a network answer or a background load, then runs what it posted. */
    public static void await(BooleanSupplier condition) {
        // TestServer.await waits for the condition, then idle runs whatever the answer posted to
        // the main thread.
        TestServer.await(condition);
        idle();
    }

    /**
     * Holds only activities started through start. close throws NullPointerException for any other
     * activity, and an entry is removed when it is closed.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Leaves the screen as Back does: it is paused, stopped and destroyed. */
    public static void close(Activity activity) {
        ActivityController<?> controller = controllers.remove(activity);
        // finish comes first so that isFinishing is already true while onPause, onStop and
        // onDestroy run.
        activity.finish();
        controller.pause().stop().destroy();
        idle();
    }

    /** Signs in as this mobile: the app keeps the token the server issued. */
    public static void login(String mobile) {
        // The token the server issues for this mobile is stored under the key token in the user
        // store.
        priv.songxusheng.easystorer.EasyStorer.put("token", TestServer.get().issueToken(mobile), "user");
    }

    /**
     * The last main screen that openMain started. It is static, so it can outlive the test that
     * opened it.
     */
    private static FragmentsActivity main;

    /**
     * The main screen, with the server stand-in up. One opened before in this test is closed first:
     * on a device a main screen under another is not drawn, here every open one is.
     */
    public static FragmentsActivity openMain() {
        TestServer.get();
        // Robolectric gives each test a new Application, so a screen left from an earlier test
        // fails the second check and is not closed here.
        if (controllers.containsKey(main) && main.getApplication() == RuntimeEnvironment.getApplication()) close(main);
        return main = start(FragmentsActivity.class);
    }

    /** The main screen on the tab whose bar item (ll0..ll3) has this id; nothing started yet. */
    public static FragmentsActivity openTab(int barId) {
        FragmentsActivity main = openMain();
        // Clears the started intents first, so later nextIntent calls see only what the tab tap
        // and later steps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, barId);
        return main;
    }

    /** Main screen → taps the view with this id and starts the screen it opens. */
    public static <T extends Activity> T openTool(int id, Class<T> cls) {
        click(openMain(), id);
        return next(cls);
    }

    /** Grants storage and camera, as the user does when the app first asks. */
    public static void grantStorageAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Tools tab → "小微", storage and camera granted. */
    public static XiaoWeiActivity openXiaoWei() {
        grantStorageAndCamera();
        return openTool(R.id.ll_xiaowei, XiaoWeiActivity.class);
    }

    /** Tools tab → "小支", storage and camera granted. */
    public static AliActivity openXiaoZhi() {
        grantStorageAndCamera();
        return openTool(R.id.ll_ali, AliActivity.class);
    }

    /** Taps a hub tile and starts the screen it opens. */
    public static <T extends Activity> T tile(Activity hub, int id, Class<T> cls) {
        click(hub, id);
        return next(cls);
    }

    /** 小微 tile → the WeChat screen, with the mine page's random profile loaded. */
    public static WeChatFragmentsActivity openWeChat(XiaoWeiActivity hub, int tileId) {
        click(hub, tileId);
        WeChatFragmentsActivity weChat = next(WeChatFragmentsActivity.class);
        // Done once the stored nickname is no longer empty; idle then runs what that load posted.
        TestServer.await(() -> com.IxriNo.WeBusiness.Core.Constants.WeChat.getNickname().length() > 0);
        idle();
        return weChat;
    }

    /** The page a tabbed screen (小微's or 小支's) shows. */
    public static int page(Activity tabs) {
        return ((ViewPager) tabs.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** The view of the page (fragment) of this class shown last. */
    public static View pageView(Class<? extends com.IxriNo.WeBusiness.MVP_View.BaseFragment> cls) {
        return com.IxriNo.WeBusiness.MVP_View.BaseFragment.getInstance(cls).getView();
    }

    /**
     * 小支 → 新建单聊: a friend with a random avatar and this name, and the single chat with them,
     * which opens; the chat screen is not started. Returns the chat's id.
     */
    public static long newAliFriend(AliActivity hub, String name) {
        click(hub, R.id.ll_single_chat_ali);
        AliPayFragmentsActivity ali = next(AliPayFragmentsActivity.class);
        // One second of looper time, so whatever the screen shows on a delay is up before dialog()
        // reads the latest dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = dialog();
        clickIn(dialog, R.id.tv_random_head);
        // The random-head tap fills the name field once the server answers; the typed name then
        // replaces that text.
        TestServer.await(() -> ((EditText) dialog.findViewById(R.id.edt_name)).length() > 0);
        type(dialog, R.id.edt_name, name);
        clickIn(dialog, R.id.tv_confirm);
        // The chat screen is only read as an intent and is not started; the id is 0 if the extra
        // is missing.
        long chatId = nextIntent(ChatDetailActivity.class).getLongExtra("chat_id", 0);
        // Closes the screen so that it is not left open for later steps.
        close(ali);
        return chatId;
    }

    /** Page 0 or 1 of the Alipay chat's "+" board, opened. */
    public static RecyclerView morePage(ChatDetailActivity chat, int page) {
        click(chat, R.id.img_more);
        ViewPager pager = chat.findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView recy = (RecyclerView) pager.getChildAt(i);
            // Pages are recognised by item count, 8 on page 0 and 5 on page 1, so the order of the
            // pager's children does not matter. The cast requires every child to be a
            // RecyclerView.
            if (recy.getAdapter().getItemCount() == (page == 0 ? 8 : 5)) return recy;
        }
        throw new AssertionError("no page " + page);
    }

    /** Starts the activity the app started last, which must be of the given class. */
    public static <T extends Activity> T next(Class<T> cls) {
        return start(cls, nextIntent(cls));
    }

    public static Intent nextIntent(Class<?> cls) {
        // Each call takes one intent off the application's queue, so two next calls need two
        // starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent parent started for a result last, which must be for cls. */
    public static Intent forResult(Activity parent, Class<?> cls) {
        // Taken from the parent's own record. The application-wide queue is then cleared so that
        // nextIntent does not see this start again.
        Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return intent;
    }

    /** Hands the finished child's result back to the activity that started it for a result. */
    public static void returnResult(Activity parent, Intent started, Activity child) {
        // The child must already have called finish; its result code and data are delivered to the
        // parent as onActivityResult.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        assertNotNull(view);
        // performClick returns true only when a click listener ran, so a view without one fails
        // here; tap is for those views.
        assertTrue(view.performClick());
        idle();
    }

    /** Taps a view that need not have a click listener of its own (a radio button, a row). */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static void clickIn(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    public static void longClick(View view) {
        view.performLongClick();
        idle();
    }

    /** Checks a radio button or a box the way a tap does. */
    public static void check(Activity activity, int id) {
        CompoundButton button = activity.findViewById(id);
        button.performClick();
        // A box that is already checked toggles off and fails this assertion, while a radio button
        // stays checked.
        assertTrue(button.isChecked());
        idle();
    }

    public static Dialog dialog() {
        // The most recently created dialog, which must still be showing; any older dialog under it
        // is not considered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps a form's choice row, then the option showing this text in the list dialog it opens. */
    public static void choose(Activity form, int rowId, String option) {
        click(form, rowId);
        // The option is found by the text in R.id.tv, but the tap goes to R.id.v_btn of that row.
        click(rowWith(dialog().findViewById(R.id.recy), R.id.tv, option).findViewById(R.id.v_btn));
    }

    /** Confirms the open time picker (WeChatTimeSeletorDialog / YearMonthTimeSeletorDialog) at its preset time. */
    public static void pickTime() {
        click(dialog().findViewById(R.id.tv_send1));
    }

    /** The text of the toast shown last. */
    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The screen refused with this toast and stays open. */
    public static void assertRefused(Activity screen, String toast) {
        assertEquals(toast, toast());
        assertFalse(screen.isFinishing());
    }

    /** Tapping the view with this id is refused with this toast; the screen stays open. */
    public static void assertRefused(Activity screen, int id, String toast) {
        click(screen, id);
        assertRefused(screen, toast);
    }

    /**
     * Sets the text directly, without key events. A missing id gives NullPointerException, and a
     * view that is not an EditText gives ClassCastException.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types on a keypad: taps, in order, the wired key (of the copy on top) tagged with each label. */
    public static void keys(View keyboard, String... labels) {
        for (String label : labels) {
            List<View> found = new ArrayList<>();
            tagged(keyboard, label, found);
            // Every wired match is tapped in tree order, so when several copies of a keypad are
            // present, all of them receive the key.
            assertTrue("no key " + label, !found.isEmpty());
            for (View key : found) click(key);
        }
    }

    private static void tagged(View view, String tag, List<View> out) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) tagged(group.getChildAt(i), tag, out);
        } else if (tag.equals(view.getTag()) && view.hasOnClickListeners()) {
            // Only leaf views are collected; a tagged ViewGroup is searched but never tapped
            // itself, and keys without a click listener are skipped.
            out.add(view);
        }
    }

    /** The list laid out tall enough to hold every row. */
    public static RecyclerView layOut(RecyclerView recy) {
        // Exactly 1080px wide and up to 20000px tall, so every row that fits within that height is
        // bound and laid out.
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        recy.layout(0, 0, recy.getMeasuredWidth(), recy.getMeasuredHeight());
        return recy;
    }

    /** The row at this adapter position, laid out. */
    public static View row(RecyclerView recy, int position) {
        layOut(recy);
        // Null, and so an assertion failure, for a position that the layout did not reach.
        RecyclerView.ViewHolder holder = recy.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Every text shown in the list's rows, row by row. */
    public static List<String> texts(RecyclerView recy) {
        layOut(recy);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recy.getChildCount(); i++) collectTexts(recy.getChildAt(i), texts);
        return texts;
    }

    /** Every text shown in this row. */
    public static List<String> rowTexts(View row) {
        List<String> texts = new ArrayList<>();
        collectTexts(row, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> out) {
        // INVISIBLE and GONE subtrees are both skipped; a TextView's text is taken even when it is
        // empty.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    /** The first row of the list that shows this text. */
    public static View rowWith(RecyclerView recy, String text) {
        // Each row call lays the list out again before reading it; the first matching position
        // wins.
        for (int i = 0; i < recy.getAdapter().getItemCount(); i++) {
            View row = row(recy, i);
            if (rowTexts(row).contains(text)) return row;
        }
        // The failure message lists every text the list shows.
        throw new AssertionError(text + " not shown in " + texts(recy));
    }

    /** The first row of the list whose text view shows this text. */
    public static View rowWith(RecyclerView recy, int id, String text) {
        for (int i = 0; i < recy.getAdapter().getItemCount(); i++) {
            View row = row(recy, i);
            TextView tv = row.findViewById(id);
            if (tv != null && text.equals(tv.getText().toString())) return row;
        }
        throw new AssertionError("no row showing " + text);
    }

    /** The row at this adapter position of a list on screen, scrolled to and waited for. */
    public static View scrolledRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Waits until layout after the scroll has bound a holder at that position.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the given view in every laid-out row of the list. */
    public static List<String> column(RecyclerView recy, int id) {
        layOut(recy);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recy.getChildCount(); i++) {
            TextView tv = recy.getChildAt(i).findViewById(id);
            // A row counts only if it is VISIBLE. The text view's own visibility is not checked,
            // and rows without the view are skipped.
            if (tv != null && recy.getChildAt(i).getVisibility() == View.VISIBLE) texts.add(tv.getText().toString());
        }
        return texts;
    }

    /** Picks the item with this text in the open bottom menu shown under this tag. */
    public static void menu(FragmentManager manager, String tag, String item) {
        DialogFragment sheet = (DialogFragment) manager.findFragmentByTag(tag);
        assertNotNull("no bottom menu", sheet);
        ListView lv = sheet.getDialog().findViewById(R.id.lv_menu);
        // Matched with equals against getMenus, so the item text must match an entry exactly.
        List<?> items = ((BottomMenuDialog) sheet).getMenus();
        int position = items.indexOf(item);
        assertTrue(item + " not in " + items, position >= 0);
        // Fires the list's item-click listener with no row view, using the position as both
        // position and id.
        lv.performItemClick(null, position, position);
        idle();
    }

    /** Picks the item with this text in the open WeChat-style bottom menu. */
    public static void menu(FragmentActivity activity, String item) {
        menu(activity.getSupportFragmentManager(), "weChatWindow", item);
    }

    /** A small picture file in the app's cache, as a picked photo would be. */
    public static String picture(String name, int width, int height) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
            // A blank, fully transparent bitmap; the quality argument has no effect because PNG is
            // lossless.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getAbsolutePath();
    }

    public static String picture(String name) {
        return picture(name, 40, 30);
    }

    /** Answers the media picker the app just opened with these files. */
    public static void pick(String... paths) {
        MediaPickActivity pick = next(MediaPickActivity.class);
        // The media picker has itself started a chooser for a result, and that request is answered
        // with RESULT_OK.
        Intent chooser = shadowOf(pick).getNextStartedActivityForResult().intent;
        // A single file travels as the data URI. More files add a ClipData whose first item
        // repeats the first path.
        Intent data = new Intent().setData(Uri.fromFile(new File(paths[0])));
        if (paths.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(paths[0])));
            for (int i = 1; i < paths.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
            data.setClipData(clip);
        }
        shadowOf(pick).receiveResult(chooser, Activity.RESULT_OK, data);
        // Waits for the picker to finish after it handles the answer.
        TestServer.await(pick::isFinishing);
        idle();
    }
}
