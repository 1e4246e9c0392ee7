/*
 * Encrypts and decrypts a token String with DES and carries the ciphertext as Base64 text, so it
 * can travel as a String; encryptDES and decryptDES are inverses.
 */
package com.dravotra.iteach.app.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * token的DES加密与解密,密文为Base64
 */
public class DES {

	private static final byte[] KEY = "dravotra".getBytes(StandardCharsets.US_ASCII);

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	public static String encryptDES(String source) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
		// The UTF-8 bytes are padded to a multiple of 8 before encryption: 5 input bytes give 8
		// cipher bytes and 12 Base64 characters.
		return Base64.getEncoder().encodeToString(cipher.doFinal(source.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decryptDES(String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DES"));
		// Throws if the text is not valid Base64 or if the padding does not check out after
		// decryption.
		return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
	}
}
