/*
 * Posts form-encoded parameters to a URL and returns the response body as one string. Callers take
 * the shared instance from getInstance and call sendHttpPost, which passes the URL, the POST
 * method and the parameters to send. Each call to send opens its own connection, writes the body,
 * then reads and flattens the reply before disconnecting.
 */
package com.dravotra.iteach.web.common.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * 请求方法
 * @ClassName: HttpRequester
 */
public class HttpRequester {
	private static HttpRequester instance = new HttpRequester();
	private String defaultContentEncoding;

	/**
	 * 取得单例HttpRequester
	 * 
	 * @return
	 */
	public static HttpRequester getInstance() {
		return instance;

	}

	public HttpRequester() {
		this.defaultContentEncoding = Charset.defaultCharset().name(); // 取得操作系统默认的字符编码类型
	}

	/**
	 * 发送post方式请求
	 * 
	 * @param urlString
	 *            请求到服务器的路径
	 * @param params
	 *            post请求传输的数据
	 * @return 远程主机响应正文
	 * @throws Exception
	 */
	public String sendHttpPost(String urlString, Map<String, String> params) throws Exception {
		return send(urlString, "POST", params);
	}

	/**
	 * 发送http请求
	 * 
	 * @param urlString
	 *            请求到服务器的路径
	 * @param method
	 *            请求方式(post)
	 * @param parameters
	 *            请求数据
	 * @return 远程主机响应正文
	 * @throws Exception
	 */
	private String send(String urlString, String method, Map<String, String> parameters) throws Exception {
		// 远程主机的URL
		URL url = new URL(urlString);
		// A fresh connection is opened on every call, so no connection state is shared between
		// requests.
		HttpURLConnection url_con = (HttpURLConnection) url.openConnection();

		url_con.setDoOutput(true);
		// print parameters
		url_con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		StringBuffer param = new StringBuffer();
		int i = 0;
		// Builds key=value pairs joined by '&', with both sides UTF-8 URL-encoded, so {a=1, b=x y}
		// gives "a=1&b=x+y". A null map throws here and an empty one sends an empty body; pair
		// order follows the map's iteration order.
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			if (i > 0) {
				param.append("&");
			}
			param.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			i++;
		}
		// The body is written and the stream closed before the response is read; getInputStream
		// then completes the exchange and throws an IOException for an error HTTP status.
		PrintWriter out = new PrintWriter(url_con.getOutputStream());
		out.print(param.toString());
		out.flush();
		out.close();

		// 获取远程返回的数据
		BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(url_con.getInputStream(), "UTF-8"));
		StringBuffer buff = new StringBuffer();
		String line;
		// readLine already drops line ends; every space is also stripped and the lines are
		// concatenated, so a reply "a b\nc" comes back as "abc".
		while ((line = localBufferedReader.readLine()) != null) {
			String lineStr = line.replaceAll("\r", "");
			lineStr = lineStr.replace("\n", "");// remove [\n]
			lineStr = lineStr.replace(" ", "");// remove space
			buff.append(lineStr);
		}
		localBufferedReader.close();
		// 关闭远程连接
		url_con.disconnect();
		return buff.toString();
	}

	public String getDefaultContentEncoding() {
		return defaultContentEncoding;
	}

	public void setDefaultContentEncoding(String defaultContentEncoding) {
		this.defaultContentEncoding = defaultContentEncoding;
	}
}
