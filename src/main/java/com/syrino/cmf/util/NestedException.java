/*
 * Checked wrapper whose message and cause both come from the wrapped throwable.
 */
package com.syrino.cmf.util;

/**
 * Carries the exception of a failed JSON conversion as its cause.
 */
public class NestedException extends Exception {
    public NestedException(Throwable cause) {
        super(cause);
    }
}
