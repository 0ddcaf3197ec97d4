/*
 * Declares a paged auction listing, filtered by route and status, whose result comes back through
 * a callback.
 */
package com.belvavan.haoyun.business.ware_owner.auction;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IAuctionList {

    public void listAnctions(String sourceAddr,  String destinAddr, String status, int pageIndex, int pageSize, IBusinessCallback cb);
}
