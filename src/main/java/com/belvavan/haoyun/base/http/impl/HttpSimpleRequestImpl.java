/*
 * Loads an entire response body into memory and hands it to a HttpSimpleRequestCallback. Each
 * instance owns one HttpClients worker and acts as its listener, so get, post and put start that
 * thread, which then calls onStart, onBuffer and finally onFinish, onError or onCancel on the
 * worker thread. onStart sizes the byte array from the Content-Length and stores the server clock
 * offset that HttpClients adds to later timestamp headers. onBuffer appends each chunk and refuses
 * more bytes than were announced. cancel sets flags both here and in the worker, so the caller's
 * callback is not invoked afterwards.
 */
package com.belvavan.haoyun.base.http.impl;

import com.belvavan.haoyun.base.http.OnHttpTransferListener;
import com.belvavan.haoyun.base.http.callback.HttpSimpleRequestCallback;
import com.belvavan.haoyun.base.http.interfaces.HttpSimpleRequest;
import com.belvavan.haoyun.common.setting.CommonSettings;
import com.belvavan.haoyun.common.util.DLog;

import java.util.Arrays;

/**
 *
 * Description: 
 * 简单的异步http请求 对http的异步实现封装简单get与post请求
 *
 */
class HttpSimpleRequestImpl implements HttpSimpleRequest, OnHttpTransferListener {

    private static final String TAG = "HttpSimpleRequestImpl";
    
    /**
     * Used both as the worker's read chunk size and as the cap on the content array's initial
     * size.
     */
    private static final int DEFAULT_BUFFER_SIZE = 4096;
    
    private boolean mZipEncoding;
    
    private long mId;
    
    private HttpClients mHttpClient;
    
    private HttpSimpleRequestCallback mCallback;
    
    /**
     * Set by cancel and cleared by each request method, it stops onBuffer, onFinish and onError
     * from acting.
     */
    private boolean mCancel;
    
    private String mLastErrorDetail;
    
    private int mReadBytes;
    
    /**
     * The Content-Length from onStart. onBuffer keeps mReadBytes from ever exceeding it.
     */
    private int mExpectedLength;
    
    //HttpSimpleRequestImpl request will return the content data.
    private byte[] mContent;
    
    private boolean mIsNeedAuth;

    public HttpSimpleRequestImpl() {
        super();
        // The id is the creation time in milliseconds, so two instances built in the same
        // millisecond share an id.
        mId = System.currentTimeMillis();
        mZipEncoding = false;
        mHttpClient = new HttpClients(this);
    }

    @Override
    public void cancel() {
        mCancel = true;
        mHttpClient.cancel();
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public void setHttpCallback(HttpSimpleRequestCallback callback) {
        mCallback = callback;
    }

    @Override
    public void post(String url, byte[] content) {
        mCancel = false;
        mHttpClient.post(url, content, DEFAULT_BUFFER_SIZE, mZipEncoding);
    }
    
    @Override
    public void get(String url) {
        mCancel = false;
        mHttpClient.get(url, DEFAULT_BUFFER_SIZE);
    }

    @Override
    public int onStart(long totalLength, long serverTimeStamp,String mimeType, String url,
            String etag, String contentDisposition, String contentLocation) {
    	
        int rst = 0;
        
        // A length that cannot fit in a Java array is refused with 801703 before any memory is
        // allocated.
        if(totalLength > Integer.MAX_VALUE) {
            rst = 801703;
            mLastErrorDetail = "http content length is too large";
        } else if(totalLength > 0) {
            mExpectedLength = (int)totalLength;
            // Starts small and grows on demand, for example 4096 bytes for a 10000-byte body and
            // 300 bytes for a 300-byte body.
            mContent = new byte[Math.min(mExpectedLength, DEFAULT_BUFFER_SIZE)];
            mReadBytes = 0;
            
            long currentLocalTime = System.currentTimeMillis() / 1000;
            // Example: server time 1000100 and local time 1000000 store an offset of 100, which
            // HttpClients adds to the next request's timestamp header.
            long diffTime = serverTimeStamp - currentLocalTime;
            
            DLog.d(TAG, "onStart | diffTime : "+diffTime);
            
            //记录与服务器的时间差 (0: the answer carried no server time, the stored one stays)
            if(serverTimeStamp != 0) {
                CommonSettings.HttpSetting.setLong(CommonSettings.HttpSetting.SERVER_LOCAL_DIFFER_TIME, diffTime);
            }
        } else {
            rst = 801703;
            mLastErrorDetail = "http content length is not positive";
        }
        
        return rst;
    }

    @Override
    public int onBuffer(byte[] buffer, int bufferSize) {
        
        int rst = 0;
        
        if(!mCancel) {
            if(mContent != null) {
                // Refuses any chunk larger than what remains. For example, with 5000 expected and
                // 4096 read, a 1000-byte chunk exceeds the 904 remaining and fails with 801703.
                if(bufferSize < 0 || bufferSize > mExpectedLength - mReadBytes) {
                    rst = 801703;
                    mLastErrorDetail = "http content length and downloaded length is not valid";
                } else {
                    ensureContentCapacity(mReadBytes + bufferSize);
                    System.arraycopy(buffer, 0, mContent, mReadBytes, bufferSize);
                    mReadBytes += bufferSize;
                }
            } else {
                rst = 801703;
                mLastErrorDetail = "http content length is not positive";
            }
        } else {
            // Returns -2 after cancel. The worker's own flag is set as well, so it keeps its code
            // and reports onCancel.
            rst = -2;
        }
        
        return rst;
    }

    private void ensureContentCapacity(int required) {
        // Doubles the array but never beyond the expected length, and always to at least the
        // required size. Example: for 10000 expected, the array goes from 4096 to 8192 and then to
        // 10000, so the array passed to onResult has exactly the announced length.
        if(required > mContent.length) {
            int grown = (int) Math.min((long) mContent.length * 2, mExpectedLength);
            mContent = Arrays.copyOf(mContent, Math.max(required, grown));
        }
    }

    @Override
    public void onFinish() {
        if(!mCancel) {
            // mContent is null after onCancel, so no result is delivered in that case.
            if(null != mCallback && mContent != null) {
                //回调成功处理
                mCallback.onResult(mContent, this);
            }
        }
    }

    @Override
    public void onError(int errorcode, String error) {
        if(!mCancel) {
            if(null != mCallback) {
                //回调http错误处理
                mCallback.onError(errorcode, error, this);
            }
        }
    }

    @Override
    public void onCancel() {
        // Drops the partial body so it can be garbage-collected.
        mContent = null;
    }

    @Override
    public String getLastErrorDetail() {
        return mLastErrorDetail;
    }

	@Override
	public void put(String url, byte[] content) {
        mCancel = false;
        mHttpClient.put(url, content, DEFAULT_BUFFER_SIZE, mZipEncoding);
	}

	@Override
	public void setNeedAuth(boolean isNeedAuth) {
		this.mIsNeedAuth = isNeedAuth;
		mHttpClient.setIsNeedAuth(isNeedAuth);
	}
	
	@Override
	public void setQueryParams(String queryParmas){
		
	}
	
	@Override
	public void patch(String url, byte[] content){
		
	}
}
