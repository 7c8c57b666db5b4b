/*
 * Deletes a file or a whole folder tree, children first, because a folder must be empty before it
 * can be deleted.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file, or the folder with everything in it.
     *
     * @return true when nothing is left at that path
     */
    public static boolean removeFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error. The loop is then skipped, and deleting the
            // folder itself fails if it still has content.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    removeFile(child);
                }
            }
        }
        // The children's results are ignored. The final exists check reports whether anything is
        // left, so a folder with an undeletable child gives false.
        return file.delete() || !file.exists();
    }
}
