/*
 * Holds the state shared by every kind of request parameter set: client headers, cache and cookie
 * flags, a cache lifetime, a key-order flag and a back-reference to the owning request. Subclasses
 * supply put and paramsBytes. paramsText and contentLength call paramsBytes once and keep the
 * bytes in mCachedContentBytes, so later puts are not reflected after either of them has run. The
 * charset for those bytes comes from the CharSet header and defaults to UTF-8, and
 * getRequestMethod returns null until setRequest has been called.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.params;

import com.org.besth.kukithirdlibs.netcenter.netrequest.enums.RequestMethod;
import com.org.besth.kukithirdlibs.netcenter.netrequest.request.AbstractRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public abstract class AbstractParams {
    /**
     * Filled lazily by paramsText or contentLength; once it is non-null it is returned as is.
     */
    protected byte[] mCachedContentBytes;
    protected boolean isCacheSupport;
    protected long mCacheEffectiveTimes;
    protected boolean isCookieSupport;
    /**
     * When true, NormalParams creates its maps as a sorted TreeMap; otherwise it uses a HashMap.
     * The flag is read only when those maps are first created, so it must be set before the first
     * put.
     */
    protected boolean mParamsOrder=true;
    protected HashMap<String, String> mHeaders;
    protected AbstractRequest<?> request;

    /**
     * 添加客户端头信息，如果有同名的称新值覆盖旧值,如果想指定ParamsBytes用的字符编码,  addHeader("CharSet","GBK")
     *
     * @param s 名称
     * @param s1 内容
     */
    public final void addHeader(String s, String s1) {
        if (mHeaders == null) {
            mHeaders = new HashMap();
        }
        // Any spelling of "charset" is stored under the single key "CharSet", which getCharSet
        // reads; e.g. addHeader("charset","GBK") followed by addHeader("CHARSET","UTF-8") leaves
        // one entry holding UTF-8.
        if (s.toLowerCase().equals("charset")) mHeaders.put("CharSet", s1);
        else mHeaders.put(s, s1);
    }

    /** 返回客户端头信息 */
    public final HashMap<String, String> getHeaders() {
        if (mHeaders == null) mHeaders = new HashMap();
        return mHeaders;
    }

    /**  设置Cache有效时间 */
    public final void setCacheEffectiveTimes(long effectiveTimes) {
        mCacheEffectiveTimes = effectiveTimes;
    }

    /**  获取Cache有效时间 */
    public final long getCacheEffectiveTimes() {
        return mCacheEffectiveTimes;
    }

    /** 设置是否支持Cookie */
    public final void setIsCookieSupport(boolean iscookiesupport) {
        isCookieSupport = iscookiesupport;
    }

    /** 判断是否支持Cookie */
    public final boolean isCookieSupport() {
        return isCookieSupport;
    }

    /** 设置是否支持缓存 */
    public final void setIsCacheSupport(boolean iscachesupport) {
        isCacheSupport = iscachesupport;
    }

    /**  判断是否支持缓存 */
    public final boolean isCacheSupport() {
        return isCacheSupport;
    }

    /** 添加参数 */
    public abstract <D extends AbstractParams> D put(String name, Object value);

    /** 设置Request 对象*/
    public final void setRequest(AbstractRequest<?> request) {
        this.request = request;
    }

    /**  得到request */
    public final <D extends AbstractRequest<?>> D getRequest() {
        // Unchecked cast: the caller chooses D, and a wrong choice only fails with
        // ClassCastException where the result is used.
        return (D) request;
    }

    /**  得到相应的请求方法  */
    public final RequestMethod getRequestMethod() {
        return request != null ? request.getRequestMethod() : null;
    }

    /** 返回对应用法封装好的byte模式，可以通过Charset 属性设置编码 */
    public abstract byte[] paramsBytes();

    /** 返回对应用法封装好的字符串表述，可以通过Charset 属性设置编码 */
    public final String paramsText() {
        // A null result from paramsBytes is not cached, so paramsBytes runs again on the next
        // call.
        if (mCachedContentBytes == null) mCachedContentBytes = paramsBytes();
        try {
            // Decoded with the CharSet header's value; an unknown charset name is caught and
            // yields null.
            return mCachedContentBytes != null ? new String(mCachedContentBytes, getCharSet()) : null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void setSysOrderParams(boolean isSysorder) {
        mParamsOrder = isSysorder;
    }

    public final boolean isSysOrderParams() {
        return mParamsOrder;
    }

    public final String getCharSet() {
        String s = getHeaders().get("CharSet");
        if (s == null) s = "UTF-8";
        return s;
    }

    public final int contentLength() {
        if (mCachedContentBytes == null) mCachedContentBytes = paramsBytes();
        // Zero when paramsBytes gives null, e.g. a NormalParams Get request with no entries.
        return mCachedContentBytes != null ? mCachedContentBytes.length : 0;
    }
}
