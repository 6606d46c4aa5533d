/*
 * Checked loader exception whose message is exactly the string passed to its constructor.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.exeception;

public class LoaderException extends Exception {
    protected String msg;
    public LoaderException(String msg) {
        this.msg = msg;
    };
    @Override
    public String getMessage() {
        return this.msg;
    }
}
