/*
 * Declares a lookup of one contract by its id, answered through an IBusinessCallback.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IContractDetail
{
    void contractDetail(String contractId, IBusinessCallback callback);
}
