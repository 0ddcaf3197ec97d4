/*
 * Calls the auction list business API and, on success, parses the returned string as a JSON array
 * of WareAuction and logs each entry; failures log only the error code. The test asserts nothing
 * and returns right after the call, so outcomes show only in the log.
 */
package com.belvavan.haoyun.test.http.ware_owner.auction;

import android.test.AndroidTestCase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.business.ware_owner.auction.IAuctionList;
import com.belvavan.haoyun.business.ware_owner.auction.impl.AuctionListImpl;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuction;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

import java.util.List;

public class TestAuctionList extends AndroidTestCase {

	private static final String TAG = "TestAuctionList";

	public void testAuctionList() {
		IAuctionList auctionList = new AuctionListImpl();
		// Arguments mirror the shape of listVehicle in TestVehicleList: two empty strings, "1",
		// then 0 and 10.
		auctionList.listAnctions("", "", "1", 0, 10,
				new IBusinessCallback() {

					@Override
					public void onSuccess(String result) {
						Log.d(TAG, "onSuccess | result : " + result);
						Gson gson = new Gson();
						List<WareAuction> wareAuctionList = gson.fromJson(
								result,
								new TypeToken<List<WareAuction>>() {
								}.getType());

						for (WareAuction wareAuction : wareAuctionList) {
							Log.d(TAG, "wareAuction : " + wareAuction);
						}
					}

					@Override
					public void onFail(int errorCode, String message) {
						Log.d(TAG, "onFail | errorCode : " + errorCode);
					}
				});
	}
}
