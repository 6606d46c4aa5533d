// Stand-in for the OkGo 3.x HTTP library (not served by Maven Central): the result handed to a callback.
package com.lzy.okgo.model;

import okhttp3.Headers;

public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response raw;

    /** raw is null when no answer came (the exception says why). */
    public Response(T body, Throwable exception, okhttp3.Response raw) {
        this.body = body;
        this.exception = exception;
        this.raw = raw;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public String message() {
        return raw == null ? null : raw.message();
    }

    public Headers headers() {
        return raw == null ? null : raw.headers();
    }
}
