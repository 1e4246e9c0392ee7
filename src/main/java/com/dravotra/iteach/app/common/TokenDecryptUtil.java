/*
 * Packs a login name, password and request time into one string and passes it through DES, and
 * turns a decrypted token back into a RequestTokenBean. Both directions print the stack trace and
 * return null on any failure.
 */
package com.dravotra.iteach.app.common;

import com.dravotra.iteach.app.common.bean.RequestTokenBean;

/**
 * token加密与解密
 *
 */
public class TokenDecryptUtil {

	/**
	 * Returns null if DES.decryptDES returns null or throws, so callers must null-check before
	 * reading the bean.
	 */
	public static RequestTokenBean decryptToken(String token){
		try {
			String decryptToken=DES.decryptDES(token);
			if(decryptToken!=null){
				// Fields are read by position, so indexes 0, 1 and 2 must match the append order
				// in encryptToken; too few pieces throws, which the catch turns into null.
				String[] dec=decryptToken.split("");
				RequestTokenBean rb=new RequestTokenBean();
				rb.setLoginName(dec[0]);
				rb.setPassword(dec[1]);
				rb.setRequestTime(dec[2]);
				return rb;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String encryptToken(String loginName,String password,long requestTime){
		
		String encryptToken=null;
		try {
			String source = new StringBuilder().append(loginName).append("").append(password).append("").append(requestTime).toString();
			encryptToken=DES.encryptDES(source);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptToken;
	
		 
	}
	
	public static void main(String[] args) {
		String source=encryptToken("", "", System.currentTimeMillis());
		System.out.println(source);
		RequestTokenBean rb=decryptToken(source);
		System.out.println(new StringBuilder().append(rb.getLoginName()).append(rb.getPassword()).append(rb.getRequestTime()).toString());
	}
	
}
