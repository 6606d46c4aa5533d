/*
 * Video encoder settings that AVCaptureParameters holds separately for publishing and recording,
 * with a field-by-field equals and clone.
 */
package com.syrino.cmf;

import java.io.Serializable;

public class VCodecParameters implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public int width;
	public int height;
	public int framerate;
	public int bitrate;
	/**
	 * codec starts at 1, while every other field starts at 0.
	 */
	public int codec = 1;
	public int quality;
	public int gopnum;
	public int hwAccerate;
	public int presetOption;

	/**
	 * Takes a VCodecParameters, so only calls with that static type reach it; equals(Object), as
	 * used by collections, keeps Object's identity check. Compares all nine fields, and null gives
	 * false.
	 */
	public boolean equals(VCodecParameters r) {
		if(null == r) {
			return false;
		}

		if(r.width == this.width &&
				r.height == this.height &&
				r.framerate == this.framerate &&
				r.bitrate == this.bitrate &&
				r.codec == this.codec &&
				r.quality == this.quality &&
				r.gopnum == this.gopnum &&
				r.hwAccerate == this.hwAccerate &&
				r.presetOption == this.presetOption) {
			return true;
		}

		return false;
	}

	/**
	 * Builds a new instance and copies all nine int fields, so the copy shares nothing and
	 * changing it leaves the original as it was.
	 */
	@Override
	public VCodecParameters clone() {
		VCodecParameters result = new VCodecParameters();

		result.width = this.width;
		result.height = this.height;
		result.framerate = this.framerate;
		result.bitrate = this.bitrate;
		result.codec = this.codec;
		result.quality = this.quality;
		result.gopnum = this.gopnum;
		result.hwAccerate = this.hwAccerate;
		result.presetOption = this.presetOption;

		return result;
	}
}
