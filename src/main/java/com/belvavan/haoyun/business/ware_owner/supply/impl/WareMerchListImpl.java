/*
 * Requests the merchandise list of the ware owner whose id is read from WareOwnerSettings at call
 * time, and passes the reply to a callback. listAllMerch keeps the callback and the request id.
 * onResult ignores replies with any other id, forwards code 0 to onSuccess and forwards any other
 * code, with its reply text, to onFail.
 */
package com.belvavan.haoyun.business.ware_owner.supply.impl;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchList;

public class WareMerchListImpl extends AbsHttpOperation implements IMerchList {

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
    protected String getUrl() {
        return WareUrlConstants.getBaseUrl();
    }

	@Override
	public void listAllMerch(IBusinessCallback callback) {
        this.mCallback = callback;
        String wareId = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
        // With no stored owner id, failure code 801817 is reported at once and no request is made.
        if (TextUtils.isEmpty(wareId)) {
            if (mCallback != null) {
                mCallback.onFail(801817, null);
            }
        } else {
            mRequestId = mOperator.listMerch(wareId);
        }
	}
}
