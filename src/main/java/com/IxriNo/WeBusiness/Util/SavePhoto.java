/*
 * Produces a JPEG of an ImageView. If the view has a size it is drawn onto a new bitmap over
 * white; otherwise the bitmap of its BitmapDrawable is used directly. The bitmap is written by
 * BitmapUtils.saveJPGE_After at quality 100, and on success MediaScannerConnection is told about
 * the file so the gallery can list it.
 */
package com.IxriNo.WeBusiness.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.ImageView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.BitmapUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves what an ImageView shows into the photo album (DCIM/EageTechnology), named by the time,
 * e.g. IMG_20210301_142530.jpg, and adds it to the media library.
 */
public class SavePhoto {

    private static final String FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/EageTechnology";

    /**
     * Holds the application context, so the helper does not keep an Activity reachable.
     */
    private final Context context;

    public SavePhoto(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Draws the view as it is on screen (white behind transparent parts); before the view has
     * been laid out, its image is saved instead. Needs the storage permission.
     *
     * @return the saved file's path, or null when there was nothing to save or the write failed
     * @throws ParseException never in this version; kept in the signature because callers
     *                        (FuliActivity) catch it
     */
    public String SaveBitmapFromView(ImageView view) throws ParseException {
        Bitmap bitmap = null;
        // Only a bitmap created here is recycled later. A drawable's bitmap still belongs to the
        // view and must stay usable.
        boolean drawn = false;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Filling first makes transparent pixels white, since JPEG has no alpha channel.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            drawn = true;
        } else {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        if (bitmap == null) {
            return null;
        }
        // The name has second resolution, so two saves within the same second target the same
        // path.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String path = FOLDER + "/IMG_" + stamp + ".jpg";
        boolean saved = BitmapUtils.saveJPGE_After(bitmap, path, 100);
        // Recycled before the result check, so the drawn bitmap is freed whether or not the write
        // succeeded.
        if (drawn) {
            bitmap.recycle();
        }
        if (!saved) {
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
        return path;
    }
}
