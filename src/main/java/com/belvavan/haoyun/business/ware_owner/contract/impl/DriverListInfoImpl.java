/*
 * Fetches driver information for one driver id and passes the reply to the caller's callback.
 * listDriverInfo checks the id, then stores the request id from mOperator. onResult forwards only
 * the reply with that id: code 0 to onSuccess, any other code to onFail.
 */
package com.belvavan.haoyun.business.ware_owner.contract.impl;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.contract.IDriverListInfo;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class DriverListInfoImpl extends AbsHttpOperation implements IDriverListInfo{

    private IBusinessCallback mCallback;
    private long mRequestId;

    @Override
    public void onResult(int code, long requestId, String result){
        if(mRequestId == requestId){
            if(code == 0){
                if(mCallback != null)
                    mCallback.onSuccess(result);
            }else{
                if(mCallback != null)
                    mCallback.onFail(code, result);
            }
        }
    }

    @Override
    public void listDriverInfo(String driverId, IBusinessCallback businessCallback){
        mCallback = businessCallback;
        // No reply to an earlier request reaches the new callback, even if this call fails.
        mRequestId = 0;

        // A null or empty driver id fails with 801817 and a null result, and no request is made.
        if(TextUtils.isEmpty(driverId)){
            if(mCallback != null){
                mCallback.onFail(801817, null);
            }
        }else{
            mRequestId = mOperator.listDriverById(driverId);
        }
    }

    @Override
    protected String getUrl(){
        // Uses the driver URL rather than the contract URL.
        return WareUrlConstants.getDriverUrl();
    }
}
