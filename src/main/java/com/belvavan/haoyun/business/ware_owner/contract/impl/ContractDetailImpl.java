/*
 * Fetches one contract by its id and passes the reply to the caller's callback. contractDetail
 * stores the callback and the id that mOperator returns. onResult then forwards only the reply
 * with that id, sending code 0 to onSuccess and any other code to onFail along with the raw
 * result.
 */
package com.belvavan.haoyun.business.ware_owner.contract.impl;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.contract.IContractDetail;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class ContractDetailImpl extends AbsHttpOperation implements IContractDetail{

    private IBusinessCallback mCallback;
    private long mRequestId;

    @Override
    public void onResult(int code, long requestId, String result){
        // Replies for any other request id are ignored, so a slower earlier request cannot reach
        // this callback.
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
    public void contractDetail(String contractId, IBusinessCallback businessCallback){
        mCallback = businessCallback;
        // No reply to an earlier request reaches the new callback, even if this call fails.
        mRequestId = 0;

        // A null or empty contract id fails with 801817 without a network call.
        if(TextUtils.isEmpty(contractId)){
            if(mCallback != null){
                mCallback.onFail(801817, null);
            }
        }else{
            // The contract id is passed through as the string given.
            mRequestId = mOperator.contractDetail(contractId);
        }

    }

    @Override
    protected String getUrl(){
        return WareUrlConstants.getContractUrl();
    }
}
