/*
 * Callback contract for HttpAPIRequester: it supplies the request parameters, then hears that the
 * request started and gets either a parsed answer or an exception.
 */
package com.dalrobex.pclient.http;

import com.dalrobex.pclient.util.Page;

import java.util.List;
import java.util.Map;

/**
 * Callbacks of an HttpAPIRequester; all but getRequestParams run on the main thread.
 */
public interface HttpAPIResponser {

	/** Form parameters to post, or null for a GET. */
	Map<String, Object> getRequestParams();

	void onRequest();

	void onSuccess(Object response, List<?> listdata, Page page, String applocationid, String nextUrl);

	void onFailed(Exception e);
}
