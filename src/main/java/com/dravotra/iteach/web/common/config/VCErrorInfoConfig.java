/*
 * Maps error codes to entries of a properties file whose path comes from LoadWebConfig, where each
 * value holds a system code and a message separated by "@". getConfig creates the instance on its
 * first call while holding the class lock, and construction loads the file once; nothing reloads
 * it later. The two lookup methods split the stored value on "@" and return its first part or its
 * second part.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.log.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class VCErrorInfoConfig {
	/**
	 * Logger for this class
	 */
	private static Logger logger = LoggerFactory.getLogger(VCErrorInfoConfig.class);

	private static VCErrorInfoConfig instance = null;

	/**
	 * Stays empty if the file is missing or fails to load, and then both lookups return null for
	 * every code.
	 */
	private Properties p = new Properties();

	private VCErrorInfoConfig() {
		load();
	}

	/**
	 * @return VCErrorInfoConfig
	 */
	public static synchronized VCErrorInfoConfig getConfig() {
		if (instance == null) {
			instance = new VCErrorInfoConfig();
		}
		return instance;
	}

	/**
	 * 加载错误码配置文件
	 */
	private void load() {
		if (logger.isDebugEnabled()) {
			logger.debug("enter VCErrorInfoConfig class load method!");
		}
		InputStream inStream = null;
		try {
			File file = new File(LoadWebConfig.getConfig().getVCErrorCodeFile());
			// Returning here still runs the finally block, where inStream is null, so nothing is
			// closed.
			if (!file.exists()) { 
				System.err.println("[Warning] VCErrorCode File Not Found!!!");
				logger.error("Load VCErrorCode.properties Error!");
				return;
			} else {
				inStream = new FileInputStream(file);
				p.load(inStream);
			}
		} catch (Exception e) {
			logger.error("Load VCErrorCode.properties Error!", e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception e) {
					logger.error("Close InputStream Error!", e);
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("exit VCErrorInfoConfig class load method!");
		}
	}

	/**
	 * @param errorCode
	 * @return 配置值中"@"前的部分
	 */
	public String getSystemErrCode(String errorCode) {
		String systemErrorCode = null;
		// For a stored value "E100@Timeout" this returns "E100". A value with no "@" is returned
		// whole, and an unknown code gives null.
		String erromessage = p.getProperty(errorCode);
		if ((erromessage != null) && (erromessage != null)) {
			String[] splitStr = erromessage.split("@");
			systemErrorCode = splitStr[0];
		}
		return systemErrorCode;
	}

	/**
	 * @param errorCode
	 * @return 配置值中"@"后的部分，没有时为整个值
	 */
	public String getErrMessage(String errorCode) {
		String errMessage = null;
		// split drops trailing empty strings, so "E100@" yields one element and "E100" comes back
		// as the message. "E100@Timeout" yields "Timeout", and "a@b@c" yields "b".
		String erromessage = p.getProperty(errorCode);
		if ((erromessage != null) && (erromessage != null)) {
			String[] splitStr = erromessage.split("@");
			if (splitStr != null && splitStr.length > 1) {
				errMessage = splitStr[1];
			} else {
				errMessage = splitStr[0];
			}
		}
		return errMessage;
	}
}
