/*
 * Sends a PATCH request that reuses HttpPut's body handling, changing only the method name.
 */
package com.belvavan.haoyun.base.http.impl;

import org.apache.http.client.methods.HttpPut;

public class HttpPatch extends HttpPut {

	public HttpPatch(String uri) {
		super(uri);
	}
	
    @Override
    public String getMethod() {
        return "PATCH";
    }

}
