/*
 * Holds shared string constants: keys for stored settings, the name of the preferences file that
 * holds them, and the content URI, MIME types and column names for a notification table.
 */
package com.dalrobex.pclient;

import android.net.Uri;

public class Common {



	/**
	 * The key strings are what gets stored, so changing one leaves values saved under the old key
	 * unreachable.
	 */
	public static final String POLICAENAME = "pref.policename";

	public static final String DEPTID = "pref.zzjgdm";
	public static final String DEPTNAME = "pref.zzjgmc";

	public static final String sfz = "pref.sfz";
	public static final String phone = "pref.phone";
	public static final String address = "pref.address";

	public static final String PASS = "pref.pass";

	//内短
	public static final  String CIMSERVER="pref.cimserver";
	public static final String CIMPORT="pref.cimport";

	//根地址
	public static final String ROOTURL = "pref.rooturl";

	public static final String x="pref.longitude";
	public static final String y="pref.latitude";

	public static final  String lac="pref.lac";
	public static final  String cellid="pref.cellid";
	//警员编号
	public static final String USERACCOUNT = "pref.policeid";



	public static final String SP_NAME = "spfile1";

	//通知表
	public static final String TABLE_NAME = "app_announcement_notification";
	/**
	 * Built once from a fixed authority and TABLE_NAME, so renaming the table also changes this
	 * URI.
	 */
	public static final Uri    CONTENT_URI = Uri.parse("content://com.dalrobex.mobilepolice/"
			+ TABLE_NAME);

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/app_announcement_notification";

	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/app_announcement_notification";

	public static final String AUTHORITY = "com.farsunset.jingxin";

	//字段

	public static final String time = "time";

	/**
	 * Together with time above, packagename and content name the columns of that table.
	 */
	public static final String packagename = "packagename";

	public static final String content = "content";





}
