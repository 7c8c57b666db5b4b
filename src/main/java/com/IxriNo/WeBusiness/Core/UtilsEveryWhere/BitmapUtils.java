/*
 * The two public save methods share one private writer. It checks its inputs, creates the parent
 * folder, compresses through a FileOutputStream and always closes the stream. Failures are
 * reported as false instead of being thrown. getDrawable is a separate helper for rounded solid
 * backgrounds.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    /**
     * Writes the bitmap to path as a PNG, creating missing parent folders. The bitmap is left as
     * it is (not recycled), so it can still be shown after the write.
     *
     * @return true when the file was written completely
     */
    public static boolean savePNG_After(Bitmap bitmap, String path) {
        // PNG is lossless, and Android ignores the quality value for it.
        return save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Writes the bitmap to path as a JPEG of the given quality (0-100), creating missing parent
     * folders. The bitmap is left as it is (not recycled).
     *
     * @return true when the file was written completely
     */
    public static boolean saveJPGE_After(Bitmap bitmap, String path, int quality) {
        // Quality is clamped, so 150 becomes 100 and -5 becomes 0.
        return save(bitmap, path, Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)));
    }

    /**
     * A solid rectangle of the given colour with corners rounded by radius px, e.g. a card
     * background.
     */
    public static Drawable getDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        // A recycled bitmap cannot be compressed, so it is rejected before any file is created.
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // exists is checked first because mkdirs returns false when the folder is already there. A
        // bare file name has no parent and skips this step.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // When compress returns false, the file has already been created by the stream and may
            // be empty or partly written.
            boolean written = bitmap.compress(format, quality, out);
            out.flush();
            return written;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    // Errors on close are ignored; the result decided in the try block stands.
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
