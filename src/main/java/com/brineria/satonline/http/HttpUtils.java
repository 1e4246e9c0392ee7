package com.brineria.satonline.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import com.brineria.satonline.http.HttpConfig.HttpMethod;
import com.brineria.satonline.http.HttpConfig.ParamMethod;
import com.brineria.satonline.http.HttpConfig.ResponseMethod;

/**
 * Sends the requests an HttpConfig describes. The asynchronous calls run on a worker thread and
 * call their listener back on the main thread.
 */
public class HttpUtils {

	public interface ResponseListener {
		void onSuccess(String response);

		void onSuccess(InputStream inputStream);

		/** The request failed; the message can be shown to the user. */
		void onFail(String message);
	}

	/** http only: Android's own org.apache.http.conn.ssl classes hide the ones HttpClient's SSL socket factory needs. */
	private static final CloseableHttpClient client = HttpClients.custom()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(10 * 1000).setSocketTimeout(30 * 1000).build()).build();
	/** What a listener's onFail is told when the request could not be sent or read. */
	static final String NETWORK_FAILURE = "网络不给力，请检查网络后重试";
	/** One request at a time, in the order sent: a list reloaded after a delete shows the deletion. */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public void startAsync(HttpConfig httpConfig, ResponseListener listener) {
		async(null, httpConfig, listener, null);
	}

	/** As startAsync(HttpConfig, ResponseListener); nothing is called back once the activity is finishing. */
	public void startAsync(HttpConfig httpConfig, ResponseListener listener, Activity activity) {
		async(null, httpConfig, listener, activity);
	}

	public void startPostAsync(HttpPost httpPost, ResponseListener listener) {
		async(httpPost, null, listener, null);
	}

	/** The body of the reply, or null if the request failed. */
	public String startSyncForString(HttpConfig httpConfig) {
		try {
			return new String(send(request(httpConfig)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/** Posts the pairs as a form and waits for the reply's body; null if the request failed. */
	public static String postByHttpClient(Context context, String url, NameValuePair... params) {
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(Arrays.asList(params), "UTF-8"));
			return new String(send(httpPost), StandardCharsets.UTF_8);
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}

	private static HttpUriRequest request(HttpConfig httpConfig) throws IOException {
		if (httpConfig.getHttpMethod() == HttpMethod.GET) {
			return new HttpGet(httpConfig.getUrl());
		}
		HttpPost httpPost = new HttpPost(httpConfig.getUrl());
		if (httpConfig.getmParamMethod() == ParamMethod.PLAIN && httpConfig.getRequestMap() != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(httpConfig.getRequestMap(), "UTF-8"));
		} else if (httpConfig.getmParamMethod() == ParamMethod.JSON && httpConfig.getRequestString() != null) {
			httpPost.setEntity(new StringEntity(httpConfig.getRequestString(), ContentType.APPLICATION_JSON));
		}
		return httpPost;
	}

	/** The body of a 200 reply; any other status throws with a message for the user. */
	public static byte[] send(HttpUriRequest request) throws IOException {
		CloseableHttpResponse response = client.execute(request);
		try {
			int status = response.getStatusLine().getStatusCode();
			if (status != 200) {
				throw new HttpResponseException(status, "服务器出错了（" + status + "），请稍后再试");
			}
			HttpEntity entity = response.getEntity();
			return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
		} finally {
			response.close();
		}
	}

	private static void async(final HttpUriRequest httpRequest, final HttpConfig httpConfig,
			final ResponseListener listener, final Activity activity) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] body = send(httpRequest != null ? httpRequest : request(httpConfig));
					if (httpConfig != null && httpConfig.getResponseMethod() == ResponseMethod.RP_STREAM) {
						callBack(listener, activity, null, new ByteArrayInputStream(body), null);
					} else {
						callBack(listener, activity, new String(body, StandardCharsets.UTF_8), null, null);
					}
				} catch (HttpResponseException e) {
					callBack(listener, activity, null, null, e.getReasonPhrase());
				} catch (IOException | IllegalArgumentException e) {
					callBack(listener, activity, null, null, NETWORK_FAILURE);
				}
			}
		});
	}

	private static void callBack(final ResponseListener listener, final Activity activity, final String response,
			final InputStream inputStream, final String failure) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (activity != null && activity.isFinishing()) {
					return;
				} else if (failure != null) {
					listener.onFail(failure);
				} else if (inputStream != null) {
					listener.onSuccess(inputStream);
				} else {
					listener.onSuccess(response);
				}
			}
		});
	}
}
