package com.belvavan.haoyun.business.ware_owner.auction.impl;

import com.belvavan.haoyun.business.ware_owner.auction.IAuctionList;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class AuctionListImpl extends AbsHttpOperation implements IAuctionList {
	private long mRequestId;
	private IBusinessCallback mCallback;
	@Override
	public void onResult(int resultCode, long requestId, String httpResult) {
		// Only the result of the latest listAnctions request is delivered; replies to earlier or
		// unrelated requests are dropped.
		if (mRequestId != requestId) {
			return;
		}
		if (resultCode == 0) {
			// 成功
			if (mCallback != null) {
				mCallback.onSuccess(httpResult);
			}
		} else {
			// 失败
			if (mCallback != null) {
				mCallback.onFail(resultCode, httpResult);
			}
		}
	}

	@Override
	public void listAnctions(String sourceAddr, String destinAddr,
			String status, int page, int pageNum,IBusinessCallback callback) {
		// Negative paging arguments fail at once with code 801817 and no request is sent, so
		// mRequestId and mCallback keep their previous values.
		if (page < 0 || pageNum < 0) {
			if (null != callback) {
				callback.onFail(801817, null);
			}
			return;
		}
		// The callback is replaced for every request sent; only the latest request's reply is
		// delivered, to its caller.
		mCallback = callback ;
		mRequestId = mOperator.listAuctions(sourceAddr, destinAddr, status,
				page, pageNum);
	}
	
	@Override
	protected String getUrl() {
		return WareUrlConstants.getAuctionUrl();
	}
}
