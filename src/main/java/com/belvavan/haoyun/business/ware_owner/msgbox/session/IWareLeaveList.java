/*
 * Declares a paged query for one driver and supply pair, with the result reported through an
 * IBusinessCallback rather than returned.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.session;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IWareLeaveList {

    /**
     * 查询所有留言
     */
    public void listAllLeave(String driverId, String supplyId, int page, int pageNum, IBusinessCallback callback);
}
