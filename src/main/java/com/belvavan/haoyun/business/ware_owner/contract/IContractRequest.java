/*
 * Declares a paged listing of contract requests for an owner, filtered by a hasVehicle flag and
 * answered through a callback.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IContractRequest {

    public void listContractRequest(String ownerId, int hasVehicle, int pageSize, int pageNo, IBusinessCallback callback);
}
