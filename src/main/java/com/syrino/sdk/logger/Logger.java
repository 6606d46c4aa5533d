/*
 * Sends each log message to a terminal printer and, for the level-named methods only when HYClient
 * is in debug mode, to a file printer that keeps one folder per tag. One private instance holds
 * both printers and the crash-handling state, and every static method goes through it. After
 * setToThreadDefaultHandler has run, the instance is also the default uncaught-exception handler.
 * On a crash it writes the stack trace out, clears the SDK options, and then either hands control
 * to a registered callback or chains to the previous handler and ends the process.
 */
package com.syrino.sdk.logger;

import android.util.Log;

import com.syrino.sdk.HYClient;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MBESdk";

    /**
     * Created when the class loads, so the printers, the saved handler and the callback are shared
     * by every caller.
     */
    private static final Logger INST = new Logger();
    PrintIntf terminal = new PrintToTerminal();
    /**
     * Files are placed in a directory named after the tag passed to print.
     */
    PrintToFile diskPrintter = new PrintToFile();

    private Logger() {
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String TAG, String msg) {
        INST.terminal.print(Log.INFO, TAG, msg);
        // Terminal output always happens; the file copy is skipped unless debug mode is on.
        if (HYClient.isDebugMode())
            INST.diskPrintter.print(Log.INFO, TAG, msg);
    }

    public static void err(String msg) {
        err(TAG, msg);
    }

    public static void err(String TAG, String msg) {

        INST.terminal.print(Log.ERROR, TAG, msg);
        if (HYClient.isDebugMode())
            INST.diskPrintter.print(Log.ERROR, TAG, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String TAG, String msg) {
        INST.terminal.print(Log.DEBUG, TAG, msg);
        if (HYClient.isDebugMode())
            INST.diskPrintter.print(Log.DEBUG, TAG, msg);
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String TAG, String msg) {
        INST.terminal.print(Log.WARN, TAG, msg);
        if (HYClient.isDebugMode())
            INST.diskPrintter.print(Log.WARN, TAG, msg);
    }

    public static void log(String msg) {
        log(Log.DEBUG, TAG, msg);
    }


    /**
     * Unlike info, err, debug and warn, this writes to file whether or not debug mode is on.
     */
    public static void log(int priority, String TAG, String msg) {
        INST.terminal.print(priority, TAG, msg);
        INST.diskPrintter.print(priority, TAG, msg);
    }


    Thread.UncaughtExceptionHandler defaultHandler;

    public static void setToThreadDefaultHandler() {
        // The handler in place before this call is kept so a crash can still reach it when no
        // callback is set.
        INST.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(INST);
    }

    RuntimeExceptionCallback exceptionCallback;

    public static void setRuntimeExceptionCallback(RuntimeExceptionCallback callback) {
        // A later call replaces the callback; passing null brings back the chain-and-kill path.
        INST.exceptionCallback = callback;
    }

    public interface RuntimeExceptionCallback {
        void uncaughtException(Thread thread, Throwable ex);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The trace is turned into one string so that the same text goes to every printer.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        printWriter.flush();
        printWriter.close();
        String stackTrace = stringWriter.toString();

        INST.terminal.print(Log.ERROR, TAG, stackTrace);
        // The file printer chooses its directory by tag, so the trace ends up in both the "Crash"
        // and the "MBESdk" log folders.
        INST.diskPrintter.print(Log.ERROR, "Crash", stackTrace);
        INST.diskPrintter.print(Log.ERROR, "MBESdk", stackTrace);

        // The options are cleared before the callback or the previous handler is called.
        HYClient.getSdkOptions().clear();
        // With no callback set, the previous handler (if any) runs and the process ends itself;
        // a registered callback takes over that decision.
        if (exceptionCallback != null) {
            exceptionCallback.uncaughtException(thread, ex);
        } else {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            // System.exit only runs if killProcess returns.
            System.exit(1);
        }
    }
}
