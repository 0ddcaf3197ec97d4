/*
 * Declares a request contract on top of HttpRequest: callers set query params, the auth flag and a
 * callback, then issue a GET, or a POST, PUT or PATCH with a raw byte body.
 */
package com.belvavan.haoyun.base.http.interfaces;

import com.belvavan.haoyun.base.http.HttpRequest;
import com.belvavan.haoyun.base.http.callback.HttpSimpleRequestCallback;

public interface HttpSimpleRequest extends HttpRequest
{
	void get(String requestUrl);

	void post(String requestUrl, byte[] requestData);

	void put(String requestUrl, byte[] requestData);

	void patch(String requestUrl, byte[] requestData);

	void setQueryParams(String params);

	void setNeedAuth(boolean needAuth);

	void setHttpCallback(HttpSimpleRequestCallback httpSimpleRequestCallback);
}
