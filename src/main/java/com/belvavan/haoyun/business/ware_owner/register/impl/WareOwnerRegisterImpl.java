/*
 * Registers an owner account over HTTP: register() hashes the password with MD5, sends the request
 * through the inherited mOperator and remembers the returned request id. The reply arrives later
 * in onResult, which passes it to the caller's callback only when its id matches that stored id.
 */
package com.belvavan.haoyun.business.ware_owner.register.impl;

import com.belvavan.haoyun.base.util.MD5Helper;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareRegisterParam;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.register.interfaces.IWareOwnerRegister;

/**
 * 货主注册
 * */
public class WareOwnerRegisterImpl extends AbsHttpOperation implements
		IWareOwnerRegister {
	
	/**
	 * Id of the latest request sent; a new register() call replaces it, so replies to earlier
	 * requests are dropped in onResult.
	 */
	private long mRequestId = 0;
	private IBusinessCallback mCallback;
	
	@Override
	public void register(WareRegisterParam param, IBusinessCallback callback) {
		mCallback = callback;
		if (param == null) {
			if (mCallback != null) {
				// A null param fails at once with code 801817 and sends no request.
				mCallback.onFail(801817, null);
			}
		} else {
			String pswMD5 = MD5Helper.getMD5Str(param.getPassword());
			// The caller's param object is changed in place, so after this call its password field
			// holds the MD5 digest rather than the plain text.
			param.setPassword(pswMD5);
			mRequestId = mOperator.register(param);
		}
	}

	@Override
	protected String getUrl() {
		return WareUrlConstants.getBaseUrl();
	}

	@Override
	public void onResult(int resultCode, long requestId, String httpResult) {
		// Code 0 means success and delivers the raw response body; any other code goes to onFail
		// together with the body.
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

}
