/*
 * Fetches supply information for one supply id and passes the reply to the caller's callback.
 * listSupplyInfo checks the id, then stores the request id from mOperator. onResult forwards only
 * the reply with that id: code 0 to onSuccess, any other code to onFail.
 */
package com.belvavan.haoyun.business.ware_owner.contract.impl;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.contract.ISupplyList;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class SupplyListImpl extends AbsHttpOperation implements ISupplyList{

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
    public void listSupplyInfo(String supplyId, IBusinessCallback businessCallback){
        mCallback = businessCallback;
        // No reply to an earlier request reaches the new callback, even if this call fails.
        mRequestId = 0;

        // A null or empty supply id fails with 801817 and a null result, and nothing is sent.
        if(TextUtils.isEmpty(supplyId)){
            if(mCallback != null){
                mCallback.onFail(801817, null);
            }
        }else{
            mRequestId = mOperator.listSupplyInfo(supplyId);
        }
    }

    @Override
    protected String getUrl(){
        // Uses the base URL, not the contract URL used by most classes shown here.
        return WareUrlConstants.getBaseUrl();
    }
}
