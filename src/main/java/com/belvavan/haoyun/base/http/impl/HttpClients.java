/*
 * Runs one HTTP GET, POST or PUT on its own background thread and streams the response body to an
 * OnHttpTransferListener. get, post and put store the URL, buffer size and body in fields and
 * start the thread. run then builds a client with timeouts, an optional proxy and credentials, and
 * builds a request with a server-adjusted timestamp header and, if enabled, sign and accessKey
 * headers. It executes the request, checks the status and Content-Length, calls onStart, then
 * passes each chunk it reads to onBuffer. cancel() can be called from any thread: it sets a flag
 * that run polls between steps, and any step may abort the request. When run ends it shuts down
 * the connection manager and calls onCancel, onFinish or onError, chosen in that order of
 * priority.
 */
package com.belvavan.haoyun.base.http.impl;

import android.util.Log;

import com.belvavan.haoyun.base.http.OnHttpTransferListener;
import com.belvavan.haoyun.base.util.MD5Helper;
import com.belvavan.haoyun.common.setting.CommonSettings;
import com.belvavan.haoyun.common.util.DLog;

import java.io.InputStream;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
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
import org.apache.http.params.HttpProtocolParams;

/**
 *
 * Description: 
 * 普通HTTP Request请求
 *
 */
final class HttpClients extends Thread {

    private static final String TAG = "HttpClients";
    
    /**
     * Set as the User-Agent on every request through the client parameters.
     */
    private static final String DEFAULT_USER_AGENT = "Android/InputMethod";
    
    /**
     * Size of the single read buffer allocated in run, so each onBuffer call receives at most this
     * many bytes.
     */
    private int mBufferSize;
    
    /**
     * Starting value of the byte counter in run. Nothing here changes it from 0, so a completed
     * read must match Content-Length exactly.
     */
    private int mDownloadOffset = 0;
    
    private int mCurrentRetryCount;
    
    /**
     * With this left at 0, the first call to canRetry raises the count to 1, and 1 < 0 is false,
     * so the first failure ends the request.
     */
    private int mRetryCount = 0;
    
    /**
     * Pause in milliseconds that canRetry sleeps before it allows another attempt.
     */
    private int mRetryInterval = 1000;
    
    private String mUrl;
    
    private HttpClient mHttpClient;
    
    private OnHttpTransferListener mListener;
    
    /**
     * Volatile because cancel() writes it from the caller's thread while run reads it on the
     * worker thread.
     */
    private volatile boolean mCancel;
    
    private HttpHost mHost;
    
    private Credentials mCredentials;
    
    private HttpRequestBase mHttpRequest;
    
    private byte[] mPostData;
    
    /**
     * 1 selects GET and 2 selects POST; createHttpRequestInstance builds a PUT for any other
     * value.
     */
    private int mRequestType;
    
    /**
     * Read only in the POST and PUT branches, where it adds an Accept-Encoding gzip header.
     */
    private boolean mZipEncoding;
    
    /**
     * Read on the worker thread while the request is built, so it must be set before get, post or
     * put starts the thread.
     */
    private boolean isNeedOauth;
    /**
     * 是否在http请求中附加鉴权信息(sign 与 accessKey)。
     */
    public void setIsNeedAuth(boolean isNeedAuth){
        isNeedOauth = isNeedAuth;
    }
    /**
     * 实例化新的下载线程
     * 
     * @param listener 用于监控下载操作
     */
    public HttpClients(OnHttpTransferListener listener) {
        // The listener is required because run calls onStart and onBuffer on it without a null
        // check.
        if(null == listener) {
            throw new NullPointerException("OnHttpTransferListener can not be null");
        }
        mListener = listener;
    }
    
    /**
     * 代理设置
     * 
     * @param host 代理信息，代理地址和端口号信息 {@link HttpHost}
     */
    public void setProxy(HttpHost host) {
        // Applied only when run creates the client, so it has no effect once the request has
        // started.
        mHost = host;
    }
    
    /**
     * 设置鉴权参数
     * 
     * @param credentials 鉴权信息 {@link Credentials}
     */
    public void setCredentials(Credentials credentials) {
        mCredentials = credentials;
    }
    
    /**
     * HTTP Get请求
     */
    public void get(final String url, final int buffersize) {
        // GET reads neither mPostData nor mZipEncoding, so values left over from an earlier post
        // or put are ignored.
        mRequestType = 1;
        mUrl = url;
        mBufferSize = buffersize;
        // Resets the retry count so that canRetry counts failures for this request only.
        mCurrentRetryCount = 0;
        startRequest();
    }
    
    /**
     * HTTP post 请求
     * @param url
     * @param data
     * @param bufferSize
     */
    public void post(final String url, final byte[] data, final int bufferSize, boolean zipEncoding){
        mBufferSize = bufferSize;
        mRequestType = 2;
        mUrl = url;
        mPostData = data;
        mZipEncoding = zipEncoding;
        mCurrentRetryCount = 0;
        startRequest();
    }
    
    /**
     * HTTP put 请求
     * @param url
     * @param data
     * @param bufferSize
     * @param zipEncoding
     */
    public void put(final String url, final byte[] data, int bufferSize, boolean zipEncoding){
        
        mBufferSize = bufferSize;
        mRequestType = 3;
        mUrl = url;
        mPostData = data;
        mZipEncoding = zipEncoding;
        mCurrentRetryCount = 0;
        startRequest();
    }
    
    /**
     * 取消当前正在进行的下载操作
     */
    public void cancel() {
        // Only sets the flag. The worker sees it at its next check, aborts the request, and
        // reports onCancel instead of onFinish or onError, even when the body had already been
        // fully read.
        mCancel = true;
    }
    
    /**
     * 启动线程进行下载操作
     */
    private void startRequest() {
        try {
            // Thread.start may run only once per object. The isAlive check skips a running thread,
            // and the empty catch swallows the IllegalThreadStateException from a second start, so
            // each instance carries out one request.
            if(!isAlive()) {
                start();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * 创建HTTP Client实例
     * 
     * @return 错误码
     */
    private int createHttpClientInstance() {
        HttpClient retClient = null;
        HttpParams param = new BasicHttpParams();
        
        // Stale checking is off and connect and read timeouts are 20 s each, so a server that does
        // not respond ends in an exception in run instead of blocking the worker.
        HttpConnectionParams.setStaleCheckingEnabled(param, false);
        HttpConnectionParams.setConnectionTimeout(param, 20 * 1000);
        HttpConnectionParams.setSoTimeout(param, 20 * 1000);
        HttpConnectionParams.setSocketBufferSize(param, 8192);

        HttpClientParams.setRedirecting(param, true);
        HttpProtocolParams.setUserAgent(param, DEFAULT_USER_AGENT);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", 
                PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", 
                SSLSocketFactory.getSocketFactory(), 443));

        // The manager owns the pooled connections, and run's finally block shuts it down after
        // every request.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(param, schemeRegistry);
        retClient = new DefaultHttpClient(manager, param);
        if(null != mHost) {
            retClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, mHost);
        }
        // AuthScope.ANY offers the credentials to every host and realm that asks for them.
        if(null != mCredentials) {
            ((DefaultHttpClient)retClient).getCredentialsProvider().setCredentials(AuthScope.ANY, mCredentials);
        }

        mHttpClient = retClient;
        // Returns 0 on every path. An exception thrown while building the client escapes run
        // instead, after the finally block has reported onError(-1, null).
        return 0;
    }
    
    /**
     * 判断下载是否需要重试
     * 
     * @return true:可以重试 false:不可以重试
     */
    private boolean canRetry() {
        // Counts this failure and returns true only while the count is below mRetryCount, sleeping
        // mRetryInterval ms first. For example, with mRetryCount 3, failures 1 and 2 retry and
        // failure 3 returns false, so at most 3 attempts are made. An interrupted sleep is printed
        // and the retry goes ahead early.
        boolean ret = false;
        mCurrentRetryCount++;
        if(mCurrentRetryCount < mRetryCount) {
            ret = true;
            try {
                sleep(mRetryInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        return ret;
    }
    
    /**
     * 对获取到的mime进行处理
     * 
     * @param mimeType 大小写混合的包含mime类型的字符串
     * @return 小写且截取'；'左边的含有真正mime类型信息的字符串
     */
    private String sanitizeMimeType(String mimeType) {
        try {
            // Example: " Text/HTML; charset=UTF-8" becomes "text/html" after trimming, lowercasing
            // and cutting at the first ';'.
            mimeType = mimeType.trim().toLowerCase(Locale.ENGLISH);
            final int semicolonIndex = mimeType.indexOf(';');
            if (semicolonIndex != -1) {
                mimeType = mimeType.substring(0, semicolonIndex);
            }
            return mimeType;
        } catch (NullPointerException npe) {
            return null;
        }
    }
    
    /**
     * 创建HTTP Request实例
     * 
     * @return 错误码
     */
    private int createHttpRequestInstance() {
        String httpMethod = null;
        // The method name chosen here is also part of the sign string built below, so it must
        // match the request type.
        if (mRequestType == 1) {
            httpMethod = "GET";
            try {
                mHttpRequest = new HttpGet(mUrl);
            } catch (Exception e) {
                DLog.e(TAG,"",e);
                // The HttpGet constructor throws on a malformed URL, and that is reported as
                // 801706 before any connection is opened.
                return 801706;
            }
        } else if (mRequestType == 2) {
            httpMethod = "POST";
            try {
                mHttpRequest = new HttpPost(mUrl);
            } catch (Exception e) {
                return 801706;
            }
            if (mZipEncoding) {
                // 告诉服务器，客户端支持gzip解压
                mHttpRequest.addHeader("Accept-Encoding", "gzip");
            }
            //设置content-type
            mHttpRequest.setHeader("Content-type", "application/json");
            try {
                // A null body stops the request with 801703. An empty array is still sent, as a
                // zero-length entity.
                if (null == mPostData) {
                    DLog.d(TAG, "createHttpRequestInstance mPostData null");
                    return 801703;
                }
                ByteArrayEntity byteEntity = new ByteArrayEntity(mPostData);
                ((HttpPost) mHttpRequest).setEntity(byteEntity);
            } catch (Exception e) {
                return 801703;
            }
        } else {
            // Every request type other than 1 or 2 falls into this PUT branch.
            httpMethod = "PUT";
            try {
                mHttpRequest = new HttpPut(mUrl);
            } catch (Exception e) {
                return 801706;
            }
            if (mZipEncoding) {
                // 告诉服务器，客户端支持gzip解压
                mHttpRequest.addHeader("Accept-Encoding", "gzip");
            }
            //设置content-type
            mHttpRequest.setHeader("Content-type", "application/json");
            try {
                if (null == mPostData) {
                    DLog.d(TAG, "createHttpRequestInstance mPostData null");
                    return 801703;
                }
                ByteArrayEntity byteEntity = new ByteArrayEntity(mPostData);
                ((HttpPut) mHttpRequest).setEntity(byteEntity);
            } catch (Exception e) {
                return 801703;
            }
        }
        
//		设置token验证
        long currtimestamp = System.currentTimeMillis() / 1000;
        // Adds the stored server-minus-local offset in seconds, which the listener saved from an
        // earlier response. Example: local time 1000000 and offset 100 give a timestamp header of
        // 1000100.
        long serverLocalDiffereTime = CommonSettings.HttpSetting.getLong(CommonSettings.HttpSetting.SERVER_LOCAL_DIFFER_TIME);
        currtimestamp = currtimestamp + serverLocalDiffereTime;
        
        // Sent on every request, whether or not auth is enabled.
        mHttpRequest.setHeader("timestamp", Long.toString(currtimestamp));
        
        if(isNeedOauth){
        	//生成Sign
            String signStr = httpMethod + Long.toString(currtimestamp)
                    + CommonSettings.OAUTH.getString(CommonSettings.OAUTH.SECURITY_KEY);
            // The sign is the MD5 of the method name, the decimal timestamp and the security key
            // concatenated, for example "GET" + "1000100" + key. It reuses the timestamp header
            // value, so the server can recompute it from the same request.
            String signStrMD5 = MD5Helper.getMD5Str(signStr);
            mHttpRequest.setHeader("sign", signStrMD5);
            
            //生成AccessKey
            String accesskey = CommonSettings.OAUTH.getString(CommonSettings.OAUTH.ACCESS_KEY);
            mHttpRequest.setHeader("accessKey", accesskey);
        }
        
        return 0;
    }
    
    /**
     * 下载数据处理
     */
    @Override
    public void run() {
    	
        // Lowers the worker's priority so the transfer competes less with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        HttpResponse httpResponse = null;
        // Stays -1 until a step assigns it. If an exception escapes before then, the finally block
        // reports onError(-1, null).
        int rst = -1;
        String detail = null;
        
        try {
        	
            // One buffer is reused for every read, so onBuffer must copy what it needs before it
            // returns, because the next read overwrites the buffer.
            byte[] buffer = new byte[mBufferSize];
            int readBytes;
            long contentLength = 0;
            
            long transferredBytes = mDownloadOffset;
            long serverTimeStamp = 0;
            
            String contentLengthStr;
            String serverTimeStampStr = null;
            
            rst = createHttpClientInstance();
            
            if(0 == rst) {
                
                rst = createHttpRequestInstance();
                
                if(0 == rst) {
                    // The loop repeats only through continue after canRetry returns true. Every
                    // other path breaks out, including success.
                    while(!mCancel) {
                        
                        try {
                            // An IllegalArgumentException maps to 801701 and any other failure to
                            // 801702. Both abort the request to release the connection before a
                            // retry.
                            httpResponse = mHttpClient.execute(mHttpRequest);
                        } catch(IllegalArgumentException iae) {
                            rst = 801701;
                            detail = iae.getMessage();
                            mHttpRequest.abort();
                            if(canRetry()) {
                                continue;
                            } else {
                                break;
                            }
                        } catch(Exception e) {
                            DLog.w(TAG, "", e);
                            rst = 801702;
                            detail = e.getMessage();
                            mHttpRequest.abort();
                            if(canRetry()) {
                                continue;
                            } else {
                                break;
                            }
                        }
                        
                        // Each cancel check aborts the request before leaving, so the open
                        // connection is released instead of left half-read.
                        if(mCancel) {
                            mHttpRequest.abort();
                            break;
                        }
                        
                        String etag = null;
                        String mimeType = null;
                        String contentDisposition = null;
                        String contentLocation = null;
                        
                        int statusCode = httpResponse.getStatusLine().getStatusCode();
                        // A non-2xx status becomes the error code itself, for example onError(404,
                        // "http status error"). Redirects are followed by the client, so a 3xx
                        // status reaches this point only when it was not followed.
                        if(statusCode < 200 || statusCode >= 300) {
                            rst = statusCode;
                            detail = "http status error";
                            mHttpRequest.abort();
                            break;
                        }
                        
                        Header header = httpResponse.getFirstHeader("Content-Disposition");
                        if(null != header) {
                            contentDisposition = header.getValue();
                        }
                        header = httpResponse.getFirstHeader("Content-Location");
                        if(null != header) {
                            contentLocation = header.getValue();
                        }
                        header = httpResponse.getFirstHeader("Content-Type");
                        if(null != header) {
                            mimeType = sanitizeMimeType(header.getValue());
                        }
                        header = httpResponse.getFirstHeader("content-length");
                        Log.d(TAG, "header : "+header);
                        if(null != header) {
                            contentLengthStr = header.getValue();
                        } else {
                            contentLengthStr = null;
                        }
                        header = httpResponse.getFirstHeader("ETag");
                        if(null != header) {
                            etag = header.getValue();
                        }
                        
                        // Reset on each attempt. A missing or unparsable Content-Length stays 0
                        // and is rejected below with 801703, so a response sent without that
                        // header always fails.
                        contentLength = 0;
                        
                        if(null != contentLengthStr) {
                            try {
                                contentLength = Long.parseLong(contentLengthStr);
                            } catch (NumberFormatException e) {
                                contentLength = 0;
                            }
                        }
                        Log.d(TAG, "contentLength : "+contentLength);
                        
                        // A missing or non-numeric servertimestamp header is passed on as 0.
                        serverTimeStamp = 0;
                        header = httpResponse.getFirstHeader("servertimestamp");
                        if(null != header) {
                        	
                        	serverTimeStampStr = header.getValue();
                        	DLog.d(TAG, "response | header , serverTime : "+serverTimeStampStr);
                        	
                        	if(null != serverTimeStampStr){
                        		try {
                        			serverTimeStamp = Long.parseLong(serverTimeStampStr);
                        		} catch (NumberFormatException e) {
                        			serverTimeStamp = 0;
                        		}
                        	}
                        }
                        
                        // Rejected before onStart, so the listener never sees a zero or negative
                        // length.
                        if(contentLength <= 0) {
                            rst = 801703;
                            detail = "http content length is not positive";
                            mHttpRequest.abort();
                            break;
                        }
                        
                        if(mCancel) {
                            mHttpRequest.abort();
                            break;
                        }
                        
                        // 如果联网成功， 链接通知UI。
                        // send download start info
                        rst = mListener.onStart(contentLength, serverTimeStamp,mimeType, mUrl, etag, contentDisposition,
                                contentLocation);
                        
                        if(mCancel) {
                            mHttpRequest.abort();
                            break;
                        }
                        
                        if(0 != rst) {
                            detail = "httpTransferLisnter on start return not ok";
                            mHttpRequest.abort();
                            break;
                        }
                        
                        readBytes = 0;
                        InputStream inputStream = null;
                        
                        try {
                            inputStream = httpResponse.getEntity().getContent();
                            if(mCancel) {
                                mHttpRequest.abort();
                                break;
                            }
                            
                            // A break inside this loop leaves only the inner loop. The break after
                            // it then ends the outer loop, so both success and read errors end
                            // without a retry.
                            while(true) {
                                readBytes = inputStream.read(buffer);
                            	
                                if(mCancel) {
                                    mHttpRequest.abort();
                                    break;
                                }
                                
                                if(readBytes == -1) {
                                    // Example: Content-Length 10000 with 10000 bytes read gives
                                    // rst 0, but a connection that closes at 9000 bytes gives
                                    // 801703.
                                    if(transferredBytes == contentLength) {
                                        rst = 0;
                                    } else {
                                        rst = 801703;
                                        detail = "http content length and downloaded length is not valid";
                                        mHttpRequest.abort();
                                    }
                                    break;
                                }
                                
                                // A nonzero return ends the transfer. If cancel caused it, rst is
                                // left unchanged because the finally block will report onCancel
                                // anyway.
                                int bufferRst = mListener.onBuffer(buffer, readBytes);
                                if(0 != bufferRst) {
                                    if(!mCancel) {
                                        rst = bufferRst;
                                        detail = mListener.getLastErrorDetail();
                                    }
                                    mHttpRequest.abort();
                                    break;
                                }
                                
                                // Bytes are counted only after the listener has accepted them.
                                transferredBytes += readBytes;
                                
                                if(mCancel) {
                                    mHttpRequest.abort();
                                    break;
                                }
                            }
                            break;
                        } catch (Exception e) {
                            rst = 801702;
                            detail = e.getMessage();
                            mHttpRequest.abort();
                            if(canRetry()) {
                                continue;
                            } else {
                                break;
                            }
                        } finally {
                            // Closes the stream on every exit from this attempt, including before
                            // a retry.
                            if(inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    detail = "cannot create http request instance";
                }
            } else {
                detail = "cannot create http client instance";
            }
        } finally {
            // Shutting down the manager closes all connections this client opened, and the field
            // is cleared for the instance.
            if(mHttpClient != null) {
                ClientConnectionManager manager = mHttpClient.getConnectionManager();
                manager.shutdown();
                mHttpClient = null;
            }
            
            try {
                // Cancellation takes priority over the result code. Otherwise rst 0 means onFinish
                // and any other value means onError with the saved detail. A listener exception is
                // swallowed so the thread ends quietly.
                if(mCancel) {
                    if(null != mListener) {
                        mListener.onCancel();
                    }
                } else {
                    if(0 == rst) {
                        if(null != mListener) {
                            mListener.onFinish();
                        }
                    } else {
                        if(null != mListener) {
                            mListener.onError(rst, detail);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
