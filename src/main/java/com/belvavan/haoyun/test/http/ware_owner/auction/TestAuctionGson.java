/*
 * Parses one fixed JSON auction record into WareAuction with Gson and logs the object's string
 * form; nothing is asserted, so a run passes unless parsing throws.
 */
package com.belvavan.haoyun.test.http.ware_owner.auction;

import android.test.AndroidTestCase;
import android.util.Log;

import com.google.gson.Gson;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuction;

public class TestAuctionGson extends AndroidTestCase {

	private static final String TAG = "TestAuctionGson";

	/**
	 * Nesting runs auction, then vehicle, then driver, and each level closes with its own link
	 * key; Gson matches keys to field names and skips keys that have no matching field.
	 */
	private static String singleStr = "{\"id\": 1,"
			+ "\"driverId\": 27,"
			+ "\"slogan\": \"选我就发财\", "
			+ "\"price\": 1000,"
			+ "\"sourceAddress\": \"天津\","
			+ "\"destinationAddress\": \"哪都去\","
			+ "\"createTime\": \"2015-04-25 15:30:13.0\","
			+ "\"vehicle\": {"
			+ "\"id\": 1,"
			+ "\"licenseNumber\": \"津A88888\","
			+ "\"vehicleType\": 1,\"address\": \"地址\","
			+ "\"driver\": {"
			+ "\"id\": 27,"
			+ "\"realName\": \"name\","
			+ "\"mobilePhone\": \"13800000000\","
			+ "\"link\": \"http://203.0.113.10:8080/haoyunserver/api/driver/27\"},"
			+ "\"link\": \"http://203.0.113.10:8080/haoyunserver/api/driver/27/veh/1\"}, "
			+ "\"link\": \"http://203.0.113.10:8080/haoyunserver/api/driver/27/bidinfo/1\"}";

	public void testAuctionReponseGson() {
		Gson gson = new Gson();
		WareAuction wareauction = gson.fromJson(singleStr, WareAuction.class);
		
		Log.d(TAG, "wareauction : " + wareauction);
	}
}
