/*
 * Triple-DES (DESede) encryption to MIME Base64 text and the matching decryption. encrypt(String)
 * and deCrypt share the class-level key, while the two-argument encrypt takes its own. Encryption
 * returns null on failure.
 */
package com.dravotra.iteach.common;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

import java.util.Base64;

public class DesEncode {
    /**
     * Shared key for encrypt(String) and deCrypt; DESedeKeySpec in deCrypt needs at least 24 bytes
     * of it or key setup throws.
     */
    private static final String key = "";
    
    //日志管理
    private static final Logger log = Logger.getLogger(DesEncode.class);
    
    public static String encrypt(String text){
        String encrypted = null;
        try{
            SecretKey deskey = new SecretKeySpec(key.getBytes(""), "DESede");
            // The bare "DESede" name picks the provider's default mode and padding, so decryption
            // must use the same transformation string, as deCrypt does.
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE,deskey);
            // The MIME encoder breaks output into lines, and the MIME decoder in deCrypt skips
            // those line breaks, so the text round-trips.
            Base64.Encoder encode = Base64.getMimeEncoder();
            byte[] texts = text.getBytes("");
            encrypted = encode.encodeToString(cipher.doFinal(texts));
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return encrypted;
    }
    
    /**
     * Same steps as encrypt(String), but with a caller's key, and both key and text are converted
     * with the platform default charset.
     */
    public static String encrypt(String key,String src){
    	String encrypted = null;
    	try{
    		SecretKey deskey = new SecretKeySpec(key.getBytes(), "DESede");
    		Cipher cipher = Cipher.getInstance("DESede");
    		cipher.init(Cipher.ENCRYPT_MODE,deskey);
    		Base64.Encoder encode = Base64.getMimeEncoder();
    		encrypted = encode.encodeToString(cipher.doFinal(src.getBytes()));
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    	return encrypted;
    }

    /**
     * Uses the shared key only, so text from the two-argument encrypt under a different key will
     * not decrypt here.
     */
    public static String deCrypt(String src) {
    	String decrypted = "";
        try {
        	 Base64.Decoder base64Decode = Base64.getMimeDecoder();
             byte[] requestValue = base64Decode.decode(src);
             Cipher cipher = Cipher.getInstance("DESede");
             // The key is built through DESedeKeySpec and SecretKeyFactory here, unlike the raw
             // SecretKeySpec in encrypt; both yield a DESede key from the same bytes.
             DESedeKeySpec desKeySpec = new DESedeKeySpec(key.getBytes());
             SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
             SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
             
             //根据DES密钥初始化解密模式，即：Cipher.DECRYPT_MODE
             cipher.init(Cipher.DECRYPT_MODE, secretKey);
             byte[] ciphertext = cipher.doFinal(requestValue);
             decrypted = new String(ciphertext, "");
        } catch (Exception ex) {
        	ex.printStackTrace();
            // 解密失败，返回空串
        }    
        return decrypted;
    }    
    
	/**
	 * Round-trip demo: encrypt a sample string, print it, then decrypt and print.
	 */
	public static void main(String[] args){
		String ss = DesEncode.encrypt("qwert123,111111|qwert234,222222#127.0.0.1#290");
		System.out.println(ss);
		System.out.println(DesEncode.deCrypt(ss));
	}
}
