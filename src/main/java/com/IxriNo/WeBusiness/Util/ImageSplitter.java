/*
 * Splits a bitmap into equal square tiles, writes each one as a JPEG into one album folder and
 * then asks the media scanner to index the files written. The tiles come from the centred square
 * of the image. All tiles of one call share a prefix stamped with the current milliseconds.
 */
package com.IxriNo.WeBusiness.Util;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.BitmapUtils;
import com.IxriNo.WeBusiness.YGApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a picture into an n x n grid of square tiles ("九宫格" for n = 3) and saves them to the
 * photo album, ready to post as one grid picture.
 */
public class ImageSplitter {

    /**
     * Folder in the album where the tiles are saved (the same one the sudoku screen crops into).
     */
    private static final String FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/EageTechnology";

    /**
     * Takes the largest centred square of the bitmap, cuts it into pieces x pieces tiles and saves
     * them as JPEGs, row by row from the top left (file names end in _1 ... _9 for a 3 x 3 grid),
     * then adds them to the media library. The bitmap itself is not changed; one too small to cut
     * saves nothing.
     */
    public static void split(Bitmap bitmap, int pieces) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Integer division drops the remainder: a 1000 px side cut 3 ways gives 333 px tiles,
        // leaving 1 px unused.
        int tile = side / pieces;
        // A side shorter than pieces gives tile 0, and nothing is written or scanned.
        if (tile <= 0) {
            return;
        }
        // Centres the used area: for example, 1200 x 1000 with 3 pieces uses 999 x 999, starting
        // at left 100 and top 0.
        int left = (bitmap.getWidth() - tile * pieces) / 2;
        int top = (bitmap.getHeight() - tile * pieces) / 2;
        String prefix = FOLDER + "/sudoku_" + System.currentTimeMillis() + "_";
        List<String> paths = new ArrayList<>();
        int index = 1;
        for (int row = 0; row < pieces; row++) {
            for (int column = 0; column < pieces; column++) {
                Bitmap piece = Bitmap.createBitmap(bitmap, left + column * tile, top + row * tile, tile, tile);
                String path = prefix + index + ".jpg";
                // Only files that were written are passed to the scanner.
                if (BitmapUtils.saveJPGE_After(piece, path, 100)) {
                    paths.add(path);
                }
                // createBitmap can return the source itself when the tile covers the whole bitmap,
                // e.g. pieces = 1 on a square image; that bitmap belongs to the caller.
                if (piece != bitmap) {
                    piece.recycle();
                }
                index++;
            }
        }
        // Scanning makes the tiles appear in gallery apps; no completion callback is used.
        MediaScannerConnection.scanFile(YGApplication.INSTANCE, paths.toArray(new String[0]), null, null);
    }

    private ImageSplitter() {
    }
}
