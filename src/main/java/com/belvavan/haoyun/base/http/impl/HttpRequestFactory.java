/*
 * Builds a new HttpSimpleRequest on every call; nothing is cached or shared between callers.
 */
package com.belvavan.haoyun.base.http.impl;

import com.belvavan.haoyun.base.http.interfaces.HttpSimpleRequest;

public class HttpRequestFactory {
	
	/** 创建一个新的请求  */
	public static HttpSimpleRequest getSimpleRequest(){
		return new HttpClientSimple();
	}
	
}
