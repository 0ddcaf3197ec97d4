/*
 * Contract for listing every supply entry, with results returned through an IBusinessCallback.
 */
package com.belvavan.haoyun.business.ware_owner.supply;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

/**
 * 罗列所有货源
 */
public interface IMerchList {

    void listAllMerch(IBusinessCallback callback);


}
