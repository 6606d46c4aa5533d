/*
 * Builds a JSON object body: put adds entries to a lazily created JSONObject, and paramsBytes
 * serializes it with the charset from AbstractParams.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.params;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams extends AbstractParams {
    protected JSONObject mParams;

    @Override
    public byte[] paramsBytes() {
        // Null if put was never called, like NormalParams. Uses the charset from getCharSet.
        if (mParams == null) return null;
        // Unlike paramsText, an unknown charset name here throws UnsupportedCharsetException
        // instead of returning null.
        return mParams.toString().getBytes(Charset.forName(getCharSet()));
    }

    @Override
    public JsonParams put(String name, Object value) {
        if (mParams == null) mParams = new JSONObject();
        try {
            // A JSONException, such as one for a non-finite number, is printed and the entry is
            // skipped, so chaining continues.
            mParams.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
