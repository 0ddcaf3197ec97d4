/*
 * Builds a merchandise add request from fixed strings and sends it through WareMerchAddImpl for
 * the ware owner id read from settings, logging the id first and then the callback outcome, with
 * no assertion.
 */
package com.belvavan.haoyun.test.http.ware_owner.mertch;

import android.test.AndroidTestCase;
import android.util.Log;

import com.belvavan.haoyun.business.ware_owner.http.bean.WareMerchAddParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchAdd;
import com.belvavan.haoyun.business.ware_owner.supply.impl.WareMerchAddImpl;

public class TestAddMerch extends AndroidTestCase {

	protected static final String TAG = "TestAddMerch";

	public void testAddMerch() {
		IMerchAdd merchAdd = new WareMerchAddImpl();
		// The id is whatever WareOwnerSettings holds under WARE_OWNER_ID when the test runs;
		// nothing here sets it.
		String wareId = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
		
		WareMerchAddParam param = new WareMerchAddParam();
		param.setDest("北京");
		param.setName("石料");
		param.setShape("1");
		param.setSource("上海");
		// Volume and weight go in as string literals, like every other field of the param.
		param.setVolume("10");
		param.setWeight("10");

		Log.d(TAG, "wareId : " + wareId);
		merchAdd.addMerch(wareId, param, new IBusinessCallback() {

			@Override
			public void onSuccess(String result) {
				Log.d(TAG, "onSuccess | result : " + result);
			}

			@Override
			public void onFail(int errorCode, String message) {
				Log.d(TAG, "onFail | errorCode : " + errorCode);
			}
		});
	}
}
