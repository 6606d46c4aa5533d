/*
 * Holds the settings handed to JniIntf.StartCapture and SwitchCaptureSource. CAPTURE_FLAG_* bits
 * choose which outputs and sources are on, and MEDIA_FLAG_* bits choose audio and video. The
 * remaining fields give the publish and record targets with their codec settings, the preview
 * surfaces and the NAT and session values; all fields are public and filled before the call.
 */
package com.syrino.cmf;

import android.graphics.SurfaceTexture;
import android.media.projection.MediaProjection;
import android.view.SurfaceHolder;

import java.io.Serializable;

public class AVCaptureParameters implements Serializable
{
	private static final long serialVersionUID = 100l;

	public static final int CAPTURE_FLAG_NONE = 0x00;
	public static final int CAPTURE_FLAG_ENABLE_PUBLISH = 0x01;
	public static final int CAPTURE_FLAG_ENABLE_RECORD = 0x02;
	public static final int CAPTURE_FLAG_ENABLE_PROJECTION = 0x04;
	/**
	 * Equals 0x03, only publish and record; projection, camera, UDP and other bits are not
	 * included and must be ORed in separately.
	 */
	public static final int CAPTURE_FLAG_ENABLE_ALL = CAPTURE_FLAG_ENABLE_PUBLISH|CAPTURE_FLAG_ENABLE_RECORD;
	public static final int CAPTURE_FLAG_ENABLE_EXTCAMERA = 0x08;
	public static final int CAPTURE_FLAG_ENABLE_UDP_PUBLISH = 0x40;
	public static final int CAPTURE_FLAG_ENABLE_LAN_UDP_PUBLISH = 0x80;
	public static final int CAPTURE_FLAG_ENABLE_BBR_PUBLISH = 0x100;
	public static final int CAPTURE_FLAG_ENABLE_NATIVECAMERA = 0x10;
	public static final int CAPTURE_FLAG_ENABLE_V4L2CAMERA = 0x200;
	public static final int CAPTURE_FLAG_ENABLE_FACE_RECOGNITION = 0x1000;

	public static final int MEDIA_FLAG_ENABLE_AUDIO = 0x01;
	public static final int MEDIA_FLAG_ENABLE_VIDEO = 0x02;
	public static final int MEDIA_FLAG_DEFAULT = MEDIA_FLAG_ENABLE_AUDIO|MEDIA_FLAG_ENABLE_VIDEO;

	/**
	 * Holds an OR of CAPTURE_FLAG_* bits; it starts at 0, so nothing is enabled until bits are
	 * set.
	 */
	public int captureFlags = CAPTURE_FLAG_NONE;
	public String publishServerAddr;
	public int publishServerPort;
	public VCodecParameters publishParameters;
	public String recordFilePath;
	public VCodecParameters recordParameters;
	public SurfaceTexture capturePreviewTexture;
	public SurfaceHolder capturePreviewHolder;
	public int enableAudioAmplitude;
	public MediaProjection projection;

	public int nNatPort;
	public String strNatIP;
	public String strUUID;
	public int nEncryptSessionId;

	public CaptureParameters captureParameters;
	/**
	 * Holds MEDIA_FLAG_* bits and defaults to 0x03, both audio and video.
	 */
	public int mediaFlags = MEDIA_FLAG_DEFAULT;
}
