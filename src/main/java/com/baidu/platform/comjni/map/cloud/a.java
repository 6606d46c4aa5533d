/*
 * Sends cloud search, detail search and reverse geocoding requests as asynchronous HTTP GETs and
 * hands each parsed reply to one CloudListener. Each public query method records the request type
 * in b and whether to add a token in d. Then e builds the signed url and d issues it with a new b
 * bound to this. f parses reply text and switches on the same b to pick the result class and
 * callback, while failures found before sending go to a(int), which reports an empty result of
 * that type. The listener is set and read only under lock a.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class a implements ICloudCenter {
    // guards the listener
    protected final Lock a = new ReentrantLock();
    String h;
    // request type: 10001 search, 10002 detail search, 10003 reverse geocoding
    private int b;
    /**
     * Receiver of every result; it must be set before any request is made, as a(int) and f invoke
     * it directly.
     */
    private CloudListener c;
    // append the auth token to the request
    private boolean d = true;
    // append the signature to the request
    private boolean e = true;
    /**
     * One client reused for every request this instance sends.
     */
    private AsyncHttpClient f = new AsyncHttpClient();
    Handler g = new Handler(Looper.getMainLooper());

    public a() {
    }

    final boolean a() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // reports an empty result of the current request type with the given status
    private void a(int status) {
        // Switches on b, so b must be set before any path that reaches here; with any other value
        // nothing is reported.
        switch (this.b) {
            case 10001:
                CloudSearchResult csr = new CloudSearchResult();
                this.a.lock();

                try {
                    this.c.onGetSearchResult(csr, status);
                } finally {
                    this.a.unlock();
                }
                break;
            case 10002:
                DetailSearchResult dsr = new DetailSearchResult();
                this.a.lock();

                try {
                    this.c.onGetDetailSearchResult(dsr, status);
                } finally {
                    this.a.unlock();
                }
                break;
            case 10003:
                CloudRgcResult crr = new CloudRgcResult();
                this.a.lock();

                try {
                    this.c.onGetCloudRgcResult(crr, status);
                } finally {
                    this.a.unlock();
                }
        }

    }

    /**
     * Returns true once the GET is handed to the client, not when the reply arrives; a null url,
     * which e returns for empty input or a missing token, sends nothing and yields false.
     */
    private boolean d(String mUrl) {
        if (mUrl == null) {
            return false;
        } else {
            this.f.get(mUrl, new b(this));
            return true;
        }
    }

    // adds token, phone info and signature to the request url
    private String e(String url) {
        // A null or empty url returns null without notifying the listener, unlike the
        // missing-token case below.
        if (url != null && !url.equals("")) {
            String urlModified = url;
            // The token is fetched even when d is false, so a missing token fails every request
            // type with status -4.
            String token = HttpClient.getAuthToken();
            if (token == null) {
                this.a(-4);
                return null;
            } else {
                if (this.d) {
                    token = AppMD5.encodeUrlParamsValue(token);
                    urlModified = url + "&token=" + token;
                }

                // Phone info goes after the token and before the signature, so it is part of the
                // signed query.
                urlModified = urlModified + HttpClient.getPhoneInfo();
                if (this.e) {
                    // The signature covers the encoded query built so far and is appended last, so
                    // the sign parameter is not part of its own input.
                    Uri uri = Uri.parse(urlModified);
                    Uri.Builder builder = uri.buildUpon();
                    String str = builder.build().getEncodedQuery();
                    String sign = AppMD5.getSignMD5String(str);
                    urlModified = urlModified + "&sign=" + sign;
                }

                return urlModified;
            }
        } else {
            return null;
        }
    }

    /**
     * Reports by the request type in b at the time of the call, so b must still hold the type of
     * the request that produced rst; text that is not a JSON object is only logged and no callback
     * runs.
     */
    final void f(String rst) {
        JSONObject json = null;

        try {
            json = new JSONObject(rst);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        switch (this.b) {
            case 10001:
                CloudSearchResult csr = new CloudSearchResult();

                // A parse error here is only logged; the listener still gets the partly filled
                // result with whatever status it holds.
                try {
                    csr.parseFromJSON(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                this.a.lock();

                try {
                    this.c.onGetSearchResult(csr, csr.status);
                } finally {
                    this.a.unlock();
                }
                break;
            case 10002:
                DetailSearchResult dsr = new DetailSearchResult();

                try {
                    dsr.parseFromJSON(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                this.a.lock();

                try {
                    this.c.onGetDetailSearchResult(dsr, dsr.status);
                } finally {
                    this.a.unlock();
                }
                break;
            case 10003:
                CloudRgcResult crr = new CloudRgcResult();

                try {
                    crr.parseFromJSON(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                this.a.lock();

                try {
                    this.c.onGetCloudRgcResult(crr, crr.status);
                } finally {
                    this.a.unlock();
                }
        }

    }

    @Override
    public void a(CloudListener listener) {
        // Holding the lock makes a listener swap wait for any callback already running under it.
        this.a.lock();
        this.c = listener;
        this.a.unlock();
    }

    @Override
    public boolean a(String query) {
        // The char literal widens to 10001, the search type, and is set before e because e may
        // call a(int), which switches on b; d false means no token, while the signature is still
        // added since e stays true.
        this.b = '\u2711';
        this.d = false;
        String url = this.e(query);
        return this.d(url);
    }

    @Override
    public boolean b(String query) {
        // Widens to 10002, the detail search type; like search, no token is appended.
        this.b = '\u2712';
        this.d = false;
        String url = this.e(query);
        return this.d(url);
    }

    @Override
    public boolean c(String query) {
        // Widens to 10003, reverse geocoding, the only one of the three request types sent with
        // the auth token.
        this.b = '\u2713';
        this.d = true;
        String url = this.e(query);
        return this.d(url);
    }
}
