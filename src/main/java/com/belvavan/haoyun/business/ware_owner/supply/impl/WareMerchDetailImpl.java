/*
 * Fetches the detail of one merchandise item for the ware owner whose id is stored in
 * WareOwnerSettings, and reports the result through a callback. getMerchDetail stores the callback
 * and the request id that onResult later checks. onResult ignores replies with any other id, sends
 * code 0 to onSuccess and sends other codes to onFail with the reply text.
 */
package com.belvavan.haoyun.business.ware_owner.supply.impl;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchDetail;

public class WareMerchDetailImpl extends AbsHttpOperation implements IMerchDetail {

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
    public void getMerchDetail(String merchId, IBusinessCallback callback) {
        this.mCallback = callback;
        String wareId = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
        // An empty stored owner id or an empty merchandise id fails at once with code 801817 and a
        // null body, and no request is made.
        if (TextUtils.isEmpty(wareId) || TextUtils.isEmpty(merchId)) {
            if (mCallback != null) {
                mCallback.onFail(801817, null);
            }
        } else {
            // Replies come through the main looper, so this id is stored before any reply is checked.
            mRequestId = mOperator.merchDetail(wareId,merchId);
        }
    }

}
