// Stand-in for the OkGo 3.x HTTP library (not served by Maven Central): request headers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public HttpHeaders(String key, String value) {
        put(key, value);
    }

    /** A header without a name or value is not sent. */
    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }
}
