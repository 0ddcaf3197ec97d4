/*
 * Sends feedback for the stored warehouse owner id through the inherited mOperator and passes the
 * HTTP result to the caller's callback. onResult answers only the request id saved by the last
 * send. Result code 0 calls onSuccess with the body, and any other code calls onFail with that
 * code and body. A missing owner id, title or content fails at once with code 801817, and nothing
 * is sent.
 */
package com.belvavan.haoyun.business.ware_owner.feedback;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;

public class WareFeedbackImpl extends AbsHttpOperation implements IWareFeedback {
	private IBusinessCallback mCallback;
	private long mRequestId;

	@Override
	public void onResult(int resultCode, long requestId, String httpResult) {
		if (mRequestId == requestId) {
			if (resultCode == 0) {
				if (mCallback != null) {
					mCallback.onSuccess(httpResult);
				}
			} else {
				if (mCallback != null) {
					mCallback.onFail(resultCode, httpResult);
				}
			}
		}
	}

	@Override
	public void addFeedback(String title, String content,
			IBusinessCallback callback) {
		// A second call replaces both the callback and the request id, so only the latest
		// request's result reaches a callback.
		this.mCallback = callback;
		String wareId = WareOwnerSettings.WareOwnerInfo
				.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
		if(!TextUtils.isEmpty(wareId) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
			mRequestId = mOperator.addFeedback(wareId, title, content);
		} else {
			if (mCallback != null) {
				// parameter error
				mCallback.onFail(801817, null);
			}
		}
	}

	@Override
	protected String getUrl() {
		return WareUrlConstants.getFeedbackUrl();
	}

}
