package com.belvavan.haoyun.business.ware_owner.http.interfaces;

/**
 * Receives raw response data for a request id returned by IWareHttpOperation.
 */
public interface IWareHttpOperationCallback {

	/**
	 * resultCode is 0 on success, otherwise the error code with the error text in data; requestId
	 * matches the value returned when the request was issued.
	 */
	void onResult(int resultCode, long requestId, String data);

}
