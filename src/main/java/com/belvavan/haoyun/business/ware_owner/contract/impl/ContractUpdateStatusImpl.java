/*
 * Asks the server to set a contract's status and passes the reply to the caller's callback.
 * updateContractStatus stores the callback and the id that mOperator returns. onResult forwards
 * only the reply with that id, sending code 0 to onSuccess and any other code to onFail.
 */
package com.belvavan.haoyun.business.ware_owner.contract.impl;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.contract.IUpdateContractStatus;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class ContractUpdateStatusImpl extends AbsHttpOperation implements IUpdateContractStatus{

    private IBusinessCallback mCallback;
    private long mRequestId;

    @Override
    public void onResult(int code, long requestId, String result){
        // A reply for any other request id is ignored, so only the latest update's result reaches
        // the callback.
        if(mRequestId == requestId){
            if(code == 0){
                if(mCallback != null){
                    mCallback.onSuccess(result);
                }
            }else{
                if(mCallback != null){
                    mCallback.onFail(code, result);
                }
            }
        }
    }

    @Override
    public void updateContractStatus(int contractId, int status, IBusinessCallback businessCallback){
        mCallback = businessCallback;
        // No reply to an earlier request reaches the new callback, even if this call fails.
        mRequestId = 0;

        String id = String.valueOf(contractId);

        if(TextUtils.isEmpty(id)){
            if(mCallback != null){
                mCallback.onFail(801817, null);
            }
        }else{
            // The int contractId and status are passed as they are, not the string form.
            mRequestId = mOperator.updateContractStatus(contractId, status);
        }
    }

    @Override
    protected String getUrl(){
        return WareUrlConstants.getContractUrl();
    }
}
