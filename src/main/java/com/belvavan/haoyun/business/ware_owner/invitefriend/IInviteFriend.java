package com.belvavan.haoyun.business.ware_owner.invitefriend;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

/**
 * Sends an invitation to a mobile number; the result comes back through the callback.
 */
public interface IInviteFriend {
	
	/**
	 * inviteFriend 邀请好友
	 * 
	 * @param mobile 手机号码
	 * @param callback 回调
	 * 
	 */
	void inviteFriend(String mobile, IBusinessCallback callback);
}
