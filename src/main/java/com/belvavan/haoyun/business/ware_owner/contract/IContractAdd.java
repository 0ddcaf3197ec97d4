/*
 * Declares how a contract is added from a parameter object, with the outcome reported through an
 * IBusinessCallback.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractAddParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IContractAdd
{
    public void addContract(WareContractAddParam param, IBusinessCallback callback);
}
