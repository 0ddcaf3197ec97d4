package com.belvavan.haoyun.business.ware_owner.register.interfaces;

import com.belvavan.haoyun.business.ware_owner.http.bean.WareRegisterParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

/**
 * 货主注册接口
 * */
public interface IWareOwnerRegister {
	/** 货主注册 */
	public void register(WareRegisterParam param, IBusinessCallback callback);
}
