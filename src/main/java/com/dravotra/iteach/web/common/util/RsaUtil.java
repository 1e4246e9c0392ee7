/*
 * Loads an RSA private key and public key once, when the class is first used, and keeps them in
 * static fields that every call shares. The public key's modulus and exponent are returned as hex,
 * and the private key decrypts byte arrays. Both keys are Java-serialized objects read from the
 * classpath. A load failure is logged and not rethrown, so that key field keeps its default null.
 */
package com.dravotra.iteach.web.common.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 本类提供web应用中与rsa加解密有关的接口方法，使用范围当前只限于： 1、获得公钥 2、用私钥解密
 * 
 * 
 */
public class RsaUtil {

	private static final Log log = LogFactory.getLog(RsaUtil.class);// 使用jakarta-commons-logging
	
	private static RSAPrivateKey prk;
	
	private static RSAPublicKey pbk;

	static {

		InputStream in = null;
		try {
			in = RsaUtil.class.getResourceAsStream("/keypair/Skey_RSA_priv_for_web.dat");
			ObjectInputStream objectInputStream = new ObjectInputStream(in);
			prk = (RSAPrivateKey) objectInputStream.readObject();
			if (log.isDebugEnabled()) {//调试时使用
				log.debug("rsa\u02fd\u053f\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\u0279\ufffd...");
			}
		} catch (FileNotFoundException e) {
			log.error(e);
		} catch (IOException e) {
			log.error(e);
		} catch (ClassNotFoundException e) {
			log.error(e);
		}finally{
			if(in!=null){
		         try {
				in.close();
				in = null;
			} catch (IOException e) {
				log.error(e);
			}
			}
		}
		try {
			in = RsaUtil.class.getResourceAsStream("/keypair/Skey_RSA_pub_for_web.dat");
			ObjectInputStream objectInputStream = new ObjectInputStream(in);
			pbk = (RSAPublicKey) objectInputStream.readObject();
			if (log.isDebugEnabled()) {
				log.debug("rsa\ufffd\ufffd\u053f\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\u0279\ufffd...");
			}
		} catch (FileNotFoundException e) {
			log.error(e);
		} catch (IOException e) {
			log.error(e);
		} catch (ClassNotFoundException e) {
			log.error(e);
		}finally{
			if(in!=null){
		         try {
				in.close();
			} catch (IOException e) {
				log.error(e);
			}
			}
		}

	}

	/**
	 * 用私钥解密，使用rsa方式解密
	 * 
	 * @param ctext
	 *            经过rsa加密后的byte数组
	 * @return 解密后的原始内容
	 */
	public static String decText(byte[] ctext) throws UnsupportedEncodingException {
		// The bytes are read as a big-endian signed number, so a first byte of 0x80 or above gives
		// a negative value.
		BigInteger c = new BigInteger(ctext);
		if (log.isDebugEnabled()) {//调试时使用
			log.debug("rsa\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0123\ufffd" + c);
		}
		BigInteger d = prk.getPrivateExponent();
		BigInteger n = prk.getModulus();
		// Computes m = c^d mod n directly from the key's exponent and modulus, without going
		// through a Cipher.
		BigInteger m = c.modPow(d, n);
		// toByteArray keeps a leading zero byte when the top bit is set, and that byte decodes to
		// a NUL character in the text.
		byte[] mt = m.toByteArray();
		String text = new String(mt, "utf-8");
		StringBuffer sb = new StringBuffer(text);
		// The decoded characters are reversed before returning, so a decrypted "cba" yields "abc".
		return sb.reverse().toString();
	}

	/**
	 * 获得公钥模数
	 * 
	 * @return 以16进制字符串返回公钥模数
	 */
	public static String getPubModulus() {
		BigInteger n = pbk.getModulus();
		if (log.isDebugEnabled()) {//调试时使用
			log.debug("\ufffd\ufffd\u053f\u0123\ufffd\ufffd" + n);
		}
		return n.toString(16);
	}

	/**
	 * 获得公钥指数
	 * 
	 * @return 以16进制字符串返回公钥指数
	 */
	public static String getPubExponent() {
		BigInteger e = pbk.getPublicExponent();
		if (log.isDebugEnabled()) {//调试时使用
			log.debug("\ufffd\ufffd\u053f\u05b8\ufffd\ufffd" + e);
		}
		// Lowercase hex without leading zeros, so an exponent of 65537 becomes "10001".
		return e.toString(16);
	}

}
