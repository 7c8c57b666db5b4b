/*
 * Drives the 3×3 split tool end to end under Robolectric, and also calls ImageSplitter directly.
 * The first test writes a nine-colour PNG and registers Album under the MediaStore authority, so
 * the photo picker lists that one file. It then passes each started intent on by hand:
 * SudokuActivity starts PhotoSelectorActivity and gets its result back, then starts
 * ClipImageActivity and gets that result back too. Saved tiles are found through the paths handed
 * to ShadowMediaScannerConnection and sorted by the number before ".jpg". Each is checked by its
 * size and by a centre pixel, within a colour tolerance. Album.path is static, so every test sets
 * it before creating the provider.
 */
package com.IxriNo.WeBusiness.content;

import static com.IxriNo.WeBusiness.Steps.openTool;
import static com.IxriNo.WeBusiness.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SudokuActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;
import com.IxriNo.WeBusiness.Util.ImageSplitter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/** 3×3 grid split (Tools → 九宫格). */
@RunWith(RobolectricTestRunner.class)
public class SudokuTest {

    /**
     * One colour per grid cell in reading order; tile k of the split is expected to show COLORS[k
     * - 1].
     */
    static final int[] COLORS = {
            Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA,
            Color.BLACK, Color.WHITE, Color.GRAY};

    /** The album as MediaStore answers it: the one picture the test made. */
    public static class Album extends ContentProvider {
        /**
         * Must be set before the provider is created; every query answers with this single row,
         * whatever the uri, projection, selection or order.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column exists, so getColumnIndex for any other column name on this
            // cursor returns -1.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPictureFromTheAlbumIsCroppedAndSavedAsNineTilesInGridOrder() throws IOException {
        TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 300 px, nine 100 px colour cells; the crop keeps the centred 240 px square
        Bitmap grid = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 9; i++) {
            for (int y = 0; y < 100; y++) {
                for (int x = 0; x < 100; x++) {
                    // Cell i covers x from i % 3 × 100 and y from i / 3 × 100; cell 5 (MAGENTA)
                    // fills x 200 to 299 and y 100 to 199.
                    grid.setPixel(i % 3 * 100 + x, i / 3 * 100 + y, COLORS[i]);
                }
            }
        }
        // The picture goes under DCIM/Camera on the shadowed external storage; the mkdirs call is
        // needed because FileOutputStream does not create missing folders.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/grid.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            grid.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Album.path = picture.getAbsolutePath();
        // Registered under MediaStore.AUTHORITY so that MediaStore image queries made by the app
        // reach Album.
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);

        SudokuActivity a = openTool(R.id.ll_sudoku, SudokuActivity.class);
        a.findViewById(R.id.tv_photo_album).performClick();

        // getNextStartedActivity pops the recorded intent, so each started screen is read once and
        // in order; results are fed back with receiveResult because Robolectric does not deliver
        // them by itself.
        Intent select = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), select.getComponent().getClassName());
        PhotoSelectorActivity s = Robolectric.buildActivity(PhotoSelectorActivity.class, select).setup().get();
        RecyclerView photos = s.findViewById(R.id.recy_selector);
        // Measuring and laying out at 1080×1920 makes the RecyclerView bind its rows; without
        // that, findViewHolderForAdapterPosition(0) returns null.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 1920);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_property).performClick();
        TextView choose = s.findViewById(R.id.text_bar_right);
        assertEquals("选择", choose.getText().toString());
        choose.performClick();
        shadowOf(a).receiveResult(select, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());

        Intent clip = shadowOf(a).getNextStartedActivity();
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        ClipImageActivity c = Robolectric.buildActivity(ClipImageActivity.class, clip).setup().get();
        c.findViewById(R.id.tv_confirm).performClick();
        shadowOf(a).receiveResult(clip, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // Runs what the result handling posted to the main looper before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("已保存到相册", toast());

        // the tiles were written and handed to the gallery
        List<String> tiles = savedTiles();
        // Exactly nine, so a second split within this test would show up as a wrong count.
        assertEquals(9, tiles.size());
        for (String path : tiles) {
            // Tile k's centre (40, 40) lies at x = 30 + (k - 1) % 3 × 80 + 40 in the 300 px
            // picture, since the 240 px square starts at 30; tile 2 gives x = 150, inside cell 1
            // (100 to 199), so it must be COLORS[1]. The same holds for y.
            int k = tileNumber(path);
            Bitmap tile = BitmapFactory.decodeFile(path);
            assertEquals(80, tile.getWidth());
            assertEquals(80, tile.getHeight());
            assertNear(COLORS[k - 1], tile.getPixel(40, 40));
        }
    }

    @Test
    public void theSplitTakesTheCentredSquareAndDropsWhatDoesNotDivide() {
        // 250 x 160, red left of x=125 and blue right of it: the square is 159 px (3 x 53) from
        // x=45, so the middle column holds the red/blue edge at its x=27
        Bitmap b = Bitmap.createBitmap(250, 160, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 250; x++) {
            for (int y = 0; y < 160; y++) {
                b.setPixel(x, y, x < 125 ? Color.RED : Color.BLUE);
            }
        }
        ImageSplitter.split(b, 3);
        List<String> paths = savedTiles();
        assertEquals(9, paths.size());
        Bitmap middle = BitmapFactory.decodeFile(paths.get(4));
        // 159 is the largest multiple of 3 that fits the 160 px short side, and 53 = 159 / 3.
        assertEquals(53, middle.getWidth());
        assertEquals(53, middle.getHeight());
        assertNear(Color.RED, middle.getPixel(20, 26));
        assertNear(Color.BLUE, middle.getPixel(34, 26));
        // Tile 3 is the left tile of the middle row and starts at x = 45, so its x = 50 is x = 95
        // of the source, still red; tile 5 starts at 45 + 106 = 151, so its x = 2 is x = 153,
        // blue.
        assertNear(Color.RED, BitmapFactory.decodeFile(paths.get(3)).getPixel(50, 26));
        assertNear(Color.BLUE, BitmapFactory.decodeFile(paths.get(5)).getPixel(2, 26));
        // Name suffixes run 1 to 9 in grid order, which the sort in savedTiles relies on.
        assertTrue(paths.get(0).endsWith("_1.jpg") && paths.get(8).endsWith("_9.jpg"));
        // The source bitmap keeps its own height after the split.
        assertEquals(160, b.getHeight());

        // too small to cut: no more tiles
        ImageSplitter.split(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 3);
        // A 2 px side cut three ways gives 0 px tiles, so nothing new reaches the gallery and the
        // count stays at the nine from the split above.
        assertEquals(9, savedTiles().size());
    }

    /** The grid tiles handed to the gallery, in grid order (by the number that ends the name). */
    private static List<String> savedTiles() {
        // Saved paths build up over the whole test, so the count includes every earlier split;
        // only sudoku_ files under DCIM/EageTechnology count, and sorting by tileNumber puts tile
        // 1 first.
        return ShadowMediaScannerConnection.getSavedPaths().stream()
                .filter(p -> p.contains("/DCIM/EageTechnology/sudoku_"))
                .sorted(Comparator.comparingInt(SudokuTest::tileNumber)).collect(Collectors.toList());
    }

    private static int tileNumber(String path) {
        // Reads the digits between the last '_' and ".jpg", so a name ending "_7.jpg" gives 7; a
        // path without ".jpg", or with non-digits there, throws.
        return Integer.parseInt(path.substring(path.lastIndexOf('_') + 1, path.indexOf(".jpg")));
    }

    private static void assertNear(int expected, int actual) {
        // Sums the absolute red, green and blue differences and ignores alpha, so JPEG drift
        // passes: red against (250, 10, 5) sums to 20, under the limit of 40.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected %08x, got %08x", expected, actual), d < 40);
    }

    /** Where several may be picked (a chat's new picture message), the album hands back what was ticked. */
    @Test
    public void theAlbumHandsBackTheTickedPicturesWhereSeveralMayBePicked() {
        // Album.path takes the file that Steps.picture returns, and the provider is created again
        // so queries see it.
        Album.path = com.IxriNo.WeBusiness.Steps.picture("one.png");
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);
        // The mode extra is 11 here; the selector runs on its own, with no activity waiting on its
        // result.
        Intent select = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectorActivity.class).putExtra("mode", 11);
        PhotoSelectorActivity s = Robolectric.buildActivity(PhotoSelectorActivity.class, select).setup().get();
        RecyclerView photos = com.IxriNo.WeBusiness.Steps.layOut(s.findViewById(R.id.recy_selector));
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_property).performClick();
        s.findViewById(R.id.text_bar_right).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(s).getResultCode());
        // The ticked file comes back as the only entry of the "images" extra, the same extra that
        // SettingsActivity is handed in MineJobsTest.
        assertEquals(java.util.Collections.singletonList(Album.path), shadowOf(s).getResultIntent().getStringArrayListExtra("images"));
    }
}
