/*
 * Output target for log lines.
 */
package com.syrino.sdk.logger;

/**
 * One place a log line goes to.
 */
public interface PrintIntf {
    /**
     * priority takes the Android log level constants.
     */
    void print(int priority, String tag, String msg);
}
