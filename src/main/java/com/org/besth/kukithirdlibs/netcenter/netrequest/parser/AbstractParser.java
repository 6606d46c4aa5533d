/*
 * Turns a request's result into a value of type T from one of three sources: a value already in
 * memory, a cached file, or a network stream. Subclasses supply stream and file decoding plus
 * cache writing. The last value produced is kept in data and read back through getData. The linked
 * request must be set before a network read, because caching depends on its settings.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.parser;

import com.org.besth.kukithirdlibs.netcenter.netrequest.exception.KukiHttpException;
import com.org.besth.kukithirdlibs.netcenter.netrequest.request.AbstractRequest;

import java.io.File;
import java.io.InputStream;

public abstract class AbstractParser<T> {
    protected T data;
    protected AbstractRequest<T> request;

    public final void setRequest(AbstractRequest<T> request) {
        this.request = request;
    }

    public final AbstractRequest<T> getRequest() {
        return request;
    }

    public T readDataFromMemory(T data) {
        this.data = data;
        return this.data;
    }

    public final T readDataFromDisk(File specifyFile) throws KukiHttpException {
        data = readDataFromFile(specifyFile);
        return data;
    }

    public final T readDataFromNetwork(InputStream input) throws KukiHttpException {
        try {
            data = readDataFromStream(input);
        } finally {
            // Runs even when parsing throws; the cache is written only for a non-null result on a
            // request that allows caching.
            if (data != null && getRequest().isCacheSupport()) {
                tryToKeepDiskCache(data);
            }
        }
        return data;
    }

    protected abstract T readDataFromStream(InputStream input) throws KukiHttpException;
    protected abstract T readDataFromFile(File specifyFile) throws KukiHttpException;
    protected abstract void tryToKeepDiskCache(T data) throws KukiHttpException;

    public final T getData() {
        return data;
    }
}
