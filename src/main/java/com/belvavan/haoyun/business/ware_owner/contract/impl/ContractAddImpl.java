/*
 * Sends a request that adds a contract for the ware owner whose id is read from WareOwnerSettings,
 * and hands the reply to the caller's callback. addContract stores the callback and the request id
 * that mOperator returns, and onResult forwards only the reply carrying that id: code 0 goes to
 * onSuccess, any other code to onFail. Each call replaces both fields, so only the latest call's
 * reply is delivered.
 */
package com.belvavan.haoyun.business.ware_owner.contract.impl;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.contract.IContractAdd;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractAddParam;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;

public class ContractAddImpl extends AbsHttpOperation implements IContractAdd{

    private IBusinessCallback mCallback;
    private long mRequestId;

    @Override
    public void onResult(int code, long requestId, String result){
        // A reply whose id is not the latest stored one is dropped silently.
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
    public void addContract(WareContractAddParam wareContractAddParam, IBusinessCallback businessCallback){
        mCallback = businessCallback;
        // No reply to an earlier request reaches the new callback, even if this call fails.
        mRequestId = 0;

        String wareOwnerId = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);

        // If no owner id is stored or the param is null, the call fails with 801817 and a null
        // result, and nothing is sent.
        if(TextUtils.isEmpty(wareOwnerId) || wareContractAddParam == null){
            if(mCallback != null){
                mCallback.onFail(801817, null);
            }

            return;
        }

        // The returned id is what onResult compares replies against.
        mRequestId = mOperator.addContract(wareOwnerId, wareContractAddParam);
    }

    @Override
    protected String getUrl(){
        return WareUrlConstants.getContractUrl();
    }
}
