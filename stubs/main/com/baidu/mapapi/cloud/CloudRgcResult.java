// Stand-in for the Baidu map SDK, which Maven Central does not serve: a cloud reverse-geocoding reply; its status stays -1 until a reply gives one.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudRgcResult {
    public int status = -1;

    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
    }
}
