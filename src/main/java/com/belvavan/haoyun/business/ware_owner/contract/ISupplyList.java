/*
 * Declares a supply lookup by id; ContractPayActivity passes the supply id of its goods.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface ISupplyList {
    public void listSupplyInfo(String supplyId,IBusinessCallback callback);
}
