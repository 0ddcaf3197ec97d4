/*
 * Requests a page of vehicles through WareVehicleListImpl, parses a non-null success result as a
 * JSON array of VehVehicle and logs each vehicle; failures log only the error code.
 */
package com.belvavan.haoyun.test.http.ware_owner.veh;

import android.test.AndroidTestCase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.veh.IWareVehicleList;
import com.belvavan.haoyun.business.ware_owner.veh.impl.WareVehicleListImpl;

import java.util.List;

public class TestVehicleList extends AndroidTestCase {

	protected static final String TAG = "TestVehicleList";

	public void testVehicleList() {
		// pageNum and pageCount feed the fourth and fifth arguments; the first three are two empty
		// strings and "1".
		int pageNum = 0;
		int pageCount = 10;
		IWareVehicleList vehicleList = new WareVehicleListImpl();
		
		vehicleList.listVehicle("", "","1", pageNum, pageCount, new IBusinessCallback() {

			@Override
			public void onSuccess(String result) {
				Log.d(TAG , "onSuccess : " + result);
				// Gson returns null for a null input string, so without this check the loop below
				// would dereference null.
				if (result != null) {
					Gson gson = new Gson();
					List<VehVehicle> vehicleList =  gson.fromJson(result,
							new TypeToken<List<VehVehicle>>() {
					}.getType());
					
					for (VehVehicle temp : vehicleList) {
						Log.d(TAG, "vehicle: " + temp);
					}
				}
			}

			@Override
			public void onFail(int errorCode, String message) {
				Log.d(TAG , "onFail : " + errorCode);
			}
		});

	}
}
