/*
 * Creates IWareHttpOperation objects, backed by WareHttpOperationImpl, so callers depend only on
 * the interface.
 */
package com.belvavan.haoyun.business.ware_owner.http.impl;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IWareHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IWareHttpOperationCallback;

public class WareHttpOperationFactory {
    /**
     * Every call builds a new object, and the callback and action are passed on unchecked.
     */
    public static IWareHttpOperation newInstance(IWareHttpOperationCallback callback, String action) {
        return new WareHttpOperationImpl(callback, action);
    }
}
