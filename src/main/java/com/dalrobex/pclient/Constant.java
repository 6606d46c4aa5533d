/*
 * Fixed paths under a pclient folder on external storage, from which the download folder and three
 * per-media cache folders are built.
 */
package com.dalrobex.pclient;

import android.os.Environment;

/**
 * Local directories of the reader client: downloads (driver apks) and the attachment caches.
 */
public class Constant {

	/**
	 * Resolved once, when the class loads, so a storage location that changes later is not picked
	 * up.
	 */
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/pclient";

	public static final String DOWNLOAD_DIR = ROOT_DIR + "/download";

	public static final String CACHE_DIR_IMAGE = ROOT_DIR + "/cache/image";
	public static final String CACHE_DIR_VIDEO = ROOT_DIR + "/cache/video";
	public static final String CACHE_DIR_VOICE = ROOT_DIR + "/cache/voice";
}
