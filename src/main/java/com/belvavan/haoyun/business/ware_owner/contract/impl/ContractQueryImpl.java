/*
 * Runs a paged contract query described by a WareContractQueryParam and passes the reply to the
 * caller's callback. contractQuery checks the param, then stores the request id from mOperator.
 * onResult forwards only the reply with that id, sending code 0 to onSuccess and any other code to
 * onFail.
 */
package com.belvavan.haoyun.business.ware_owner.contract.impl;

import com.belvavan.haoyun.business.ware_owner.contract.IContractQuery;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractQueryParam;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class ContractQueryImpl extends AbsHttpOperation implements IContractQuery{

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
    public void contractQuery(WareContractQueryParam queryParam, IBusinessCallback businessCallback){
        mCallback = businessCallback;
        // No reply to an earlier request reaches the new callback, even if this call fails.
        mRequestId = 0;

        // The param must be non-null, with non-null supply and driver ids and non-negative paging.
        // For example, pageNum 0 passes and pageNum -1 fails with 801817. The param null check
        // comes first, so the getters are never called on null.
        if(queryParam == null || queryParam.getSupplyId() == null
                || queryParam.getDriverId() == null || queryParam.getPageNum() < 0
                || queryParam.getPageCount() < 0){
            if(mCallback != null){
                mCallback.onFail(801817, null);
            }

            // Returns before sending.
            return;
        }

        // The whole param object goes to mOperator unchanged.
        mRequestId = mOperator.contractQuery(queryParam);
    }

    @Override
    protected String getUrl(){
        return WareUrlConstants.getContractUrl();
    }
}
