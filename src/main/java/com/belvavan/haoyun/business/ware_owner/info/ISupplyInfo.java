package com.belvavan.haoyun.business.ware_owner.info;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

/**
 * Fetches supply info and delivers it, or a failure, through the callback.
 */
public interface ISupplyInfo {
    void getSupplyInfo(IBusinessCallback callback);
}
