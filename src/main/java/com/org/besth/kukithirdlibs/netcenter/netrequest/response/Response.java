/*
 * Holds the result of one network request: the request that produced it, the parser taken from
 * that request, the HTTP status code, the content length, a cache-hit flag and the response
 * headers. Each setter returns the object itself, cast to whatever Response subtype the caller
 * expects, so calls can be chained. Parsed data is not stored here; getData reads it from the
 * parser, so setRequest or setDataParser must run first.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.response;

import com.org.besth.kukithirdlibs.netcenter.netrequest.parser.AbstractParser;
import com.org.besth.kukithirdlibs.netcenter.netrequest.request.AbstractRequest;

import java.util.HashMap;

public class Response<T> {
    /**
     * 构造请求
     */
    protected AbstractRequest<T> request;
    /**
     * 报文解析器
     */
    protected AbstractParser<T> parser;

    /**
     * 设置请求
     *
     * @param request request
     */
    public final <S extends Response<T>> S setRequest(AbstractRequest<T> request) {
        // The parser always comes from the request, so setRequest replaces any parser set earlier.
        this.request = request;
        setDataParser(request.getDataParser());
        // The cast is unchecked: choosing a subtype S that this object is not raises
        // ClassCastException at the caller's assignment, not here.
        return (S) this;
    }

    /**
     * 设置数据解析器
     *
     * @param parser 数据解析器
     */
    protected final <S extends Response<T>> S setDataParser(AbstractParser<T> parser) {
        this.parser = parser;
        return (S) this;
    }

    /**
     * 获取经过解析的数据
     *
     * @return 数据
     */
    public final T getData() {
        // Throws NullPointerException when no parser has been set.
        return parser.getData();
    }

    /**
     * http返回码
     */
    protected int httpCode;

    /**
     * 设置http返回码
     *
     * @param code http返回码
     */
    public final <S extends Response<T>> S setHttpCode(int code) {
        this.httpCode = code;
        return (S) this;
    }

    /**
     * 获取http返回码
     */
    public final int getHttpCode() {
        return this.httpCode;
    }

    /**
     * 返回报文的长度
     */
    protected int contentLength;

    /**
     * 设置返回报文的长度
     *
     * @param length 长度
     */
    public final <S extends Response<T>> S setContentLength(int length) {
        this.contentLength = length;
        return (S) this;
    }

    /**
     * 获取返回报文的长度
     *
     * @return 长度
     */
    public final int getContentLength() {
        return this.contentLength;
    }

    /**
     * 是否从缓存中获取的数据
     */
    protected boolean isCacheHit;

    /**
     * 设置是否从缓存中获取的数据
     *
     * @param hit 是否命中
     */
    public final <S extends Response<T>> S setIsCacheHit(boolean hit) {
        this.isCacheHit = hit;
        return (S) this;
    }

    /**
     * 获取是否从缓存中获取的数据
     *
     * @return 是否命中缓存
     */
    public final boolean getIsCacheHit() {
        return this.isCacheHit;
    }

    /**
     * HTTP响应头
     */
    protected HashMap<String, String> headers;

    /**
     * 增加响应头
     *
     * @param key   key
     * @param value value
     */
    public final <S extends Response<T>> S putHeader(String key, String value) {
        // The map is created lazily on the first header, so getHeaders returns null until a header
        // is put or a map is set.
        if (headers == null) {
            headers = new HashMap<>();
        }

        headers.put(key, value);
        return (S) this;
    }

    /**
     * 设置HTTP响应头
     *
     * @param headers 完整的HTTP响应头
     */
    public final <S extends Response<T>> S setHeaders(HashMap<String, String> headers) {
        // Stores the given map itself and replaces earlier headers; later putHeader calls write
        // into the caller's map, and a null map is recreated by the next putHeader.
        this.headers = headers;
        return (S) this;
    }

    /**
     * 获取HTTP响应头
     *
     * @return HTTP响应头
     */
    public final HashMap<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * 获取一个响应头
     *
     * @param key 响应头名称
     * @return 响应头的值，没有响应头时为null
     */
    public final String getHeader(String key) {
        // HashMap lookup is case-sensitive, so the key must match the stored spelling exactly.
        if (headers != null) {
            return headers.get(key);
        }
        return null;
    }

    /**
     * 获取Request
     *
     * @return Request
     */
    public final AbstractRequest<T> getRequest() {
        return this.request;
    }

    /**
     * 获取解析器
     *
     * @return 返回解析器
     */
    public final AbstractParser<T> getDataParser() {
        return this.parser;
    }
}
