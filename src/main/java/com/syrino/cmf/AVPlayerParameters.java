/*
 * Carries the settings for one playback session, passed with a player id to JniIntf.StartRealPlay
 * or StartPlayback. nPlayerSource picks where the stream comes from, with the URL, IP and port or
 * NAT address fields giving its location. PLAYER_FLAG_* bits in nFlags switch features, the
 * TRANSCODING_* values fill the transcoding fields, and surface is the output target.
 */
package com.syrino.cmf;

import android.view.Surface;

import java.io.Serializable;

public class AVPlayerParameters implements Serializable
{
	private static final long serialVersionUID = -626364334413266090L;

	public static final int PLAYER_SOURCE_URL = 0;
	public static final int PLAYER_SOURCE_SERVICEURL = 1;
	public static final int PLAYER_SOURCE_LAN_IP = 2;
	public static final int PLAYER_SOURCE_RTC = 3;
	public static final int PLAYER_SOURCE_P2P = 4;
	/**
	 * Has the same value 2 as PLAYER_SOURCE_LAN_IP, so nPlayerSource alone cannot tell a local
	 * file from a LAN address.
	 */
	public static final int PLAYER_SOURCE_LOCALFILE = 2;

	public static final int PLAYER_TS_TYPE_UDP = 0;
	public static final int PLAYER_TS_TYPE_TCP = 1;

	public static final int PLAYER_FLAG_ENABLE_HWDEC = 0x01;
	public static final int PLAYER_FLAG_ENABLE_NATIVERENDER = 0x02;
	public static final int PLAYER_FLAG_ENABLE_AUDIO = 0x04;
	public static final int PLAYER_FLAG_ENABLE_VIDEO = 0x08;
	/**
	 * Equals 0x0E: audio, video and native rendering; hardware decoding (0x01) and the
	 * 0x1000-and-up options stay off unless ORed in.
	 */
	public static final int PLAYER_FLAG_DEFAULT = PLAYER_FLAG_ENABLE_AUDIO|PLAYER_FLAG_ENABLE_VIDEO|PLAYER_FLAG_ENABLE_NATIVERENDER;
	public static final int PLAYER_FLAG_ENABLE_AUDIOMIXER = 0x1000;
	public static final int PLAYER_FLAG_ENABLE_NETEQ = 0x2000;
	public static final int PLAYER_FLAG_ENABLE_DENOISE = 0x4000;

	/**
	 * Scale choices are distinct bit values 0, 1, 2 and 4, while the two options below are plain
	 * indexes 0 and 1.
	 */
	public static final int TRANSCODING_SCALE_NONE = 0x00;
	public static final int TRANSCODING_SCALE_EVEN = 0x01;
	public static final int TRANSCODING_SCALE_HALF = 0x02;
	public static final int TRANSCODING_SCALE_QUAD = 0x04;
	public static final int TRANSCODING_OPTION_BITRATE = 0;
	public static final int TRANSCODING_OPTION_RESOLUTION = 1;

	public String strUUID;
	public int nPlayTime;
	public int nRecordID;
	public int nSpeed;
	public String strUrl;
	public String strIP;
	public int nPort;
	public int nNatPort;
	public String strNatIP;
	public int nPlayerSource;
	/**
	 * Takes PLAYER_FLAG_* bits; it starts at 0, not PLAYER_FLAG_DEFAULT, so no feature bit is set
	 * until the caller sets one.
	 */
	public int nFlags;
	public int nTranscodingScale;
	public int nTranscodingOption;
	public int nStretchType;
	public int nBoxblur;
	public int nTsType;

	public Surface surface;

	public int nDecryptSessionId;
}
