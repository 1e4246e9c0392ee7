/*
 * Fetches a URL's content as text decoded as UTF-8, rebuilds it line by line, prints it to
 * standard output and returns it.
 */
package com.dravotra.iteach.web.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 读取网页内容,并转换为字符串输出
 * 
 */
public class ReadURLUtil {

	/**
	 * 读取网页内容,并转换为字符串输出
	 * 
	 * @param uri
	 * @return
	 */
	public static String httpClientToStr(String uri) throws UnsupportedEncodingException, IOException {
		StringBuffer sb = new StringBuffer();
		URL url = new URL(uri);
		URLConnection connection = url.openConnection();
		connection.setDoOutput(true);
		// 获得返回结果
		InputStream l_urlStream = connection.getInputStream();
		// 用输入流构造reader
		BufferedReader l_reader = new BufferedReader(new InputStreamReader(l_urlStream, "UTF-8"));
		// 不为空就有内容
		while (true) {
			String sCurrentLine = l_reader.readLine();
			// A null from readLine means the stream has ended.
			if (sCurrentLine == null) {
				break;
			}
			// readLine drops line terminators, so each line gets "\r\n" appended, the last one
			// too: "a\nb" becomes "a\r\nb\r\n".
			sb.append(sCurrentLine).append("\r\n");
		}
		l_reader.close();
		System.out.println(sb.toString());
		return sb.toString();
	}
}
