/*
 * Declares a contract query driven by a WareContractQueryParam object, whose result is delivered
 * to the given IBusinessCallback.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractQueryParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IContractQuery {

    public void contractQuery(WareContractQueryParam param, IBusinessCallback callback);

}
