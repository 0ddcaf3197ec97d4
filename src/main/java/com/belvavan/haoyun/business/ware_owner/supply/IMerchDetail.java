/*
 * Contract for fetching one supply listing by merch id, answering through an IBusinessCallback.
 */
package com.belvavan.haoyun.business.ware_owner.supply;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

/**
 * 货主货源信息详情
 */
public interface IMerchDetail {

    void getMerchDetail(String merchID, IBusinessCallback callback);


}
