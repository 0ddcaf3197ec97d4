/*
 * Fetches one page of leave messages for a driver and supply pair from the leave URL and hands the
 * raw response string to a callback. listAllLeave validates its arguments, then keeps the callback
 * and the request id returned by mOperator. onResult forwards code 0 as success and any other code
 * as failure, for the matching request only. LeaveListActivity creates a fresh instance for each
 * load, so overlapping loads keep separate callbacks.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.session;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class WareLeaveListImpl extends AbsHttpOperation implements IWareLeaveList {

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

    @Override
    public void listAllLeave(String driverId, String supplyId, int page, int pageNum, IBusinessCallback callback) {
        mCallback = callback;
        // Zero is accepted for both page and pageNum; a negative value or an empty id fails with
        // 801817 without a network call.
        if (TextUtils.isEmpty(driverId) || TextUtils.isEmpty(supplyId) || page < 0 || pageNum < 0) {
            if (mCallback != null) {
                mCallback.onFail(801817, null);
            }
        } else {
            mRequestId = mOperator.listAllLeaves(driverId, supplyId, page, pageNum);
        }
    }

    @Override
    protected String getUrl() {
        return WareUrlConstants.getLeaveUrl();
    }
}
