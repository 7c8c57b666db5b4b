package com.IxriNo.WeBusiness.wechat1;

import static org.junit.Assert.assertEquals;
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
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.FragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;
import com.cmcy.medialib.utils.MediaPickActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Steps through the WeChat mock-up screens the way a user does: from the main screen's Tools tab
 * to the 小微 hub, clicks, dialogs, bottom menus, picked photos and returned results.
 */
final class Screens {
    private Screens() {
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Tools tab → "小微". */
    static XiaoWeiActivity openHub() {
        TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FragmentsActivity main = start(FragmentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentsActivity.class));
        click(main, R.id.ll_xiaowei);
        return next(XiaoWeiActivity.class);
    }

    /** 小微 tile → the WeChat screen, with the mine page's random profile loaded. */
    static WeChatFragmentsActivity openWeChat(XiaoWeiActivity hub, int tileId) {
        click(hub, tileId);
        WeChatFragmentsActivity weChat = next(WeChatFragmentsActivity.class);
        TestServer.await(() -> com.IxriNo.WeBusiness.Core.Constants.WeChat.getNickname().length() > 0);
        idle();
        return weChat;
    }

    static int page(WeChatFragmentsActivity weChat) {
        return ((ViewPager) weChat.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** Starts the activity the app started last, which must be of the given class. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent(cls);
        return start(cls, intent);
    }

    static Intent nextIntent(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        assertNotNull(view);
        assertTrue(view.performClick());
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

    /** Picks the item with this text in the open bottom menu. */
    static void menu(FragmentActivity activity, String item) {
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("weChatWindow");
        assertNotNull("no bottom menu", sheet);
        ListView lv = sheet.getDialog().findViewById(R.id.lv_menu);
        List<?> items = ((com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog) sheet).getMenus();
        int position = items.indexOf(item);
        assertTrue(item + " not in " + items, position >= 0);
        lv.performItemClick(null, position, position);
        idle();
    }

    /** A small picture file in the app's cache, as a picked photo would be. */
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

    /** Answers the media picker the app just opened with these files. */
    static void pick(String... paths) {
        MediaPickActivity pick = next(MediaPickActivity.class);
        Intent chooser = shadowOf(pick).getNextStartedActivityForResult().intent;
        Intent data = new Intent().setData(Uri.fromFile(new File(paths[0])));
        if (paths.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(paths[0])));
            for (int i = 1; i < paths.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
            data.setClipData(clip);
        }
        shadowOf(pick).receiveResult(chooser, Activity.RESULT_OK, data);
        TestServer.await(pick::isFinishing);
        idle();
    }

    /** Hands the child's result back to the activity that started it for a result. */
    static void returnResult(Activity parent, Intent started, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }
}
