/*
 * Sends an add-merchandise request for a ware owner and routes its reply to a callback the caller
 * supplies. addMerch stores the callback and, if the owner id is empty or the parameter is null,
 * reports code 801817 without sending a request; otherwise it records the id returned by the
 * inherited mOperator. onResult drops replies whose id differs from that record, sends code 0 to
 * onSuccess and any other code to onFail. Each call replaces the stored callback and id, so only
 * the latest request is reported.
 */
package com.belvavan.haoyun.business.ware_owner.supply.impl;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareMerchAddParam;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchAdd;

public class WareMerchAddImpl extends AbsHttpOperation implements IMerchAdd {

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
    public void addMerch(String wareOwnerId, WareMerchAddParam addParam, IBusinessCallback callback) {
        this.mCallback = callback;
        if (TextUtils.isEmpty(wareOwnerId) || addParam == null) {
            if (this.mCallback != null) {
                this.mCallback.onFail(801817, null);
            }
        } else {
            mRequestId = mOperator.addMerch(wareOwnerId, addParam);
        }
    }

    @Override
    protected String getUrl() {
        return WareUrlConstants.getBaseUrl();
    }

}
