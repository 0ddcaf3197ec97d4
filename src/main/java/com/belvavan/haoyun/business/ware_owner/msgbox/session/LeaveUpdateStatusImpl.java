/*
 * Sends a leave-status update over HTTP to the leave URL and passes the outcome to one callback
 * supplied by the caller. updateLeaveStatus stores the callback, checks both ids, and records the
 * request id returned by mOperator. onResult, invoked through AbsHttpOperation, forwards only the
 * response whose id matches. The callback and request id are instance state, so a second call on
 * the same object replaces both, and the first request's result is then ignored.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.session;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class LeaveUpdateStatusImpl extends AbsHttpOperation implements
        IUpdateLeaveStatus {

    /**
     * Id returned by mOperator for the most recent request; onResult drops any result that carries
     * a different id.
     */
    private long mRequestId;

    private IBusinessCallback mCallback;

    /**
     * 访问结果
     *
     * @param resultCode 访问结果
     * @param requestId  请求id
     * @param result     结果
     * @see com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation#onResult(int, long, String)
     */
    @Override
    public void onResult(int resultCode, long requestId, String result) {
        if (mRequestId == requestId) {
            if (resultCode == 0) {
                if (mCallback != null) {
                    mCallback.onSuccess(result);
                }
            } else {
                if (mCallback != null) {
                    mCallback.onFail(resultCode, result);
                }
            }
        }
    }

    /**
     * @param supplyId  仓库id
     * @see com.belvavan.haoyun.business.ware_owner.msgbox.session.IUpdateLeaveStatus#updateLeaveStatus(String, String,String, IBusinessCallback)
     */
    @Override
    public void updateLeaveStatus(String driverId, String supplyId, String direction, IBusinessCallback callback) {
        // Stored before validation so that the local 801817 failure below also reaches this
        // callback.
        mCallback = callback;
        // A null or empty driverId or supplyId fails at once with code 801817 and a null message,
        // and no request is sent.
        if (TextUtils.isEmpty(driverId) || TextUtils.isEmpty(supplyId)) {
            if (mCallback != null) {
                mCallback.onFail(801817, null);
            }
        } else {
            mRequestId = mOperator.updateLeaveStatus(driverId, supplyId, direction);
        }
    }

    /**
     * @see com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation#getUrl()
     */
    @Override
    protected String getUrl() {
        return WareUrlConstants.getLeaveUrl();
    }
}
