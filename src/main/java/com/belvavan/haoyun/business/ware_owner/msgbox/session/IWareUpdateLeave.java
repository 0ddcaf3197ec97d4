/*
 * Declares a single method that takes no arguments and returns nothing.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.session;

/**
 * 更新留言状态
 */
public interface IWareUpdateLeave {

    public void updateLeaveMsg();
}
