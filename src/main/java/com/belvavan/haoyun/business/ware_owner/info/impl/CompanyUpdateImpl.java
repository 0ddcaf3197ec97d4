/*
 * Sends a company-info update request and relays its outcome to one callback. updateCompanyInfo
 * keeps the callback and the request id returned by mOperator. onResult forwards only the response
 * carrying that id: code 0 as success, any other code as failure.
 */
package com.belvavan.haoyun.business.ware_owner.info.impl;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareCompanyInfoParam;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.info.ICompanyUpdate;

public class CompanyUpdateImpl extends AbsHttpOperation implements ICompanyUpdate {
	
	/**
	 * Id of the latest request. Answers with any other id are dropped, so only the newest call is
	 * answered.
	 */
	private long mRequestId;
	private IBusinessCallback mCallback;

	@Override
	protected String getUrl() {
		return WareUrlConstants.getBaseUrl();
	}

	@Override
	public void onResult(int resultCode, long requestId, String httpResult) {
		if (this.mRequestId == requestId) {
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
	public void updateCompanyInfo(WareCompanyInfoParam param,
			IBusinessCallback callback) {

		this.mCallback = callback;
		if (param == null) {
			if (mCallback != null) {
				// A null param never reaches the network and fails at once with code 801817.
				mCallback.onFail(801817, null);
			}
		} else {
			mRequestId = mOperator.updateCompanyInfo(param);
		}
	}

}
