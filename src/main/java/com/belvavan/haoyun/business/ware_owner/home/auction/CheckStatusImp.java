/*
 * Sends one driver-and-vehicle request through the inherited mOperator and routes its result to a
 * single IBusinessCallback. checkStatus must come first: it stores the callback and the request
 * id, and onResult ignores any result whose id differs, so only the latest call's reply is
 * delivered.
 */
package com.belvavan.haoyun.business.ware_owner.home.auction;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class CheckStatusImp extends AbsHttpOperation {
    private IBusinessCallback mCallback;
    private long mRequestId;

    @Override
    public void onResult(int resultCode, long requestId, String httpResult) {
        if (mRequestId != requestId) {
            return;
        }

        // Code 0 goes to onSuccess; any other code goes to onFail with the raw body as the
        // message.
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

    public void checkStatus(String driverId, String vehId, IBusinessCallback callback) {
        mCallback = callback;
        mRequestId = mOperator.getDriverVeh(driverId, vehId);
    }

    @Override
    protected String getUrl() {
        return WareUrlConstants.getDriverUrl();
    }

}
