/*
 * Base for HTTP requests: each subclass names its URL and receives results as the callback of the
 * operator created for it.
 */
package com.belvavan.haoyun.business.ware_owner.http;

import com.belvavan.haoyun.business.ware_owner.http.impl.WareHttpOperationFactory;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IWareHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IWareHttpOperationCallback;

public abstract class AbsHttpOperation implements IWareHttpOperationCallback{
	
	protected IWareHttpOperation mOperator;
	
	public AbsHttpOperation(){
		// getUrl() runs inside this constructor, before subclass fields are initialized, so
		// overrides must not depend on instance state.
		mOperator = WareHttpOperationFactory.newInstance(this, getUrl());
	}
	
	/**
	 * 获取请求的URL
	 * @return url
	 */
	protected abstract String getUrl();

}
