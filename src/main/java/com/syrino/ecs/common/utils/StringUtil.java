/*
 * Deletes files by path and turns Base64 text into a temporary .mp3 file, returning its path or
 * null.
 */
package com.syrino.ecs.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for voice data.
 */
public class StringUtil {

    public static void deleteFile(String path) {
        // A null path does nothing.
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Writes Base64 voice data to a temporary file and returns its path; null if it can't.
     */
    public static String decoderBase64File(String base64Data) {
        try {
            // createTempFile picks a new unique name in the system temp folder on every call, so
            // each decode makes its own file, which deleteFile can remove later.
            File file = File.createTempFile("voice", ".mp3");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(base64Data, Base64.DEFAULT));
            }
            return file.getPath();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
