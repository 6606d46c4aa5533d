/*
 * A process-wide downloader: getInstance hands out one instance whose cached thread pool runs each
 * download on a worker thread. download streams the body of an HTTP GET into the target file,
 * reporting DOWNLOADING, then progress after every chunk, then COMPLETE or FAILED. The callback is
 * read when download is called, so changing it later does not affect downloads already queued.
 */
package com.dalrobex.pclient.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads files in the background, telling one callback of each file's status and progress
 * (on the download thread).
 */
public class FileDownloader {
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_COMPLETE = 2;
	public static final int STATUS_FAILED = 3;

	public interface FileDownloadCallBack {
		void statusChange(String url, int status);

		void progress(String url, long fileSize, long currentSize);
	}

	private static FileDownloader instance;
	/**
	 * The cached pool has no upper bound: parallel downloads each get a thread, and idle threads
	 * are reused.
	 */
	private ExecutorService executor = Executors.newCachedThreadPool();
	private FileDownloadCallBack callBack;

	public static synchronized FileDownloader getInstance() {
		if (instance == null) {
			instance = new FileDownloader();
		}
		return instance;
	}

	public void setOnDownloadCallBack(FileDownloadCallBack callBack) {
		this.callBack = callBack;
	}

	public void download(final String url, final File file) {
		final FileDownloadCallBack cb = callBack;
		executor.execute(new Runnable() {
			public void run() {
				HttpClient httpclient = new DefaultHttpClient();
				try {
					status(cb, url, STATUS_DOWNLOADING);
					HttpEntity entity = httpclient.execute(new HttpGet(url)).getEntity();
					// HttpEntity reports a negative length when the server sends none, and
					// progress receives that value unchanged.
					long fileSize = entity.getContentLength();
					// Creates any missing folders of the target path so that FileOutputStream can
					// open the file.
					file.getParentFile().mkdirs();
					InputStream in = entity.getContent();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						long currentSize = 0;
						for (int n; (n = in.read(buffer)) != -1;) {
							out.write(buffer, 0, n);
							currentSize += n;
							if (cb != null) {
								cb.progress(url, fileSize, currentSize);
							}
						}
					} finally {
						// Closed in finally so the file and the response stream are released even
						// when a read or write throws.
						out.close();
						in.close();
					}
					status(cb, url, STATUS_COMPLETE);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception along the way, from the request, the file or the stream, ends
					// in a single FAILED report.
					status(cb, url, STATUS_FAILED);
				} finally {
					// Shuts down this download's own client whether it succeeded or failed.
					httpclient.getConnectionManager().shutdown();
				}
			}
		});
	}

	/**
	 * Skips the report when no callback was set, so statuses are then dropped silently.
	 */
	private static void status(FileDownloadCallBack cb, String url, int status) {
		if (cb != null) {
			cb.statusChange(url, status);
		}
	}
}
