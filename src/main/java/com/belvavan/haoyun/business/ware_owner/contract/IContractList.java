/*
 * Declares a paged listing of an owner's contracts filtered by several status codes, answered
 * through a callback.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IContractList {
    public void listAllContract(String ownerId, int[] status, int pageSize, int pageNo, IBusinessCallback callback);
}
