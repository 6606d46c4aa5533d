/*
 * Abstract receiver for the lifecycle of one HTTP request. Subclasses implement preStart,
 * onSuccess, onFailure and onFinish, and may override the three progress hooks. setResponse stores
 * a Response, and every final getter reads the request parameters, method, URL, status code,
 * length or headers through it. setResponse must therefore be called before any getter is used.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.interfaces;

import com.org.besth.kukithirdlibs.netcenter.netrequest.enums.RequestMethod;
import com.org.besth.kukithirdlibs.netcenter.netrequest.response.Response;

import java.io.File;
import java.util.HashMap;

public abstract class HttpCallback<T> {
    /**
     * Null until setResponse is called; each final getter dereferences it, so calling a getter
     * earlier throws NullPointerException.
     */
    protected Response<T> response;

    public void setResponse(Response<T> response) {
        this.response = response;
    }

    /** 请求前调用 */
    public abstract void preStart();

    /** 请求成功 */
    public abstract void onSuccess(T data);

    /** 请求失败 */
    public abstract void onFailure(String transportError);

    /** 请求完成 */
    public abstract void onFinish();

    /** 单个文件进度变化0.00→1.00 */
    public void onUploadProgressUpdate(float currentPro, File uploaded_file) {
    }

    /** 文件进度变化0.00→1.00 */
    public void onDownloadProgressUpdate(float currentPro) {
    }

    /** 文件进度变化0.00→1.00，此方法适用于一次传送多个文件场合，所有文件的总进度变化。 */
    public void onUploadProgressUpdate(float overallProgress) { }

    /** 请求的参数 */
    public final String getRequestParams() {
        // Upload bodies are never rendered as text; for other methods the text comes from the
        // params' paramsText, or is null when the request has no params.
        if (response.getRequest().getRequestMethod() == RequestMethod.Upload) return "Upload Form Not Visible";
        if (response.getRequest().getParams() != null) return response.getRequest().getParams().paramsText();
        else return null;
    }

    /** 请求的方法 */
    public final String getMethod() {
        return response.getRequest().getRequestMethod().value();
    }

    /** 请求的URL */
    public final String getRequestURL() {
        return response.getRequest().getURL();
    }

    /** 响应Http状态码 */
    public final int getHttpCode() {
        return response.getHttpCode();
    }

    /** 响应Http内容长度 */
    public final int getContentLength() {
        return response.getContentLength();
    }

    /** 获得响应指定头信息 */
    public final String getHeader(String name) {
        return response.getHeader(name);
    }

    /**  获得请求返回的头的值 */
    public final HashMap<String, String> getHeaders() {
        return response.getHeaders();
    }
}
