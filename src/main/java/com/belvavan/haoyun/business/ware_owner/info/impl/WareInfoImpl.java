/*
 * Fetches supply info for the ware owner, and sends the request only when a ware-owner id is
 * stored in WareOwnerSettings. getSupplyInfo keeps the callback and the request id. onResult logs
 * every response but passes on only the one matching that id: code 0 as success, any other code as
 * failure.
 */
package com.belvavan.haoyun.business.ware_owner.info.impl;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.info.ISupplyInfo;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.util.DLog;

public class WareInfoImpl extends AbsHttpOperation implements ISupplyInfo {

	private static final String TAG = "WareInfoImpl";

	private IBusinessCallback mCallback;

	private long mRequestId;

	@Override
	protected String getUrl() {
		return WareUrlConstants.getBaseUrl();
	}

	@Override
	public void onResult(int resultCode, long requestId, String httpResult) {
		DLog.d(TAG, "onResult | requestId " + requestId + " httpResult "
				+ httpResult);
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
	public void getSupplyInfo(IBusinessCallback callback) {
		this.mCallback = callback;
		String wareId = WareOwnerSettings.WareOwnerInfo.getString(
				WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
		// The stored id is only checked here, not passed to the request. With none stored, the
		// call fails with 801817 and sends nothing.
		if (TextUtils.isEmpty(wareId)) {
			if (mCallback != null) {
				mCallback.onFail(801817, null);
			}
		} else {
			mRequestId = mOperator.getSupplyInfo();
		}
		// On the failure path this logs the previous request id, or 0 if none was sent.
		DLog.d(TAG, "getSupplyInfo | mRequestId " + mRequestId);
	}
}
