/*
 * Sends a file to the server as a multipart HTTP POST, either synchronously through upload or on a
 * background pool through asyncUpload. upload reads the root URL and user account from PService
 * and builds the form parts. It then waits for the response and throws on any failure or non-2xx
 * status. asyncUpload wraps that call on a shared cached thread pool and reports the result
 * through OnUploadCallBack.
 */
package com.dalrobex.pclient.http;

import android.content.Context;

import com.dalrobex.pclient.PService;

import java.io.File;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class FileUploader {
	/**
	 * Shared by all asyncUpload calls; a cached pool starts threads as needed, so concurrent
	 * uploads run in parallel.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Both methods are called on the pool thread, not on the thread that called asyncUpload.
	 */
	public interface OnUploadCallBack {
		public void complete(String objectKey, File uploadFile);

		public void failed(Exception e, String objectKey);
	}

	public static void upload(Context context, String objectKey, File file)
			throws Exception {
		PService service = new PService(context);

		String serverUrl = service.getRootUrl();
		// The endpoint path is appended as-is to the configured root URL.
		serverUrl = serverUrl + "/cim-server/cgi/file_upload.api";

		HttpPost httpost = new HttpPost(serverUrl);
		MultipartEntity multiEntity = new MultipartEntity();

		// The form carries the file plus its key, name, byte size, sender account and an auth key,
		// with every text part encoded as UTF-8.
		multiEntity.addPart("file", new FileBody(file));

		multiEntity.addPart(
				"fid",
				new StringBody(objectKey, Charset.forName(HTTP.UTF_8)));
		multiEntity.addPart(
				"name",
				new StringBody(file.getName(), Charset.forName(HTTP.UTF_8)));
		multiEntity.addPart(
				"size",
				new StringBody(String.valueOf(file.length()), Charset
						.forName(HTTP.UTF_8)));

		String userName = service.getUserAccount();
		multiEntity.addPart("sender",
				new StringBody(userName, Charset.forName(HTTP.UTF_8)));
		
		//api auth key
		multiEntity.addPart("API_AUTH_KEY",
		        new StringBody("YOUR_API_AUTH_KEY", Charset.forName(HTTP.UTF_8)));
		
		httpost.setEntity(multiEntity);

		HttpClient httpclient = new DefaultHttpClient();
		// Connecting and waiting for data each time out after 60 seconds, and either timeout
		// surfaces as an exception from execute.
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60 * 1000);
        httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60 * 1000);
        
		HttpResponse response = httpclient.execute(httpost);
		HttpEntity resEntity = response.getEntity();

		// The response is read fully before the client shuts down; a non-2xx HTTP status is
		// thrown as an exception so it is not treated as success.
		String s = EntityUtils.toString(resEntity, HTTP.UTF_8);
		httpclient.getConnectionManager().shutdown();
		System.out.println(s);
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode < 200 || statusCode >= 300) {
			throw new Exception("Upload failed with HTTP status " + statusCode);
		}
	}

	public static void asyncUpload(final Context context, String uploaderId,
			final String objectKey, final File file,
			final OnUploadCallBack callback) {

		executor.execute(new Runnable() {
			public void run() {
				try {
					// A missing file is skipped silently, and neither callback is called.
					if (file.exists()) {
						upload(context, objectKey, file);

						// complete runs inside the try, so an exception thrown by the callback
						// itself is also reported through failed.
						if (callback != null) {
							callback.complete(objectKey, file);
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.failed(e, objectKey);
					}
				}
			}
		});
	}

}
