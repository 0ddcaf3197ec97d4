/*
 * Sends an update for one merchandise item, reusing WareMerchAddParam as the update body, and
 * reports the reply through a callback. Unlike the detail and list operations, this one takes the
 * ware id from the caller rather than from settings. updateMerch keeps the callback and the
 * request id. onResult ignores other ids, sends code 0 to onSuccess and sends other codes to
 * onFail.
 */
package com.belvavan.haoyun.business.ware_owner.supply.impl;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareMerchAddParam;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchUpdate;

public class WareMerchUpdateImpl extends AbsHttpOperation implements IMerchUpdate {

    private long mRequestId;
    private IBusinessCallback mCallback;

    @Override
    public void onResult(int resultCode, long requestId, String httpResult) {
        if (mRequestId != requestId) {
            return;
        }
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

	@Override
	public void updateMerch(String wareId, String merchId, WareMerchAddParam updateParam, IBusinessCallback call) {
		this.mCallback = call;
        // If any of the three inputs is missing, code 801817 is reported right away with a null
        // body, before any request is sent.
        if (TextUtils.isEmpty(wareId) || TextUtils.isEmpty(merchId) || updateParam == null) {
            if (this.mCallback != null) {
                this.mCallback.onFail(801817, null);
            }
        } else {
            mRequestId = mOperator.merchUpdate(wareId,merchId,updateParam);
        }
	}

    @Override
    protected String getUrl() {
        return WareUrlConstants.getBaseUrl();
    }

}
