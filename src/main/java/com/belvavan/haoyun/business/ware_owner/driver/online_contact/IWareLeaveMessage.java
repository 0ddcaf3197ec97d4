/*
 * Contract for sending a message to a driver, with the outcome reported later through the given
 * callback.
 */
package com.belvavan.haoyun.business.ware_owner.driver.online_contact;

import com.belvavan.haoyun.business.ware_owner.http.bean.WareLeaveMessageParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IWareLeaveMessage {
    public void leaveMessage(WareLeaveMessageParam msgParam, IBusinessCallback callback);
}
