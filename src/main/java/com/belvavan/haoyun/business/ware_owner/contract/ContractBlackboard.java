/*
 * Static holder that shares the current vehicle id, request id and cargo across screens.
 * setBlackBoard replaces all three at once, and each getter returns null until it has been called.
 * ContractActivity reads only the request id.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;

public class ContractBlackboard {
	private static String curVehicleId;
	private static String curReqId;
	//货源
	private static WareMerch curWareMerch;
	
	public static String getCurVehicleId() {
		return curVehicleId;
	}
	
	public static String getCurReqId(){
		return curReqId;
	}
	
	public static WareMerch getCurWareMerch(){
		return curWareMerch;
	}
	
	public static void setBlackBoard(String vehId, String reqId, WareMerch wareMerch) {
		curReqId = reqId;
		curVehicleId = vehId;
		curWareMerch = wareMerch;
	}

}
