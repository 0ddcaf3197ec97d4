/*
 * Sends a friend invitation for a mobile number and reports the answer to one callback.
 * inviteFriend keeps the callback and the id of the request. onResult forwards only the response
 * with that id: code 0 as success, any other code as failure.
 */
package com.belvavan.haoyun.business.ware_owner.invitefriend;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

/**
 * 
 * 
 * 邀请好友接口实现
 */
public class InviteFriendImpl extends AbsHttpOperation implements IInviteFriend {
	
	private long requestId;                        //请求id
	private IBusinessCallback mCallback;           //回调接口
	
	@Override
	protected String getUrl() {
		//发送网络请求的URL
		return WareUrlConstants.getBaseUrl();
	}

	@Override
	public void onResult(int resultCode, long requestId, String httpResult) {
		//网络请求的结果回调
		
		if (this.requestId == requestId) {
			if (resultCode == 0) {
				if (mCallback != null) {
					mCallback.onSuccess(httpResult);
				}
			}else{
				if (mCallback != null) {
					mCallback.onFail(resultCode, httpResult);
				}
			}
		}
		
	}
	@Override
	public void inviteFriend(String mobile, IBusinessCallback callback) {
		this.mCallback = callback;
		// An empty or null number fails at once with 801817 and sends nothing.
		if (TextUtils.isEmpty(mobile)) {
			if (mCallback != null) {
				mCallback.onFail(801817, null);
			}
		} else {
			requestId = mOperator.inviteFriend(mobile);
		}
	}

}
