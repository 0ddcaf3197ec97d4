/*
 * Requests a page of vehicle listings through the inherited mOperator and passes the HTTP reply to
 * a single callback supplied by the caller. listVehicle stores the callback and the request id
 * returned by the operator. onResult forwards only a reply whose id matches that stored id: code 0
 * goes to onSuccess and any other code goes to onFail.
 */
package com.belvavan.haoyun.business.ware_owner.veh.impl;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.veh.IWareVehicleList;

/**
 * @Description: 车辆列表具体实现类
 */
public class WareVehicleListImpl extends AbsHttpOperation implements IWareVehicleList {

	private IBusinessCallback mCallback = null;
	private long mRequestId = 0;
	
	@Override
	protected String getUrl() {
		return WareUrlConstants.getVehicleUrl();
	}

	@Override
	public void onResult(int resultCode, long requestId, String httpResult) {
		// A newer listVehicle call overwrites mRequestId, so a late reply to an earlier request is
		// dropped.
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
	public void listVehicle(String sourceAddr, String destinationAddr, String status, int pageNum,
			int pageCount, IBusinessCallback callback) {
		// 初始化回调.
		mCallback = callback;
		// A null address or negative paging fails at once and sends no request; status is passed
		// through even when null.
		if (sourceAddr == null || pageNum < 0 || pageCount < 0 || destinationAddr == null) {
			if (mCallback != null) {
				mCallback.onFail(801817, null);
			}
		} else {
			mRequestId = mOperator.listVehicle(sourceAddr, destinationAddr, status, pageNum, pageCount);
		}
	}
}
