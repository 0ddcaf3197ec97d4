/*
 * Receives an operation's outcome: a result string, or an error code with message.
 */
package com.belvavan.haoyun.business.ware_owner.http.interfaces;

public interface IBusinessCallback {
	void onSuccess(String result);
	void onFail(int errorCode,  String message);
}
