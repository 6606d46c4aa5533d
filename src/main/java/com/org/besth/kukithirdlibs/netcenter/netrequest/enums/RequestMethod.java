/*
 * Maps each request kind to the HTTP verb it sends, so several kinds can share one verb.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.enums;

/**
 * HTTP method of a request; value() is what goes to HttpURLConnection.setRequestMethod.
 * Upload writes a multipart body, Download is a GET with a Range header.
 */
public enum RequestMethod {
    /**
     * Upload and Download reuse POST and GET, so tell kinds apart by the constant, not by value().
     */
    Get("GET"), Post("POST"), Upload("POST"), Download("GET");

    private final String value;

    RequestMethod(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
