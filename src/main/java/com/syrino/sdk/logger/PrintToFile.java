/*
 * Appends one timestamped line per message to a file under the app's external "mbe/log/<tag>"
 * directory, and starts a new file once the current one reaches the size limit. Nothing is written
 * while HYClient has no context. An IOException is reported to logcat and the message is dropped.
 */
package com.syrino.sdk.logger;

import android.util.Log;

import com.syrino.sdk.HYClient;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PrintToFile implements PrintIntf {
    static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
    /**
     * Ten million bytes, a decimal limit rather than a power of two.
     */
    static final long LIMIT_FILE_SIZE = 10 * 1000 * 1000;

    @Override
    public void print(int priority, String tag, String msg) {
        // Line layout: the formatted date with its trailing space, two more spaces, the epoch
        // milliseconds, and then the message with no separator in between.
        String printTime = sdf.format(new Date()) + "  " + System.currentTimeMillis();
        if (HYClient.getContext() == null) return;

        File logFile = getLoggerFile(tag);
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // createNewFile can fail without throwing, so the file is checked again before
            // anything is written.
            if (!logFile.exists()) {
                return;
            }

            // Opened in append mode and closed after each message, so no handle stays open between
            // calls.
            FileWriter fw = new FileWriter(logFile, true);
            fw.write(printTime);
            fw.write(msg);
            fw.write("\n");
            fw.flush();
            fw.close();
        } catch (IOException ex) {
            Log.e("MBESdk", "create " + logFile.getPath() + " error");
        }
    }

    /**
     * Creates the tag directory if it is missing and checks file sizes on every call. It returns
     * mbe.log unless that file has reached the limit. If mbe.log does not exist yet, it is
     * returned as is and the caller creates it.
     */
    File getLoggerFile(String tag) {
        String logPath = HYClient.getContext().getExternalFilesDir("mbe").getAbsolutePath() + File.separator + "log";
        File dir = new File(logPath, tag);
        dir.mkdirs();

        File log0 = new File(dir, "mbe.log");
        File log1 = new File(dir, "mbe_1.log");
        File log2 = new File(dir, "mbe_2.log");
        if (log0.exists()) {
            if (log0.length() < LIMIT_FILE_SIZE) {
                return log0;
            }
            if (log1.exists() && log1.length() >= LIMIT_FILE_SIZE) {
                // When mbe_1 and mbe_2 are both full, mbe_1 is dropped, mbe_2 becomes mbe_1 and
                // mbe.log becomes mbe_2. No mbe.log is left, so the next write starts a fresh one.
                if (log2.exists() && log2.length() >= LIMIT_FILE_SIZE) {
                    log1.delete();
                    log2.renameTo(log1);
                    log0.renameTo(log2);
                    log0 = new File(dir, "mbe.log");
                } else {
                    log0.renameTo(new File(dir, "mbe_x.log"));
                    log2.renameTo(new File(dir, "mbe.log"));
                    new File(dir, "mbe_x.log").renameTo(new File(dir, "mbe_2.log"));
                    new File(dir, "mbe_x.log").delete();
                    log0 = new File(dir, "mbe.log");
                }
            } else {
                // mbe.log and mbe_1 swap names through mbe_x.log. If mbe_1 is absent, the full
                // mbe.log becomes mbe_1 and a new mbe.log is started. If mbe_1 exists but is under
                // the limit, it becomes mbe.log and writing continues in it.
                log0.renameTo(new File(dir, "mbe_x.log"));
                log1.renameTo(new File(dir, "mbe.log"));
                new File(dir, "mbe_x.log").renameTo(new File(dir, "mbe_1.log"));
                new File(dir, "mbe_x.log").delete();
                log0 = new File(dir, "mbe.log");
            }
        }
        return log0;
    }
}
