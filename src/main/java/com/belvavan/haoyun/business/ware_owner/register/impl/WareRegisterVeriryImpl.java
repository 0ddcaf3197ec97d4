/*
 * Requests a verification code for a mobile number over HTTP. The request id from mOperator is
 * kept, and onResult forwards only the reply whose id matches it to the stored callback, with code
 * 0 counted as success.
 */
package com.belvavan.haoyun.business.ware_owner.register.impl;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.register.interfaces.IRegisterVerify;

public class WareRegisterVeriryImpl extends AbsHttpOperation implements
		IRegisterVerify {

	private IBusinessCallback mCallback;
	private long mRequestId;
	
	@Override
	public void onResult(int resultCode, long requestId, String httpResult) {
		if (mRequestId == requestId) {
			if (resultCode == 0) {
				if (mCallback != null) {
					mCallback.onSuccess(httpResult);
				}
			} else {
				if (mCallback != null) {
					mCallback.onFail(resultCode, httpResult);
				}
			}
		}
	}

	@Override
	protected String getUrl() {
		// Uses the verification-code URL, while the register class uses the base URL.
		return WareUrlConstants.getVertifyCode();
	}

	@Override
	public void getVerifyCode(String mobile, String type, IBusinessCallback callback) {
		mCallback = callback;
		// The early 801817 failure happens only when a callback is set; with a null callback an
		// empty mobile or type is still sent to mOperator.
		if ((TextUtils.isEmpty(mobile) || TextUtils.isEmpty(type)) && mCallback != null) {
			mCallback.onFail(801817, null);
			return;
		}
		// Replaces any earlier id, so only the most recent request's reply reaches the callback.
		mRequestId = mOperator.getVerifyCode(mobile, type);
	}

}
