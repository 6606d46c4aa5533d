package com.org.besth.kukithirdlibs.netcenter.netrequest.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the parameters as one JSON object.
 */
public class JsonParams extends AbstractParams {
    protected JSONObject mParams;

    @Override
    public byte[] paramsBytes() {
        // Throws a NullPointerException if put was never called. Uses the platform default
        // charset, not getCharSet.
        return mParams.toString().getBytes();
    }

    @Override
    public JsonParams put(String name, Object value) {
        if (mParams == null) mParams = new JSONObject();
        try {
            mParams.put(name, value);
        } catch (JSONException e) {
            // A rejected value, such as a non-finite number, is logged and skipped, and the chain
            // continues.
            e.printStackTrace();
        }
        return this;
    }
}
