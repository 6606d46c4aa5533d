/*
 * Decodes the bytes as UTF-16LE and re-encodes the text as UTF-8; malformed input or an odd
 * trailing byte becomes a replacement character.
 */
package com.dalrobex.pclient.util;

import java.nio.charset.StandardCharsets;

/**
 * Converts the readers' text (UCS-2, little-endian) to UTF-8 bytes.
 */
public class UnicodeToUTF {

	public static byte[] UNICODE_TO_UTF8(byte[] unicode) {
		return new String(unicode, StandardCharsets.UTF_16LE).getBytes(StandardCharsets.UTF_8);
	}
}
