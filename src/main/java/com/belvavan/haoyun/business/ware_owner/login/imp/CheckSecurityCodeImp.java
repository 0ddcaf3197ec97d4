/*
 * Asks the inherited operator to check a mobile number and security code, then passes the matching
 * response to the caller. checkCode saves the callback and the id that the request returns.
 * onResult forwards only the result that carries that id, as success on code 0 and as failure
 * otherwise.
 */
package com.belvavan.haoyun.business.ware_owner.login.imp;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class CheckSecurityCodeImp extends AbsHttpOperation {
	
	private IBusinessCallback mCallback;
	private long mRequestId;
	
	 @Override
	public void onResult(int resultCode, long requestId, String httpResult)
	 {
		 // If checkCode has run again, mRequestId holds the newer id, so a late reply to the
		 // earlier request is dropped here.
		 if (mRequestId == requestId) {
			 if (resultCode == 0) 
			 {
				 // With a null callback, the result is read and then thrown away.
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
	 
	 public void checkCode(String mobile , String code , IBusinessCallback callback)
	 {
		 mCallback = callback;
		 mRequestId =  mOperator.checkSecurityCode(mobile, code);
	 }

	@Override
	protected String getUrl() {
		 return WareUrlConstants.getFindpass();
	}
	 

}
