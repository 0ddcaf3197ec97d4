/*
 * Declares a query keyed by a single ware id, with the result coming back through the supplied
 * IBusinessCallback.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.session;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IWareSession {

	/**
	 * 查询所有会话
	 * @param wareId 仓库id
	 */
	public void listAllSessions(String wareId, IBusinessCallback callback);
	
}
