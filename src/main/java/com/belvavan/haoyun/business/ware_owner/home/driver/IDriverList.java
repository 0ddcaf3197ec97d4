package com.belvavan.haoyun.business.ware_owner.home.driver;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

/**
 * 获取司机列表
 * 
 */
public interface IDriverList {
	
	/**
	 * 获取司机列表
	 * 
	 * @param locationID 地址
	 * @param orderType  排序字段
	 * @param callback   回调
	 */
	public void getDriverList(int locationID, int orderType, IBusinessCallback callback);
	
}
