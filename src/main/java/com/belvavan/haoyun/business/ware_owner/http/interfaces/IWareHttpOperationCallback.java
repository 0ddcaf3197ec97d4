package com.belvavan.haoyun.business.ware_owner.http.interfaces;

/**
 * Receives raw response data for a request id returned by IWareHttpOperation.
 */
public interface IWareHttpOperationCallback {

	/**
	 * Types identifies the operation and requestId matches the value returned when the request was
	 * issued.
	 */
	void onResult(int types, long requestId, String data);

}
