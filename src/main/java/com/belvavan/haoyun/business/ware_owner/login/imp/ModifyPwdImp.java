/*
 * Sets a new password for a mobile number and reports the result to one callback. modifyPwd hashes
 * the password and sends it with the mobile number and type through the inherited operator,
 * keeping the returned request id. onResult forwards only a result whose id matches, as success on
 * code 0 and as failure otherwise.
 */
package com.belvavan.haoyun.business.ware_owner.login.imp;

import com.belvavan.haoyun.base.util.MD5Helper;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class ModifyPwdImp extends AbsHttpOperation {
	
	private IBusinessCallback mCallback;
	private long mRequestId;
	
	@Override
	public void onResult(int resultCode, long requestId, String httpResult)
	{
		// Any reply with another id is ignored, including one from an earlier modifyPwd call.
		if (mRequestId == requestId) 
		{
			if (resultCode == 0) 
			{
				if (mCallback != null) 
				{
					 mCallback.onSuccess(httpResult);
				}	
				
			} else {
				 if (mCallback != null) 
				 {
					 mCallback.onFail(resultCode, httpResult);
				 }
			}
		}
	}
	
	public void modifyPwd(String mobile , String pwd , String type , IBusinessCallback callback)
	{
		mCallback = callback;
		// The operator receives the MD5 string from MD5Helper, not the password as typed.
		String pwdMD5 = MD5Helper.getMD5Str(pwd);
		mRequestId = mOperator.modifyPwd(mobile, pwdMD5 , type);
	}

	@Override
	protected String getUrl() 
	{
		return WareUrlConstants.getFindpass();
	}
	

}
