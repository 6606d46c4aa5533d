/*
 * Holds everything one HTTP call needs: URL, method, parameters, cookie and cache flags, the open
 * connection, the response, a progress callback and the parser that turns the body into T.
 * Parameters and parser are linked back to the request when set, and the fluent setters return the
 * caller's own subclass type for chaining. Parsers poll isConnActived while reading, so
 * stopConnAsync ends a transfer at the next chunk.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.request;

import com.org.besth.kukithirdlibs.netcenter.netrequest.KukiConfig;
import com.org.besth.kukithirdlibs.netcenter.netrequest.enums.RequestMethod;
import com.org.besth.kukithirdlibs.netcenter.netrequest.interfaces.HttpCallback;
import com.org.besth.kukithirdlibs.netcenter.netrequest.params.AbstractParams;
import com.org.besth.kukithirdlibs.netcenter.netrequest.parser.AbstractParser;
import com.org.besth.kukithirdlibs.netcenter.netrequest.response.Response;

import java.io.File;
import java.net.HttpURLConnection;

public abstract class AbstractRequest<T> {
    protected boolean isCookieSupport;
    protected boolean isCacheSupport;
    protected String mURL;
    protected RequestMethod method;
    protected AbstractParams mParams;
    protected AbstractParser<T> mDataParser;
    protected HttpURLConnection mURLConnection;
    protected Response<T> mResponse;
    protected HttpCallback<T> mCallback;

    /**
     * False until set by the caller; a parser reading while it is false stops after its first
     * chunk.
     */
    protected boolean isConnActived;

    public AbstractRequest(String url, RequestMethod method) {
        this.mURL = url;
        this.method = method;
        // Downloads start with caching off; once params are set, their cache flag takes over.
        if (method == RequestMethod.Download) {
            this.setIsCacheSupport(false);
        }
    }

    public abstract <D extends AbstractParser<T>> D createDataParser();

    /**
     * Copies the params' cookie and cache flags, replacing any set earlier on the request; params
     * must not be null.
     */
    public final <S extends AbstractRequest<T>> S setParams(AbstractParams params) {
        this.mParams = params;
        this.mParams.setRequest(this);
        this.isCookieSupport = this.mParams.isCookieSupport();
        this.isCacheSupport = this.mParams.isCacheSupport();
        return (S)this;
    }

    public final AbstractParams getParams() {
        return mParams;
    }

    public final String getHandledParams() {
        return mParams != null ? mParams.paramsText() : null;
    }

    /**
     * Params, when present, decide the flag; the request's own field is used only without params.
     */
    public final boolean isCacheSupport() {
        return mParams != null ? mParams.isCacheSupport() : isCacheSupport;
    }

    public final boolean isCookieSupport() {
        return mParams != null ? mParams.isCookieSupport() : isCookieSupport;
    }

    public final <S extends AbstractRequest<T>> S setIsCookieSupport(boolean userCookie) {
        if (mParams != null) {
            mParams.setIsCookieSupport(userCookie);
        }
        this.isCookieSupport = userCookie;
        return (S)this;
    }

    public final <S extends AbstractRequest<T>> S setIsCacheSupport(boolean userCache) {
        if (mParams != null) {
            mParams.setIsCacheSupport(userCache);
        }
        this.isCacheSupport = userCache;
        return (S)this;
    }

    /**
     * Needs params set first; without them this call fails with a NullPointerException.
     */
    public final long cacheEffectiveTimes() {
        return mParams.getCacheEffectiveTimes();
    }

    /**
     * Creates the parser lazily on first use and links it to this request, so a parser reached
     * here always has its request set.
     */
    public final <D extends AbstractParser<T>> D getDataParser() {
        if (null == mDataParser) {
            this.setDataParser(this.createDataParser());
        }
        return (D)mDataParser;
    }

    public final <S extends AbstractRequest<T>> S setDataParser(AbstractParser<T> mDataParser) {
        this.mDataParser = mDataParser;
        mDataParser.setRequest(this);
        return (S)this;
    }

    public final <S extends AbstractRequest<T>> S setRequestMethod(RequestMethod method) {
        this.method = method;
        return (S)this;
    }

    public final RequestMethod getRequestMethod() {
        return method;
    }

    /**
     * Parsers call disconnect on this connection when stopped, so it must be set before reading.
     */
    public final void setURLConnection(HttpURLConnection mURLConnection) {
        this.mURLConnection = mURLConnection;
    }

    public final HttpURLConnection getURLConnection() {
        return mURLConnection;
    }

    /**
     * Only clears the flag; the reading parser notices it between chunks and disconnects.
     */
    public final void stopConnAsync() {
        isConnActived = false;
    }

    public final String getURL() {
        // Builds the full URL without changing mURL; a Get or Download with params gets the
        // query string appended, e.g. a?x=1.
        String url = mURL;
        if ((method == RequestMethod.Get || method == RequestMethod.Download)
                && mParams != null) {
            String paramsStr = mParams.paramsText();
            if (paramsStr != null) {
                url += "?" + paramsStr;
            }
        }
        return url;
    }

    public final <S extends AbstractRequest<T>> S setURL(String url) {
        this.mURL = url;
        return (S)this;
    }

    public final boolean isConnActived() {
        return isConnActived;
    }

    public AbstractRequest<T> setIsConnActived(boolean isConnActived) {
        this.isConnActived = isConnActived;
        return this;
    }

    public final <S extends AbstractRequest<T>> S setResponse(Response<T> response) {
        this.mResponse = response;
        return (S)this;
    }

    public final Response<T> getResponse() {
        return mResponse;
    }

    /**
     * Names the cache file after the hash of the full URL, query included, so the same path with
     * other params gets another file; null when no cache root is configured.
     */
    public File getSpecifyFile() {
        File specifyFile = null;
        if (KukiConfig.cacheRootDirectory() != null) {
            String fileName = KukiConfig.cacheRootDirectory() + "/" + getURL().hashCode();
            specifyFile = new File(fileName);
        }
        return specifyFile;
    }

    public final <S extends AbstractRequest<T>> S setHttpCallback(HttpCallback<T> callback) {
        this.mCallback = callback;
        return (S)this;
    }

    public final HttpCallback<T> getHttpCallback() {
        return mCallback;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj != null) {
            AbstractRequest request = (AbstractRequest)obj;
            // Requests match when the methods are the same and one URL is a prefix of the other,
            // e.g. a/b and a/b/c.
            isEqual = request.method == method &&
                    (request.mURL.startsWith(mURL) || mURL.startsWith(request.mURL));
        }
        return isEqual;
    }
}
