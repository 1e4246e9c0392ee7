/*
 * Static shortcuts that build an HttpConfig for common kinds of request and hand it to a new
 * HttpUtils. The async variants return at once and report through the ResponseListener. The
 * sendSmsSync variants wait until startSyncForString returns. getForUrl does not use HttpUtils and
 * reads a URL directly with java.net.URL.
 */
package com.brineria.satonline.http;

import android.app.Activity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

import com.brineria.satonline.http.HttpConfig.HttpMethod;
import com.brineria.satonline.http.HttpConfig.NetMethod;
import com.brineria.satonline.http.HttpConfig.ParamMethod;
import com.brineria.satonline.http.HttpConfig.ResponseMethod;
import com.brineria.satonline.http.HttpUtils.ResponseListener;

public class RequestUtil {
    private static String TAG = "RequestUtil";

    public static void sendGetRequest(String url,
                                      ResponseListener responseListener) {
        // ParamMethod.PLAIN is set, but setRequestParams is never called. The request map
        // therefore stays null, and only what is already in the url goes with the GET.
        HttpConfig httpConfig = new HttpConfig(url, NetMethod.ASYNC,
                HttpMethod.GET, ParamMethod.PLAIN, ResponseMethod.RP_STRING);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.startAsync(httpConfig, responseListener);
    }

    public static void sendPostRequest(String url,
                                       List<BasicNameValuePair> parammap, ResponseListener responseListener) {
        HttpConfig httpConfig = new HttpConfig(url, NetMethod.ASYNC,
                HttpMethod.POST, ParamMethod.PLAIN, ResponseMethod.RP_STRING);
        // Reading the mode back from the config passes PLAIN, so parammap is stored and the empty
        // JSON string is dropped.
        httpConfig.setRequestParams(httpConfig.getmParamMethod(), parammap, "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.startAsync(httpConfig, responseListener);
    }

    public static void sendPostRequestActivity(Activity activity, String url,
                                               List<BasicNameValuePair> parammap, ResponseListener responseListener) {
        HttpConfig httpConfig = new HttpConfig(url, NetMethod.ASYNC,
                HttpMethod.POST, ParamMethod.PLAIN, ResponseMethod.RP_STRING);
        httpConfig.setRequestParams(httpConfig.getmParamMethod(), parammap, "");
        HttpUtils httpUtils = new HttpUtils();
        // Works like sendPostRequest, except that the activity is also passed to startAsync.
        httpUtils.startAsync(httpConfig, responseListener, activity);
    }

    public static void sendPost(HttpPost httpPost, ResponseListener responseListener) {
        HttpUtils httpUtils = new HttpUtils();
        // The caller builds the HttpPost, so the URL, headers and entity all come from the caller.
        // No HttpConfig is used.
        httpUtils.startPostAsync(httpPost, responseListener);
    }

    public static String sendSmsSync(String url) {
        HttpConfig httpConfig = new HttpConfig(url, NetMethod.SYNC,
                HttpMethod.GET, ParamMethod.PLAIN, ResponseMethod.RP_STRING);
        HttpUtils httpUtils = new HttpUtils();
        return httpUtils.startSyncForString(httpConfig);
    }

    /**
     * Blocks the caller as sendSmsSync(String) does, then hands the reply to the listener on the
     * caller's thread.
     */
    public static void sendSmsSync(String url, ResponseListener responseListener) {
        HttpConfig httpConfig = new HttpConfig(url, NetMethod.SYNC,
                HttpMethod.GET, ParamMethod.PLAIN, ResponseMethod.RP_STRING);
        HttpUtils httpUtils = new HttpUtils();
        String response = httpUtils.startSyncForString(httpConfig);
        // A null reply is the only sign of failure, and it is reported as
        // HttpUtils.NETWORK_FAILURE.
        if (response != null) {
            responseListener.onSuccess(response);
        } else {
            responseListener.onFail(HttpUtils.NETWORK_FAILURE);
        }
    }

    //get请求返回结果
    public static String getForUrl(String getUrl) {
        // Stays empty when opening or reading the URL throws. An empty body gives null instead,
        // because the first readLine returns null.
        String result = "";
        try {
            URL url = new URL(getUrl);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    new BufferedInputStream(url.openStream())));
            // The whole body is read, with its lines joined by '\n'.
            result = in.readLine();
            if (result != null) {
                StringBuilder body = new StringBuilder(result);
                String line;
                // readLine strips line endings, so a body of "a\r\nb\n" comes back as "a\nb", with
                // the last line ending dropped.
                while ((line = in.readLine()) != null) {
                    body.append('\n').append(line);
                }
                result = body.toString();
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public enum RESPONSE_STATE {
        OK, ERROR, NO_MORE;
        /**
         * Maps 0, 1 and 2 to OK, ERROR and NO_MORE by their order of declaration. Any other value,
         * such as -1 or 5, falls back to ERROR. Reordering the constants would change what stored
         * numbers mean.
         */
        public static RESPONSE_STATE fromInt(int ordinal) {
            for (RESPONSE_STATE rp : RESPONSE_STATE.values()) {
                if (ordinal == rp.ordinal()) {
                    return rp;
                }
            }
            return ERROR;
        }
    }

}
