/*
 * Resolves a resource id at run time through Resources.getIdentifier in the app's own package; it
 * yields 0 when no resource matches.
 */
package com.dalrobex.pclient;

import android.content.Context;

/**
 * Looks resource ids up by type and name, so the client's code needs no R class.
 */
public class MResource {

	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
