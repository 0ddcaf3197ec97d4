/*
 * Declares a call taking driver id, supply id and direction, whose outcome is reported through the
 * given IBusinessCallback.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.session;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IUpdateLeaveStatus {
    public void updateLeaveStatus(String driverId, String supplyId, String direction, IBusinessCallback callback);
}
