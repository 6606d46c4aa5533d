/*
 * Checks whether a file exists, and moves a file by renaming it while keeping any existing target
 * recoverable if the move fails.
 */
package com.syrino.ecs.common.utils;

import java.io.File;

/**
 * File checks and moves (the database files at login).
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        // A null path counts as absent rather than throwing.
        return path != null && new File(path).exists();
    }

    /** Moves the file, making the target's folders; true on success. */
    public static boolean moveFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File backup = null;
        if (dest.exists()) {
            // An existing target is first renamed to "<dest>.bak", after any older backup is
            // removed; if that rename fails, nothing is moved.
            backup = new File(destPath + ".bak");
            backup.delete();
            if (!dest.renameTo(backup)) {
                return false;
            }
        }
        boolean moved = src.renameTo(dest);
        if (backup != null) {
            if (moved) {
                backup.delete();
            } else {
                // When the move fails, the old target is put back from the backup.
                backup.renameTo(dest);
            }
        }
        return moved;
    }
}
