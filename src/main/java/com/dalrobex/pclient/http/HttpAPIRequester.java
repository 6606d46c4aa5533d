/*
 * An AsyncTask that asks its responser for parameters on the worker thread, sends a GET when there
 * are none or a UTF-8 form POST otherwise, and parses the whole body as one JSON object.
 * onPreExecute calls onRequest before the work starts; onPostExecute sends the result to onFailed
 * when it is an exception and to onSuccess otherwise.
 */
package com.dalrobex.pclient.http;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Requests a JSON API in the background and hands the answer to its HttpAPIResponser. The URL is
 * the last parameter of execute.
 */
public class HttpAPIRequester extends AsyncTask<String, Void, Object> {
	private HttpAPIResponser responser;

	public HttpAPIRequester(HttpAPIResponser responser) {
		this.responser = responser;
	}

	@Override
	protected void onPreExecute() {
		responser.onRequest();
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			// Only the last argument is used. Calling execute with no arguments throws here, and
			// that exception reaches onFailed.
			String url = params[params.length - 1];
			Map<String, Object> map = responser.getRequestParams();
			HttpUriRequest request;
			if (map == null) {
				request = new HttpGet(url);
			} else {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (Map.Entry<String, Object> entry : map.entrySet()) {
					// Values become text through String.valueOf, so a null value is sent as the
					// word null.
					pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
				}
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
				request = post;
			}
			String body = EntityUtils.toString(httpclient.execute(request).getEntity(), HTTP.UTF_8);
			// A body that is not a JSON object, such as an array or an HTML page, throws here and
			// is reported as a failure.
			return new JSONObject(body);
		} catch (Exception e) {
			// The exception is returned rather than thrown, so that it can reach the main thread
			// through onPostExecute.
			return e;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result instanceof Exception) {
			responser.onFailed((Exception) result);
		} else {
			// Only the parsed JSONObject is passed; the list, page, id and next-URL arguments are
			// always null from this class.
			responser.onSuccess(result, null, null, null, null);
		}
	}
}
