/*
 * Requests the session list for one ware id from the session URL and passes the raw response to a
 * callback. listAllSessions stores the callback and, for a non-empty id, the request id returned
 * by mOperator. onResult forwards code 0 as success and any other code as failure, but only for
 * that request id.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.session;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class WareSessionImpl extends AbsHttpOperation implements IWareSession {

	private long mRequestId;
	
	private IBusinessCallback mCallback;
	
	/**
	 * 访问结果
	 * @param resultCode 访问结果
	 * @param requestId 请求id
	 * @param result 结果
	 * @see com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation#onResult(int, long, String)
	 */
	@Override
	public void onResult(int resultCode, long requestId, String result) {
		// Results for an earlier request on this instance, replaced by a later call, are dropped
		// without notice.
		if(mRequestId == requestId) {
			if(resultCode == 0) {
				if(mCallback != null) {
					mCallback.onSuccess(result);
				}
			} else {
				if(mCallback != null) {
					mCallback.onFail(resultCode, result);
				}
			}
		}
	}

	
	/**
	 * @see com.belvavan.haoyun.business.ware_owner.msgbox.session.IWareSession#listAllSessions(String, IBusinessCallback)
     */
	@Override
	public void listAllSessions(String wareId,IBusinessCallback callback) {
		mCallback = callback;
        // A null or empty wareId is rejected locally with code 801817 and a null message.
        if (TextUtils.isEmpty(wareId)){
            if (mCallback != null) {
                mCallback.onFail(801817,null);
            }
        }else {
            mRequestId = mOperator.listAllSession(wareId);
        }
        
	}
	
	/**
	 * @see com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation#getUrl()
	 */
	@Override
	protected String getUrl() {
		return WareUrlConstants.getSessionUrl();
	}

}
