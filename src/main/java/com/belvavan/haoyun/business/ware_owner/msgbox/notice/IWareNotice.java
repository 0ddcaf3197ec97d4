/*
 * Declares the paged notice query used by the message box; results come back through
 * IBusinessCallback.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.notice;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IWareNotice
{
	/**
	 * 分页获取指定类型的通知，结果通过callback返回
	 */
	void listAllNotice(int type,int page,int pageNum,IBusinessCallback callback);
}
