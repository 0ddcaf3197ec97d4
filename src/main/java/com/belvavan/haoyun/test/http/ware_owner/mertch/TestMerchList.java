/*
 * Requests the full merchandise list through WareMerchListImpl and logs the raw result string on
 * success or the error code on failure, without parsing or asserting anything.
 */
package com.belvavan.haoyun.test.http.ware_owner.mertch;

import android.test.AndroidTestCase;
import android.util.Log;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchList;
import com.belvavan.haoyun.business.ware_owner.supply.impl.WareMerchListImpl;

public class TestMerchList extends AndroidTestCase {

	private static final String TAG = "TestMerchList";

	public void testMerchList() {
		IMerchList merchList = new WareMerchListImpl();
		merchList.listAllMerch(new IBusinessCallback() {
			
			@Override
			public void onSuccess(String result) {
				Log.d(TAG, "onSuccess | result : " + result);
			}
			
			@Override
			public void onFail(int errorCode, String message) {
				// The message argument is not logged; only the code appears.
				Log.d(TAG, "onFail | errorCode : " + errorCode);
			}
		});
	}
}
