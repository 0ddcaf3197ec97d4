/*
 * Declares the call that requests a verification code for a mobile number and type, with the
 * result delivered through the given callback.
 */
package com.belvavan.haoyun.business.ware_owner.register.interfaces;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IRegisterVerify {
	/** 获取验证码 */
	public void getVerifyCode(String mobile, String type, IBusinessCallback callback);
}
