/*
 * Lists contract requests for a supply id by status, page by page, and passes the reply to the
 * caller's callback. Unlike the contract classes, it posts to the contract request URL.
 * listContractRequest checks status, then paging, then stores the request id from mOperator, and
 * onResult forwards only the reply with that id: code 0 to onSuccess, anything else to onFail.
 */
package com.belvavan.haoyun.business.ware_owner.contract.impl;

import com.belvavan.haoyun.business.ware_owner.contract.IContractRequest;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class ContractRequestImpl extends AbsHttpOperation implements IContractRequest{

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
    public void listContractRequest(String supplyId, int status, int pageNumber, int pageSize, IBusinessCallback businessCallback){
        mCallback = businessCallback;
        // No reply to an earlier request reaches the new callback, even if this call fails.
        mRequestId = 0;

        // A bad status fails before paging is looked at. Both failures report the same 801817 with
        // a null result.
        if(!checkStatus(status)){
            if(mCallback != null){
                mCallback.onFail(801817, null);
            }
        }else{
            if(pageNumber < 0 || pageSize < 0){
                if(mCallback != null){
                    mCallback.onFail(801817, null);
                }
            }else{
                // supplyId is not checked here and is passed on as given.
                mRequestId = mOperator.listAllContracRequest(supplyId, status, pageNumber, pageSize);
            }
        }
    }

    /**
     * Only 0 and 1 are accepted: status 2 or -1 fails with 801817.
     */
    private boolean checkStatus(int status){
        return status == 0 || status == 1;
    }

    @Override
    protected String getUrl(){
        // This is the only class shown here that uses this URL.
        return WareUrlConstants.getContractRequestUrl();
    }
}
