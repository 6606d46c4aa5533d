/*
 * Wraps the private shared preferences named by Common.SP_NAME and reads string settings from
 * them; each getter returns an empty string when the setting was never stored.
 */
package com.dalrobex.pclient;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the police terminal's settings (server root, police account, ID number) from the
 * preferences that Common names.
 */
public class PService {
	private SharedPreferences sp;

	/**
	 * Opens the preferences once; every getter reads the current value, so writes made elsewhere
	 * later are seen.
	 */
	public PService(Context context) {
		sp = context.getSharedPreferences(Common.SP_NAME, Context.MODE_PRIVATE);
	}

	public String getRootUrl() {
		return sp.getString(Common.ROOTURL, "");
	}

	public String getUserAccount() {
		return sp.getString(Common.USERACCOUNT, "");
	}

	public String getSFZ() {
		return sp.getString(Common.sfz, "");
	}
}
