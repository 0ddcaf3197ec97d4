/*
 * Implements the driver-list operation on top of AbsHttpOperation: getDriverList keeps the
 * caller's callback in mCallback, while getUrl returns null and onResult ignores the response.
 */
package com.belvavan.haoyun.business.ware_owner.home.driver.impl;

import com.belvavan.haoyun.business.ware_owner.home.driver.IDriverList;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class DriverListImpl extends AbsHttpOperation implements
		IDriverList {
	private IBusinessCallback mCallback;

	private long mRequestId;

	@Override
	public void getDriverList(int page, int pageNum,
			IBusinessCallback callback) {
		// Only the callback is stored here; page and pageNum are not read.
		mCallback = callback;
	}

	@Override
	protected String getUrl() {
		return null;
	}

	@Override
	public void onResult(int type, long requestId, String result) {
	}
}
