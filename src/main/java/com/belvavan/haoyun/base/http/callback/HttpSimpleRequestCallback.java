/*
 * Callback for a simple HTTP request, receiving either the response body bytes or an error code
 * and detail.
 */
package com.belvavan.haoyun.base.http.callback;

import com.belvavan.haoyun.base.http.interfaces.HttpSimpleRequest;

public interface HttpSimpleRequestCallback {
	void onResult(byte[] resultData , HttpSimpleRequest request);
	void onError(int errorCode, String errorDetail, HttpSimpleRequest request);
}
