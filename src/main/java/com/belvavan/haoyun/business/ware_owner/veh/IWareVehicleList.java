package com.belvavan.haoyun.business.ware_owner.veh;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

/**
 * @Description: 车辆信息接口
 */
public interface IWareVehicleList {

	/**
	 * 车辆列表.
	 * @param sourceAddr
	 * @param destinationAddr 
	 * @param status 
	 * @param pageNum 页码.
	 * @param pageCount 页间距.
	 * @param callback 回调.
	 */
	public void listVehicle(String sourceAddr, String destinationAddr, String status, int pageNum, int pageCount, IBusinessCallback callback);
}
