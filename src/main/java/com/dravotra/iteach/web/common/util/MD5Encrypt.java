package com.dravotra.iteach.web.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Final static helper that turns a string into its MD5 digest written as hex.
 */
public final class MD5Encrypt {

	/** The MD5 of the text's UTF-8 bytes in lowercase hex (32 characters). */
	public static String md5Encode(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				// b & 0xff turns the signed byte into 0..255, so -1 prints as ff. %02x pads to two
				// characters, so 10 prints as 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this checked exception is not expected and
			// is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
