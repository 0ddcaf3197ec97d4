/*
 * Sends a leave-message request through the inherited mOperator and maps the HTTP result back to
 * one business callback. leaveMessage records the request id and the callback. onResult reports
 * only the result whose id matches, treating code 0 as success.
 */
package com.belvavan.haoyun.business.ware_owner.driver.online_contact;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareLeaveMessageParam;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class WareLeaveMsgImpl extends AbsHttpOperation implements IWareLeaveMessage {
    private long mRequestId;
    private IBusinessCallback mCallback;
    @Override
    public void onResult(int resultCode, long requestId, String httpResult) {
        if(mRequestId == requestId){
            if(resultCode == 0){
                if(mCallback != null)
                    mCallback.onSuccess(httpResult);
            } else {
                if(mCallback != null)
                    mCallback.onFail(resultCode, httpResult);
            }
        }
    }

    @Override
    protected String getUrl() {
        return WareUrlConstants.getLeaveUrl();
    }

    @Override
    public void leaveMessage(WareLeaveMessageParam msgParam, IBusinessCallback callback)  {
        this.mCallback = callback;
        // A null parameter fails at once with code 801817 and a null message, and no request is
        // sent.
        if(msgParam == null) {
            // parameter error code
            if(mCallback != null)
                mCallback.onFail(801817, null);
        } else {
            // A later call overwrites this id and the callback, so results of earlier requests are
            // then ignored.
            this.mRequestId = mOperator.leaveMessage(msgParam);
        }
    }
}
