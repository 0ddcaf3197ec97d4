/*
 * Contract for rewriting a listing, found by owner id and merch id, with WareMerchAddParam values;
 * results arrive through an IBusinessCallback.
 */
package com.belvavan.haoyun.business.ware_owner.supply;

import com.belvavan.haoyun.business.ware_owner.http.bean.WareMerchAddParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

/**
 * 货主更新货源信息
 */
public interface IMerchUpdate {

    void updateMerch(String wareId, String merchId, WareMerchAddParam wareMerchAddParam, IBusinessCallback callback);


}
