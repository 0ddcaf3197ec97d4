/*
 * Declares a driver lookup by id; ContractPayActivity passes a vehicle's driver id and parses the
 * JSON result.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IDriverListInfo {
    public void listDriverInfo(String currentUid,IBusinessCallback callback);
}
