/*
 * Reacts to package-added broadcasts by showing a short toast with the name of the added package.
 */
package com.dalrobex.pclient.rec;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Told of each package installed while Rfid has it registered (the reader driver downloaded by
 * Rfid.InstallDrive); tells the user on the activity that registered it.
 */
public class InstalledReceiver extends BroadcastReceiver {
	private Activity activity;

	public InstalledReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Checks both the action and the data URI, so other broadcasts, or one without data, do
		// nothing; the package name is the scheme-specific part of that URI.
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
			// Shows the toast on the stored activity, not on the context the broadcast arrives
			// with.
			Toast.makeText(activity, "驱动已安装: " + intent.getData().getSchemeSpecificPart(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
