package com.dravotra.iteach.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.dravotra.iteach.app.common.DES;
import com.dravotra.iteach.app.common.TokenDecryptUtil;
import com.dravotra.iteach.app.common.bean.RequestTokenBean;
import com.dravotra.iteach.web.common.util.RsaUtil;

import java.math.BigInteger;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * DESede of DesEncode, the RSA decryption of RsaUtil (key pair of the tests under test resources keypair/) and
 * the token of TokenDecryptUtil (AES/GCM in app.common.DES).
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

	/**
	 * The token is AES/GCM, under the key that the system property names, over login name, password and time joined
	 * by the separator, a blank literal in the first commit: the decrypted text is split into single characters, the
	 * first three taken as the three fields. A token is read only under the key it was made with.
	 */
	@Test
	public void tokenRoundTripsUnderTheConfiguredKey() throws Exception {
		System.setProperty(DES.KEY_PROPERTY, Base64.getEncoder().encodeToString("0123456789abcdef".getBytes("US-ASCII")));
		try {
			String token = TokenDecryptUtil.encryptToken("stu01", "pw", 1700000000000L);
			assertNotEquals("stu01pw1700000000000", token);
			assertEquals("stu01pw1700000000000", DES.decryptDES(token));
			RequestTokenBean bean = TokenDecryptUtil.decryptToken(token);
			assertEquals("s", bean.getLoginName());
			assertEquals("t", bean.getPassword());
			assertEquals("u", bean.getRequestTime());
			assertNull(TokenDecryptUtil.decryptToken("not a token"));

			System.setProperty(DES.KEY_PROPERTY, Base64.getEncoder().encodeToString("fedcba9876543210".getBytes("US-ASCII")));
			assertNull(TokenDecryptUtil.decryptToken(token));
		} finally {
			System.clearProperty(DES.KEY_PROPERTY);
		}
	}
}
