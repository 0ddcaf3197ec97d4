/*
 * Contract for logging in with a name and password, with the result reported through a callback.
 */
package com.belvavan.haoyun.business.ware_owner.login.interfaces;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IWareLogin {

	public void login(String name , String pwd , IBusinessCallback callback);
}
