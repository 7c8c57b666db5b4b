/*
 * Tests the head-replacement tools on a synthetic picture. basePicture draws a gradient with one
 * noisy 80 px head pasted twice. replaceHeads drives the automatic flow from the Tools tab and
 * decodes the single file it saves. changedBackground counts the pixels outside the two head
 * squares that differ from the original. The automatic tests check that both copies became the
 * green head and that a non-VIP save alters the background; the manual test checks that a cropped
 * head becomes an ImageEditor layer. answer() replies to the photo picker by feeding one path back
 * as its result.
 */
package com.IxriNo.WeBusiness.content;

import static com.IxriNo.WeBusiness.Steps.openTool;
import static com.IxriNo.WeBusiness.Steps.tap;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.ChangeHeadImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ReplaceHeadActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ReplaceHeadHomeActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;
import com.IxriNo.WeBusiness.Widget.ImageEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import priv.songxusheng.easystorer.EasyStorer;

/** Change head image (Tools → 换头像 → 批量换头像). */
@RunWith(RobolectricTestRunner.class)
public class ReplaceHeadTest {

    /**
     * Width and height of the test picture, in pixels.
     */
    static final int SIZE = 300;

    @Test
    public void everyCopyOfTheMarkedHeadIsReplacedAndTheResultSaved() throws IOException {
        Bitmap base = basePicture();
        Bitmap saved = replaceHeads(base, true);

        assertEquals(SIZE, saved.getWidth());
        assertEquals(SIZE, saved.getHeight());
        // both copies of the old head (centred at 150,150 and 50,50) now show the new green head
        assertEquals(Color.rgb(0, 200, 0), saved.getPixel(150, 150));
        assertEquals(Color.rgb(0, 200, 0), saved.getPixel(50, 50));
        // a VIP's picture is left unmarked
        assertEquals(0, changedBackground(base, saved));
    }

    @Test
    public void theSavedPictureOfANonVipUserGetsTheWatermark() throws IOException {
        Bitmap base = basePicture();
        EasyStorer.put("isVip", false, "user");
        Bitmap saved = replaceHeads(base, false);
        // More than 500 changed background pixels is taken as the mark being present.
        assertTrue(changedBackground(base, saved) > 500);
    }

    @Test
    public void theManualEditorPutsACroppedHeadOverThePhoto() throws IOException {
        TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Writes the photo and a 120 x 120 green head as PNGs into the public Pictures folder for
        // the picker answers.
        String basePath = write(basePicture(), new File(pictures, "photo.png"));
        Bitmap green = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.rgb(0, 200, 0));
        String headPath = write(green, new File(pictures, "head.png"));

        ReplaceHeadHomeActivity h = Robolectric.buildActivity(ReplaceHeadHomeActivity.class).setup().get();
        h.findViewById(R.id.ll_replace_manual).performClick();
        Intent manual = shadowOf(h).getNextStartedActivity();
        assertEquals(ChangeHeadImageActivity.class.getName(), manual.getComponent().getClassName());
        ChangeHeadImageActivity a = Robolectric.buildActivity(ChangeHeadImageActivity.class, manual).setup().get();
        // Adding a head stays disabled until a photo has been chosen.
        assertFalse(a.findViewById(R.id.tv_add_pic).isEnabled());

        tap(a.findViewById(R.id.img_add));
        answer(a, basePath);
        // Choosing the photo hides the empty placeholder and enables adding a head.
        assertEquals(View.GONE, a.findViewById(R.id.fl_add).getVisibility());
        assertTrue(a.findViewById(R.id.tv_add_pic).isEnabled());

        tap(a.findViewById(R.id.tv_add_pic));
        // Answering the head picker leads straight to the crop screen, whose intent is returned.
        Intent clip = answer(a, headPath);
        ClipImageActivity c = Robolectric.buildActivity(ClipImageActivity.class, clip).setup().get();
        c.findViewById(R.id.tv_confirm).performClick();
        // The crop result is delivered back by hand. The size dialog is then confirmed, and the
        // looper is idled so the layer gets added.
        shadowOf(a).receiveResult(clip, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        Dialog size = ShadowDialog.getLatestDialog();
        size.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();

        FrameLayout content = a.findViewById(R.id.fl_content);
        // The newest child of the content frame is the layer that was just added.
        ImageEditor editor = (ImageEditor) content.getChildAt(content.getChildCount() - 1);
        // The cropped copy keeps its file name under the cliped folder.
        assertTrue(editor.path.endsWith("/DCIM/EageTechnology/cliped/head.png"));
        assertEquals("1", text(editor, R.id.tv_count));
        // Once a head layer exists the move control is shown, and tapping it opens the move panel.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_move).getVisibility());
        tap(a.findViewById(R.id.tv_move));
        assertEquals(View.VISIBLE, a.findViewById(R.id.move_panel).getVisibility());
    }

    /** Answers the photo picker the screen opened with one path; returns what it opens next. */
    private static Intent answer(Activity a, String path) {
        // Fails unless the screen's last started activity is the photo picker.
        Intent selector = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), selector.getComponent().getClassName());
        // The picker's result is a one-path list under "images".
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(path))));
        // Returns whatever the screen started in response, or null if it started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Runs the job from the Tools tab and returns the saved picture. */
    private static Bitmap replaceHeads(Bitmap base, boolean vip) throws IOException {
        TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String basePath = write(base, new File(pictures, "screenshot.png"));
        Bitmap green = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.rgb(0, 200, 0));
        String headPath = write(green, new File(pictures, "head.png"));

        ReplaceHeadHomeActivity h = openTool(R.id.ll_replace_head, ReplaceHeadHomeActivity.class);
        h.findViewById(R.id.ll_replace_auto).performClick();
        Intent replace = shadowOf(h).getNextStartedActivity();

        ReplaceHeadActivity a = Robolectric.buildActivity(ReplaceHeadActivity.class, replace).setup().get();
        // The screen finishes at once if OpenCV fails to load, and this message names that case.
        assertFalse("OpenCV did not load", a.isFinishing());
        // the screen asks for the screenshot first; the box stays at its start, over the centre
        answer(a, basePath);
        // Lets the screen finish loading the screenshot before the head is added.
        ShadowLooper.idleMainLooper();

        tap(a.findViewById(R.id.bt_add));
        Intent clip = answer(a, headPath);
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        ClipImageActivity c = Robolectric.buildActivity(ClipImageActivity.class, clip).setup().get();
        c.findViewById(R.id.tv_confirm).performClick();
        // Confirming the crop closes the crop screen; its result is then delivered to the replace
        // screen.
        assertTrue(c.isFinishing());
        shadowOf(a).receiveResult(clip, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());

        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog shown after the crop closes when replacement is done; only then is
        // Save tapped.
        TestServer.await(() -> !progress.isShowing());
        tap(a.findViewById(R.id.tv_save));
        TestServer.await(a::isFinishing);
        assertEquals("图片保存成功", toast());

        // Expects the save folder to hold exactly this one picture and decodes it.
        File[] files = new File(Environment.getExternalStorageDirectory(), "正点点").listFiles();
        assertEquals(1, files.length);
        return BitmapFactory.decodeFile(files[0].getAbsolutePath());
    }

    /** A soft gradient with the same 80 px noisy head twice: at (110,110) and at (10,10). */
    private static Bitmap basePicture() {
        Bitmap b = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Channels stay in range: at x = y = 299, red is 60 + 99 = 159 and green is 90 +
                // 99 = 189.
                b.setPixel(x, y, Color.rgb(60 + x / 3, 90 + y / 3, 140));
            }
        }
        // The fixed seed makes the noisy head the same on every run, and the one array is pasted
        // at both spots so the copies match exactly.
        Random r = new Random(7);
        int[] head = new int[80 * 80];
        for (int i = 0; i < head.length; i++) {
            head[i] = Color.rgb(r.nextInt(256), r.nextInt(256), r.nextInt(256));
        }
        // The stride is 80, one head row per line; the squares start at (110,110) and (10,10).
        b.setPixels(head, 0, 80, 110, 110, 80, 80);
        b.setPixels(head, 0, 80, 10, 10, 80, 80);
        return b;
    }

    /** Pixels outside both heads that differ from the screenshot. */
    private static int changedBackground(Bitmap base, Bitmap saved) {
        int n = 0;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Both squares use half-open ranges [10,90) and [110,190), matching where
                // basePicture pasted the heads.
                boolean inHead = (x >= 10 && x < 90 && y >= 10 && y < 90) || (x >= 110 && x < 190 && y >= 110 && y < 190);
                if (!inHead && base.getPixel(x, y) != saved.getPixel(x, y)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static String write(Bitmap b, File f) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so decoded pixels equal the drawn ones; the quality value has no
            // effect for PNG.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }
}
