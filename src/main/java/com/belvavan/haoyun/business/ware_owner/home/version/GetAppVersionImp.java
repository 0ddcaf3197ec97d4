/*
 * Requests the app version list through the inherited operator and passes the outcome to a single
 * business callback.
 */
package com.belvavan.haoyun.business.ware_owner.home.version;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class GetAppVersionImp extends AbsHttpOperation{

    private IBusinessCallback mCallback;
    private long mRequestId;

    @Override
    protected String getUrl() {
        return WareUrlConstants.getGetVersion();
    }

    @Override
    public void onResult(int resultCode, long requestId, String httpResult) {
        // Results for any request id other than the latest one are ignored; a code of 0 sends the
        // raw response text to onSuccess, and any other code sends it to onFail.
        if(mRequestId == requestId){
            if(resultCode == 0){
                if(mCallback != null){
                    mCallback.onSuccess(httpResult);
                }
            }else{
                if(mCallback != null){
                    mCallback.onFail(resultCode, httpResult);
                }
            }
        }
    }

    public void getAppVersion(int page, int pageNum, int category, int appType, IBusinessCallback mCallback){
        // Only the most recent callback and request id are kept, so a new call replaces both; the
        // paging and type arguments are passed to the operator unchanged.
        this.mCallback = mCallback;
        mRequestId = mOperator.getVersion(page, pageNum, category, appType);
    }

}
