/*
 * Builds a download URL by appending a fixed API path and the file name, as the fid query value,
 * to the root URL stored in the preferences.
 */
package com.dalrobex.pclient.util;

import android.content.Context;

import com.dalrobex.pclient.PService;

/**
 * Server-side location of attachments.
 */
public class FileUtil {

	/** URL of a file uploaded under fileName by FileUploader, on the same server. */
	public static String getFileUrl(Context context, String fileName) {
		// When no root URL is stored it reads as empty, and the result is a path with no host.
		return new PService(context).getRootUrl() + "/cim-server/cgi/file_download.api?fid=" + fileName;
	}
}
