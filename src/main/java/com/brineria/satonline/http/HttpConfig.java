/*
 * Holds the settings for one HTTP request: the URL, sync or async dispatch, GET or POST, how
 * parameters and cookies are given, and whether the reply is wanted as a string or a stream. The
 * constructor fixes the URL and the modes. setRequestParams, setHeader and addCookie then attach
 * the payload, and the getters pass it on to the code that sends the request, as RequestUtil does
 * through HttpUtils. Each payload setter fills only the field that matches its mode, so a reader
 * should check the mode before reading those fields.
 */
package com.brineria.satonline.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class HttpConfig {

    public enum NetMethod {
        SYNC, ASYNC
    }

    public enum HttpMethod {
        GET, POST
    }

    /**
     * With NONE there are no body parameters. JSON and PLAIN choose which field setRequestParams
     * fills: JSON fills mRequestJson and PLAIN fills mRequestMap.
     */
    public enum ParamMethod {
        NONE, JSON, PLAIN
    }

    public enum ResponseMethod {
        RP_STREAM, RP_STRING
    }

    /**
     * Chooses which of mCookieMap or mCookieString addCookie fills. The default is COOKIE_MAP.
     */
    public enum CookieMethod {
        COOKIE_STRING, COOKIE_MAP
    }

    /**
     * This is an inner (non-static) class, so an instance can only be made through an existing
     * HttpConfig. It carries the reply either as a string or as an input stream.
     */
    public class HttpResponse {
        private String responseString;
        private InputStream inputStream;

        public String getResponseString() {
            return responseString;
        }

        public void setResponseString(String responseString) {
            this.responseString = responseString;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        public void setInputStream(InputStream inputStream) {
            this.inputStream = inputStream;
        }

    }

    /**
     * These are defaults. The constructor overwrites all of them except mCookieMethod, which stays
     * COOKIE_MAP until addCookie changes it.
     */
    private String mUrl = null;
    private NetMethod mNetMethod = NetMethod.SYNC;
    private HttpMethod mHttpMethod = HttpMethod.GET;
    private ParamMethod mParamMethod = ParamMethod.NONE;
    private ResponseMethod mResponseMethod = ResponseMethod.RP_STRING;
    private CookieMethod mCookieMethod = CookieMethod.COOKIE_MAP;

    /**
     * These stay null until setRequestParams is called with the matching mode.
     */
    private List<BasicNameValuePair> mRequestMap = null;
    private String mRequestJson = null;

    private Map<String, String> mHeaderMap = null;

    private Map<String, String> mCookieMap = null;
    private String mCookieString = null;

    /**
     * A null mode is stored as given, and toString skips null fields.
     */
    public HttpConfig(String url, NetMethod netMethod, HttpMethod httpMethod,
                      ParamMethod paramMethod, ResponseMethod reponseMhod) {
        mUrl = url;
        mNetMethod = netMethod;
        mHttpMethod = httpMethod;
        mResponseMethod = reponseMhod;
        mParamMethod = paramMethod;
    }

    public NetMethod getNetMethod() {
        return mNetMethod;
    }

    public HttpMethod getHttpMethod() {
        return mHttpMethod;
    }

    public ResponseMethod getResponseMethod() {
        return mResponseMethod;
    }

    public ParamMethod getmParamMethod() {
        return mParamMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * set request info , choose http method one of plain and json,if not chosing
     * any one, there is not request map and request json.
     *
     * @param map  request key/values when use plain.
     * @param json request json string.
     */
    public void setRequestParams(ParamMethod paramMethod, List<BasicNameValuePair> map,
                                 String json) {
        // The mode is stored even when it is NONE. With NONE, neither payload field is touched. A
        // value set by an earlier call stays in place, so after a switch from PLAIN to JSON the
        // old pair list can still be read through getRequestMap.
        mParamMethod = paramMethod;
        if (mParamMethod == ParamMethod.JSON) {
            mRequestJson = json;
        } else if (mParamMethod == ParamMethod.PLAIN) {
            mRequestMap = map;
        }
    }

    /**
     * @return a request json string
     */
    public String getRequestString() {
        return mRequestJson;
    }

    /**
     * @return a request map
     */
    public List<BasicNameValuePair> getRequestMap() {
        return mRequestMap;
    }

    public void setHeader(Map<String, String> header) {
        mHeaderMap = header;
    }

    public Map<String, String> getHeader() {
        return mHeaderMap;
    }

    /**
     * Works like setRequestParams: only the field that matches cookieMethod is replaced, and the
     * other keeps any earlier value. A null mode is stored, and neither field is filled.
     */
    public void addCookie(CookieMethod cookieMethod, Map<String, String> cookieMap, String cookie) {
        mCookieMethod = cookieMethod;
        if (mCookieMethod == CookieMethod.COOKIE_MAP) {
            mCookieMap = cookieMap;
        } else if (mCookieMethod == CookieMethod.COOKIE_STRING) {
            mCookieString = cookie;
        }

    }

    public String getCookiesString() {
        return mCookieString;
    }

    public Map<String, String> getCookieMap() {
        return mCookieMap;
    }

    /**
     * Builds one debug line by joining each non-null setting, with no separator between sections.
     * Header and cookie maps come out as runs of key=value&, so headers {a=1} give "a=1&". Request
     * pairs are written as a key label followed by a value label.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (null != mUrl) {
            stringBuilder.append("url is  ==== > " + mUrl);
        }
        if (null != mHttpMethod) {
            stringBuilder.append("mHttpMethod is  ==== > " + mHttpMethod);
        }
        if (null != mParamMethod) {
            stringBuilder.append("mParamMethod is  ==== > " + mParamMethod);
        }
        if (null != mResponseMethod) {
            stringBuilder.append("mResponseMethod is  ==== > " + mResponseMethod);
        }
        if (null != mCookieMethod) {
            stringBuilder.append("mCookieMethod is  ==== > " + mCookieMethod);
        }
        if (null != mHttpMethod) {
            stringBuilder.append("mHttpMethod is  ==== > " + mHttpMethod);
        }
        if (null != mHeaderMap) {
            stringBuilder.append("mHeaderMap is  ==== >  as bellow");
            for (Map.Entry<String, String> entry : mHeaderMap.entrySet()) {
                stringBuilder
                        .append(entry.getKey() + "=" + entry.getValue() + "&");
            }
        }
        if (null != mRequestMap) {
            stringBuilder.append("requestMap is  ==== >  as bellow");
            for (BasicNameValuePair value : mRequestMap) {
                stringBuilder.append("key is  ==== > " + value.getName());
                stringBuilder.append("value is  ==== > " + value.getValue());
            }
        }
        if (null != mRequestJson) {
            stringBuilder.append("mRequestJson is  ==== > " + mRequestJson);
        }
        if (null != mCookieMap) {
            stringBuilder.append("mCookieMap is  ==== >  as bellow");
            for (Map.Entry<String, String> entry : mCookieMap.entrySet()) {
                stringBuilder
                        .append(entry.getKey() + "=" + entry.getValue() + "&");
            }
        }
        if (null != mCookieString) {
            stringBuilder.append("mCookieString is  ==== > " + mCookieString);

        }
        return stringBuilder.toString();
    }

}
