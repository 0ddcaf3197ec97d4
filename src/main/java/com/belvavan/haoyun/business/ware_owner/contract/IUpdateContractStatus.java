/*
 * Declares a change of a contract's numeric status, keyed by integer contract id and reported
 * through a callback.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IUpdateContractStatus {
    public void updateContractStatus(int id,int status,IBusinessCallback callback);
}
