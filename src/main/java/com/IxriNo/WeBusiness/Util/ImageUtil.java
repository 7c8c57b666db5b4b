/*
 * A single helper that decodes an image file at full size with BitmapFactory and passes a null
 * path straight through as null.
 */
package com.IxriNo.WeBusiness.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

    /**
     * Decodes the image file. Null when the path is null, or the file is missing or not an image.
     */
    public static Bitmap openImage(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
