/*
 * Runs one HTTP GET, POST, PUT or PATCH on its own thread and reports the response body or an
 * error code to a callback. A verb method stores the request kind, URL and body, then starts the
 * thread. run checks connectivity, builds a fresh client and request, executes it, reads the body
 * line by line, and reports once from its finally block. Each request carries a timestamp header
 * shifted by a stored server-minus-local difference, which successful responses refresh from the
 * servertimestamp header; with auth on, a sign and an access key header are added too. The
 * callback, auth flag and query params are read on the worker thread, so they should be set before
 * the verb call.
 */
package com.belvavan.haoyun.base.http.impl;

import android.text.TextUtils;
import android.util.Log;

import com.belvavan.haoyun.base.http.callback.HttpSimpleRequestCallback;
import com.belvavan.haoyun.base.http.interfaces.HttpSimpleRequest;
import com.belvavan.haoyun.base.util.MD5Helper;
import com.belvavan.haoyun.common.app.HaoyunApplication;
import com.belvavan.haoyun.common.check.NetWorkCheckUtils;
import com.belvavan.haoyun.common.setting.CommonSettings;
import com.belvavan.haoyun.common.util.DLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientSimple extends Thread implements HttpSimpleRequest {

    private static final String TAG = "HttpClientSimple";

    /**
     * May be null, in which case run finishes without reporting anything; when set, it is invoked
     * on this worker thread, not on the caller's thread.
     */
    private HttpSimpleRequestCallback mCallback;
    /**
     * 1 is GET, 2 is POST, 3 is PUT and 4 is PATCH; createHttpRequestInstance branches on this
     * value.
     */
    private int mRequestType;
    private String mUrl;
    /**
     * Built anew for each run and shut down and nulled in run's finally block.
     */
    private HttpClient mHttpClient;
    private HttpRequestBase mHttpRequest;
    /**
     * Body for POST, PUT and PATCH; a null value makes request building fail with 801703, while
     * GET ignores it.
     */
    private byte[] mSenddata;
    /**
     * When true, the request gets sign and accessKey headers.
     */
    private boolean mNeedAuth;
    /**
     * Used only as part of the signed string; the URL itself is not changed by it here.
     */
    private String mQueryParams;

    @Override
    public void setQueryParams(String queryParams) {
        mQueryParams = queryParams;
    }

    @Override
    public void get(String url) {
        mRequestType = 1;
        mUrl = url;
        this.startRequest();
    }

    @Override
    public void post(String url, byte[] postData) {
        mRequestType = 2;
        mUrl = url;
        mSenddata = postData;
        this.startRequest();
    }

    @Override
    public void patch(String url, byte[] postData) {
        mRequestType = 4;
        mUrl = url;
        mSenddata = postData;
        this.startRequest();
    }

    @Override
    public void put(String url, byte[] putData) {
        mRequestType = 3;
        mUrl = url;
        mSenddata = putData;
        this.startRequest();
    }

    /**
     * Thread.start throws if this thread has already run, and that exception is caught here, so a
     * later verb call on a finished instance sends nothing.
     */
    private void startRequest() {
        try {
            if (!this.isAlive()) {
                this.start();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void run() {
        // Zero means success; any other value reaches onError in the finally block below.
        int errorCode = -1;
        String errorDetail = null;
        HttpResponse httpResponse = null;
        StringBuilder resultSb = new StringBuilder();

        // This check sits before the try, so its early return skips the finally block and has to
        // report 801819 with an empty detail itself.
        boolean isNetworkAvailable = NetWorkCheckUtils.isNetworkAvailable(HaoyunApplication.getApp());
        if (!isNetworkAvailable) {
            errorCode = 801819;
            if (null != mCallback) {
                mCallback.onError(errorCode, "", this);
            }
            return;
        }

        try {
            // A nonzero return leaves through the finally block, which reports the code along with
            // the detail set here.
            errorCode = createHttpClientInstance();
            if (errorCode != 0) {
                errorDetail = "carete http client instance failed";
                return;
            }

            errorCode = createHttpRequestInstance();
            if (errorCode != 0) {
                errorDetail = "create http request instance failed";
                return;
            }

            // Not successful until the response body has been read
            errorCode = -1;
            errorDetail = null;
            try {
                // Protocol and I/O failures give 801701 and any other exception gives 801702; the
                // request is aborted, httpResponse stays null, the body branch is skipped and
                // finally reports the error.
                httpResponse = mHttpClient.execute(mHttpRequest);
            } catch (ClientProtocolException e) {
                errorCode = 801701;
                errorDetail = e.getMessage();
                mHttpRequest.abort();
            } catch (IOException e) {
                errorCode = 801701;
                errorDetail = e.getMessage();
                mHttpRequest.abort();
            } catch (Exception e) {
                errorCode = 801702;
                errorDetail = e.getMessage();
                mHttpRequest.abort();
            }
            if (null != httpResponse) {
                int nStatusCode = httpResponse.getStatusLine().getStatusCode();
                // Only 2xx responses update the stored time difference.
                if (nStatusCode >= 200 && nStatusCode < 300) {
                    // Store the difference between server time and local time
                    long serverTime = 0;
                    Header header = httpResponse.getFirstHeader("servertimestamp");
                    if (header != null) {
                        String timeStr = header.getValue();
                        DLog.d(TAG, "response | header , serverTime : " + timeStr);
                        if (timeStr != null) {
                            try {
                                serverTime = Long.parseLong(timeStr);
                            } catch (NumberFormatException e) {
                                serverTime = 0;
                            }
                        }
                    }
                    // Both times are in seconds: if servertimestamp is 1000 while local seconds
                    // are 990, a difference of 10 is stored and later requests add it.
                    long localTime = System.currentTimeMillis() / 1000;
                    long diffTime = serverTime - localTime;
                    DLog.d(TAG, "onStart | diffTime : " + diffTime);
                    // Without a server time the stored difference stays as it was.
                    if (serverTime != 0) {
                        CommonSettings.HttpSetting.setLong(CommonSettings.HttpSetting.SERVER_LOCAL_DIFFER_TIME, diffTime);
                    }
                } else {
                    // A non-2xx status becomes the error code itself, and the body read below
                    // becomes its detail.
                    errorCode = nStatusCode;
                    errorDetail = "http status error";
                }

                InputStream inputStream = null;
                try {
                    // The body is read for error statuses as well as successes; readLine drops
                    // line breaks, so the lines are joined without them, decoded with the platform
                    // default charset.
                    inputStream = httpResponse.getEntity().getContent();
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(inputStream));
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        resultSb.append(line);
                    }
                    Log.d(TAG, "run http response : " + nStatusCode + " detail : " + resultSb.toString());
                    if (nStatusCode >= 200 && nStatusCode < 300) {
                        // Only a 2xx status whose body was read completely ends with errorCode 0.
                        errorCode = 0;
                    } else {
                        errorDetail = resultSb.toString();
                    }
                } catch (Exception e) {
                    // A failure while reading overrides any status code set above.
                    errorCode = 801702;
                    errorDetail = e.getMessage();
                    mHttpRequest.abort();
                } finally {
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            if (null != mHttpClient) {
                // The connections are released before the callback runs, so the callback never
                // sees a live client.
                mHttpClient.getConnectionManager().shutdown();
                mHttpClient = null;
            }
            // Any run that gets past the network check reports exactly once, through either
            // onError or onResult.
            if (errorCode != 0) {
                if (null != mCallback) {
                    mCallback.onError(errorCode, errorDetail, this);
                }
            } else {
                if (null != mCallback) {
                    // The joined body is turned back into bytes with the platform default charset.
                    mCallback.onResult(resultSb.toString().getBytes(), this);
                }

            }
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void setHttpCallback(HttpSimpleRequestCallback callback) {
        this.mCallback = callback;
    }


    @Override
    public void setNeedAuth(boolean needAuth) {
        this.mNeedAuth = needAuth;
    }

    /**
     * Builds mHttpRequest for mRequestType and adds the timestamp and optional auth headers;
     * returns 0 on success, 801706 when the request object cannot be built from the URL, or 801703
     * when a body is needed but missing.
     */
    private int createHttpRequestInstance() {
        String methodType = null;
        if (mRequestType == 1) {
            methodType = "GET";
            HttpGet httprequest;
            try {
                httprequest = new HttpGet(mUrl);
            } catch (Exception e) {
                DLog.e(TAG, "", e);
                return 801706;
            }
            mHttpRequest = httprequest;
        } else if (mRequestType == 2) {
            methodType = "POST";
            HttpPost httprequest;
            try {
                httprequest = new HttpPost(mUrl);
            } catch (Exception e) {
                return 801706;
            }

            // Requests with a body are always sent as JSON.
            httprequest.setHeader("Content-type", "application/json");

            ByteArrayEntity edEntity;
            try {
                if (mSenddata != null) {
                    edEntity = new ByteArrayEntity(mSenddata);
                    httprequest.setEntity(edEntity);
                } else {
                    DLog.d(TAG, "createHttpRequestInstance mPostData null");
                    return 801703;
                }
            } catch (Exception e) {
                return 801703;
            }
            mHttpRequest = httprequest;
        } else if (mRequestType == 3) {
            methodType = "PUT";
            HttpPut httprequest;
            try {
                httprequest = new HttpPut(mUrl);
            } catch (Exception e) {
                return 801706;
            }

            httprequest.setHeader("Content-type", "application/json");

            ByteArrayEntity edEntity;
            try {
                if (mSenddata != null) {
                    edEntity = new ByteArrayEntity(mSenddata);
                    httprequest.setEntity(edEntity);
                } else {
                    DLog.d(TAG, "createHttpRequestInstance mPostData null");
                    return 801703;
                }
            } catch (Exception e) {
                return 801703;
            }
            mHttpRequest = httprequest;
        } else if(mRequestType == 4){
            methodType = "PATCH";
            HttpPatch httprequest;
            try {
                httprequest = new HttpPatch(mUrl);
            } catch (Exception e) {
                return 801706;
            }

            httprequest.setHeader("Content-type", "application/json");

            ByteArrayEntity edEntity;
            try {
                if (mSenddata != null) {
                    edEntity = new ByteArrayEntity(mSenddata);
                    httprequest.setEntity(edEntity);
                } else {
                    DLog.d(TAG, "createHttpRequestInstance mPostData null");
                    return 801703;
                }
            } catch (Exception e) {
                return 801703;
            }
            mHttpRequest = httprequest;
        }


        // Local time corrected by the stored server time difference
        long timestamp = System.currentTimeMillis() / 1000;
        long differTime = CommonSettings.HttpSetting.getLong(CommonSettings.HttpSetting.SERVER_LOCAL_DIFFER_TIME);
        // Example: local seconds 990 plus a stored difference of 10 gives a timestamp header of
        // 1000.
        timestamp = timestamp + differTime;
        mHttpRequest.setHeader("timestamp", Long.toString(timestamp));
        if (mNeedAuth) {
            String securityKey = CommonSettings.OAUTH.getString(CommonSettings.OAUTH.SECURITY_KEY);
            // The signed string is the method name, the timestamp, the query params if non-empty,
            // then the security key, all hashed with MD5; for example, GET, 1000, "a=1" and key K
            // give the MD5 of "GET1000a=1K".
            String sign = methodType + Long.toString(timestamp);
            if(!TextUtils.isEmpty(mQueryParams)){
                sign += mQueryParams;
            }
            sign = sign + securityKey;
            sign = MD5Helper.getMD5Str(sign);
            Log.d(TAG, "sign after md5: " + sign);
            mHttpRequest.setHeader("sign", sign);

            String accessKey = CommonSettings.OAUTH.getString(CommonSettings.OAUTH.ACCESS_KEY);
            mHttpRequest.setHeader("accessKey", accessKey);
        }
        return 0;
    }

    /**
     * Uses 20-second connect and read timeouts and 8192-byte socket buffers, turns
     * stale-connection checking off, follows redirects, and maps http to port 80 and https to port
     * 443; it returns 0 in every case.
     */
    private int createHttpClientInstance() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        HttpClientParams.setRedirecting(params, true);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        // Each run owns this manager and shuts it down in run's finally block, so no connections
        // are shared between instances.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(
                params, schemeRegistry);
        mHttpClient = new DefaultHttpClient(manager,
                params);
        return 0;
    }
}
