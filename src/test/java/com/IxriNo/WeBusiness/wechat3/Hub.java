package com.IxriNo.WeBusiness.wechat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.FragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;
import com.cmcy.medialib.utils.MediaPickActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Steps of the part-3 WeChat jobs as a user takes them: from the Tools tab to the 小微 hub, taps,
 * keypads, dialogs and the results screens hand back.
 */
final class Hub {
    private Hub() {
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper's clock forward. */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        clickable();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * ButterKnife drops a click until the main looper re-enables clicks; a test that ends between
     * the two (its looper is then reset) would leave clicks off for the tests after it.
     */
    static void clickable() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for a network answer or a background load, then runs what it posted. */
    static void await(java.util.function.BooleanSupplier condition) {
        TestServer.await(condition);
        idle();
    }

    /** Tools tab → "小微". */
    static XiaoWeiActivity open() {
        TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FragmentsActivity main = start(FragmentsActivity.class);
        click(main.findViewById(R.id.ll_xiaowei));
        return next(XiaoWeiActivity.class);
    }

    /** Taps a hub tile and starts the screen it opens. */
    static <T extends Activity> T tile(XiaoWeiActivity hub, int id, Class<T> cls) {
        click(hub.findViewById(id));
        return next(cls);
    }

    static Intent nextIntent(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Class<T> cls) {
        return start(cls, nextIntent(cls));
    }

    /** The intent parent started for a result last, which must be for cls. */
    static Intent forResult(Activity parent, Class<?> cls) {
        Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return intent;
    }

    /** Hands the finished child's result back to the parent that started it. */
    static void back(Activity parent, Intent started, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void click(View view) {
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void longClick(View view) {
        view.performLongClick();
        idle();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types on a keypad: taps, in order, the wired key tagged with each label. */
    static void keys(View keyboard, String... labels) {
        for (String label : labels) {
            List<View> found = new ArrayList<>();
            tagged(keyboard, label, found);
            assertTrue("no key " + label, !found.isEmpty());
            for (View key : found) key.performClick();
        }
        idle();
    }

    private static void tagged(View view, String tag, List<View> out) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) tagged(group.getChildAt(i), tag, out);
        } else if (tag.equals(view.getTag()) && view.hasOnClickListeners()) {
            out.add(view);
        }
    }

    /** The list's row at position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The row of a list whose text view shows text. */
    static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView tv = row.findViewById(id);
            if (tv != null && text.equals(tv.getText().toString())) return row;
        }
        throw new AssertionError("no row showing " + text);
    }

    /** Confirms the open time picker (WeChatTimeSeletorDialog / YearMonthTimeSeletorDialog) at its preset time. */
    static void pickTime() {
        click(dialog().findViewById(R.id.tv_send1));
    }

    /** A small picture in the app's cache, as a picked photo would be. */
    static String picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getAbsolutePath();
    }

    /** Answers the media picker the app just opened with this file. */
    static void pick(String path) {
        MediaPickActivity pick = next(MediaPickActivity.class);
        Intent chooser = shadowOf(pick).getNextStartedActivityForResult().intent;
        shadowOf(pick).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        TestServer.await(pick::isFinishing);
        idle();
    }
}
