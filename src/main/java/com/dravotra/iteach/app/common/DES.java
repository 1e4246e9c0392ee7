/*
 * Encrypts a string to Base64 of a random 12-byte IV followed by the AES-GCM ciphertext and its
 * 128-bit tag, and decrypts that form back. The key is read from the system property on every
 * call.
 */
package com.dravotra.iteach.app.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * token的加密与解密,密文为Base64。类名和方法名是调用方所用的,加密为AES/GCM(随机IV在前);
 * 密钥取系统属性iteach.token.key(Base64编码的16、24或32字节),未设置时不加密也不解密(抛出异常)。
 */
public class DES {

	public static final String KEY_PROPERTY = "iteach.token.key";

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";

	private static final int IV_LENGTH = 12;

	private static final SecureRandom RANDOM = new SecureRandom();

	private static SecretKeySpec key() {
		return new SecretKeySpec(Base64.getDecoder().decode(System.getProperty(KEY_PROPERTY)), "AES");
	}

	public static String encryptDES(String source) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		byte[] iv = new byte[IV_LENGTH];
		// A fresh IV each call makes the same token encrypt differently every time.
		RANDOM.nextBytes(iv);
		cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
		byte[] encrypted = cipher.doFinal(source.getBytes(StandardCharsets.UTF_8));
		// E.g. a 10-byte UTF-8 source gives 10 + 16 tag bytes, 38 bytes with the IV, so 52 Base64
		// characters.
		return Base64.getEncoder().encodeToString(ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array());
	}

	public static String decryptDES(String encrypted) throws Exception {
		byte[] token = Base64.getDecoder().decode(encrypted);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The IV is taken from the first 12 bytes; doFinal checks the tag and throws if the data
		// or the key differ.
		cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, token, 0, IV_LENGTH));
		return new String(cipher.doFinal(token, IV_LENGTH, token.length - IV_LENGTH), StandardCharsets.UTF_8);
	}
}
