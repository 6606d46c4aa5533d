/*
 * Plain serializable holder of capture source, camera and audio encoder settings, filled field by
 * field by its user.
 */
package com.syrino.cmf;

import java.io.Serializable;

/**
 * Source and audio settings of a capture, part of AVCaptureParameters; the USB fields name the
 * USB camera when one is used.
 */
public class CaptureParameters implements Serializable
{
	/**
	 * A fixed id stops Java serialization from computing one from the class shape, so compatible
	 * field changes keep older serialized data readable.
	 */
	private static final long serialVersionUID = 100l;

	public int usbVid;
	public int usbPid;
	public int usbFd;
	public String usbFsName;

	public int videoSrcWidth;
	public int videoSrcHeight;
	public int videoSrcFPS;
	public int videoSrcOrientation;
	public int cameraId;

	public int audioCodecType;
	public int audioBitrate;
	public int audioSamplerate;
	public int audioBitsPerSample;
	public int audioChannels;
	public int audioEncComplex;
	public int audioEnableAEC;
	public int audioEnableAGC;
	public int audioEnableNS;

	public String overlayCmdParam;
}
