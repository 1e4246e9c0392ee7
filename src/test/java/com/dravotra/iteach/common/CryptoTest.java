package com.dravotra.iteach.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.dravotra.iteach.app.common.DES;
import com.dravotra.iteach.web.common.util.RsaUtil;

import java.math.BigInteger;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * DESede of DesEncode, the RSA decryption of RsaUtil (key pair of the tests under test resources keypair/) and
 * the token DES.
 */
public class CryptoTest {

	@Test
	public void desEncodeEncryptsWithAGivenKey() throws Exception {
		String key = "0123456789abcdefghijklmn";
		String encrypted = DesEncode.encrypt(key, "qwert123,111111#127.0.0.1#290");
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "DESede"));
		assertEquals("qwert123,111111#127.0.0.1#290",
				new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted))));
	}

	/** Its own key and charset are blank literals in the first commit: encrypt(text) and deCrypt give nothing. */
	@Test
	public void desEncodeWithItsBlankKeyGivesNothing() {
		assertNull(DesEncode.encrypt("qwert123"));
		assertEquals("", DesEncode.deCrypt(DesEncode.encrypt("0123456789abcdefghijklmn", "qwert123")));
	}

	@Test
	public void rsaDecryptsWhatItsPublicKeyEncrypted() throws Exception {
		// as the page's RSA script does: the text reversed, raised to the public exponent
		String text = "secret-pass1";
		BigInteger m = new BigInteger(1, new StringBuilder(text).reverse().toString().getBytes("utf-8"));
		BigInteger c = m.modPow(new BigInteger(RsaUtil.getPubExponent(), 16), new BigInteger(RsaUtil.getPubModulus(), 16));
		assertEquals(text, RsaUtil.decText(c.toByteArray()));
	}

	@Test
	public void tokenDesRoundTrips() throws Exception {
		String token = "student01@2024|1700000000000";
		String encrypted = DES.encryptDES(token);
		assertNotEquals(token, encrypted);
		assertEquals(token, DES.decryptDES(encrypted));
	}
}
