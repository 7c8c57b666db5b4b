package com.IxriNo.WeBusiness.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.ChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.MVP_View.FragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Steps through the Alipay mock-up screens the way a user does: Tools → 小支, taps, dialogs,
 * bottom menus and results handed back to the screen that asked for them.
 */
final class AliScreens {
    private AliScreens() {
    }

    /** Runs what the main thread has to do now and in the next few milliseconds. */
    static void idle() {
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Leaves the screen as Back does: it is paused, stopped and destroyed. */
    static void close(Activity activity) {
        ActivityController<?> controller = controllers.remove(activity);
        activity.finish();
        controller.pause().stop().destroy();
        idle();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Tools tab → "小支". */
    static AliActivity openHub() {
        TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FragmentsActivity main = start(FragmentsActivity.class);
        click(main, R.id.ll_ali);
        return next(AliActivity.class);
    }

    /**
     * 小支 → 新建单聊: a friend with a random avatar and this name, and the single chat with them,
     * which opens; the chat screen is not started. Returns the chat's id.
     */
    static long newFriend(AliActivity hub, String name) {
        click(hub, R.id.ll_single_chat_ali);
        AliPayFragmentsActivity ali = next(AliPayFragmentsActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = dialog();
        clickIn(dialog, R.id.tv_random_head);
        TestServer.await(() -> ((EditText) dialog.findViewById(R.id.edt_name)).length() > 0);
        type(dialog, R.id.edt_name, name);
        clickIn(dialog, R.id.tv_confirm);
        long chatId = nextIntent(ChatDetailActivity.class).getLongExtra("chat_id", 0);
        close(ali);
        return chatId;
    }

    /** Starts the activity the app started last, which must be of the given class. */
    static <T extends Activity> T next(Class<T> cls) {
        return start(cls, nextIntent(cls));
    }

    static Intent nextIntent(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the child's result back to the activity that started it for a result. */
    static void returnResult(Activity parent, Intent started, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    /** Taps these keys of an in-page keyboard (the tagged keys of its top copy). */
    static void keys(View keyboard, String... keys) {
        android.view.ViewGroup top = (android.view.ViewGroup) ((android.view.ViewGroup) keyboard).getChildAt(1);
        for (String key : keys) click(top.findViewWithTag(key));
    }

    /** Checks a radio button or a box the way a tap does. */
    static void check(Activity activity, int id) {
        CompoundButton button = activity.findViewById(id);
        button.performClick();
        assertTrue(button.isChecked());
        idle();
    }

    static void longClick(View view) {
        assertTrue(view.performLongClick());
        idle();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void clickIn(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list laid out tall enough to hold every row. */
    static RecyclerView layOut(RecyclerView recy) {
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        recy.layout(0, 0, recy.getMeasuredWidth(), recy.getMeasuredHeight());
        return recy;
    }

    /** Every text shown in the list's rows, row by row. */
    static List<String> texts(RecyclerView recy) {
        layOut(recy);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recy.getChildCount(); i++) collectTexts(recy.getChildAt(i), texts);
        return texts;
    }

    /** Every text shown in this row. */
    static List<String> rowTexts(View row) {
        List<String> texts = new ArrayList<>();
        collectTexts(row, texts);
        return texts;
    }

    /** The first row of the list that shows this text. */
    static View rowWith(RecyclerView recy, String text) {
        for (int i = 0; i < recy.getAdapter().getItemCount(); i++) {
            View row = row(recy, i);
            if (rowTexts(row).contains(text)) return row;
        }
        throw new AssertionError(text + " not shown in " + texts(recy));
    }

    /** Page 0 or 1 of the chat's "+" board, opened. */
    static RecyclerView morePage(ChatDetailActivity chat, int page) {
        click(chat, R.id.img_more);
        ViewPager pager = chat.findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView recy = (RecyclerView) pager.getChildAt(i);
            if (recy.getAdapter().getItemCount() == (page == 0 ? 8 : 5)) return recy;
        }
        throw new AssertionError("no page " + page);
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    /** The row at this adapter position, laid out. */
    static View row(RecyclerView recy, int position) {
        layOut(recy);
        RecyclerView.ViewHolder holder = recy.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The texts of the given view in every laid-out row of the list. */
    static List<String> column(RecyclerView recy, int id) {
        layOut(recy);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recy.getChildCount(); i++) {
            TextView tv = recy.getChildAt(i).findViewById(id);
            if (tv != null && recy.getChildAt(i).getVisibility() == View.VISIBLE) texts.add(tv.getText().toString());
        }
        return texts;
    }

    /** Picks the item with this text in the open bottom menu shown under this tag. */
    static void menu(FragmentManager manager, String tag, String item) {
        DialogFragment sheet = (DialogFragment) manager.findFragmentByTag(tag);
        assertNotNull("no bottom menu", sheet);
        ListView lv = sheet.getDialog().findViewById(R.id.lv_menu);
        List<?> items = ((BottomMenuDialog) sheet).getMenus();
        int position = items.indexOf(item);
        assertTrue(item + " not in " + items, position >= 0);
        lv.performItemClick(null, position, position);
        idle();
    }

    /** A small picture file in the app's cache, as a picked photo would be. */
    static String picture(String name, int width, int height) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getAbsolutePath();
    }
}
