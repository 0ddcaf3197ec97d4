/*
 * Lists contracts page by page for a ware owner, filtered by an array of status values, and passes
 * the reply to the caller's callback. listAllContract checks the status array and the paging
 * values before it sends anything. Only the reply whose id matches the one mOperator returned is
 * forwarded: code 0 goes to onSuccess, any other code to onFail.
 */
package com.belvavan.haoyun.business.ware_owner.contract.impl;

import com.belvavan.haoyun.business.ware_owner.contract.IContractList;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class ContractListImpl extends AbsHttpOperation implements IContractList{

    private IBusinessCallback mCallback;
    private long mRequestId;

    @Override
    public void onResult(int code, long requestId, String result){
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
    protected String getUrl(){
        return WareUrlConstants.getContractUrl();
    }

    @Override
    public void listAllContract(String wareOwnerId, int[] status, int pageNumber, int pageSize, IBusinessCallback businessCallback){
        mCallback = businessCallback;
        // No reply to an earlier request reaches the new callback, even if this call fails.
        mRequestId = 0;

        // The status check runs first. Both failures give 801817 with a null result, so the caller
        // cannot tell which check failed.
        if(!checkStatus(status)){
            if(mCallback != null){
                mCallback.onFail(801817, null);
            }
        }else if(pageNumber < 0 || pageSize < 0){
            if(mCallback != null){
                mCallback.onFail(801817, null);
            }
        }else{
            // wareOwnerId is passed on as given; only status and paging are checked.
            mRequestId = mOperator.listContracts(wareOwnerId, status, pageNumber, pageSize);
        }

    }

    /**
     * Only the array's presence and length are checked, not its values: {7} passes, while null or
     * {} fails.
     */
    private boolean checkStatus(int[] status){
        return !(status == null || status.length == 0);
    }
}
