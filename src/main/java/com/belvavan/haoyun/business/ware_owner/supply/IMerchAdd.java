/*
 * Contract for creating a supply listing for a warehouse owner id from a WareMerchAddParam,
 * reporting the outcome through an IBusinessCallback.
 */
package com.belvavan.haoyun.business.ware_owner.supply;

import com.belvavan.haoyun.business.ware_owner.http.bean.WareMerchAddParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

/**
 * 货主新增货源
 */
public interface IMerchAdd {

    void addMerch(String wareId, WareMerchAddParam wareMerchAddParam, IBusinessCallback callback);


}
