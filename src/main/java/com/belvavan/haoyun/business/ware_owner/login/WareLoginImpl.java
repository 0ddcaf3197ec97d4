/*
 * Sends a ware-owner login through the inherited mOperator and relays its HTTP result to one
 * IBusinessCallback. login stores the callback and the request id returned by mOperator.login.
 * onResult forwards only results whose id matches, passing result code 0 to onSuccess and any
 * other code, with the body as message, to onFail. An empty mobile or password fails at once with
 * code 801817, and no request is sent.
 */
package com.belvavan.haoyun.business.ware_owner.login;

import android.text.TextUtils;

import com.belvavan.haoyun.base.util.MD5Helper;
import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.login.interfaces.IWareLogin;

/**
 * @file WareLoginImpl.java
 *
 * @desc 货主登陆接口实现类
 *
 */
public class WareLoginImpl extends AbsHttpOperation implements IWareLogin
{
    private long mRequestId;
    private IBusinessCallback mCallback;

    @Override
    public void onResult(int resultCode, long requestId, String httpResult)
    {
        // mRequestId is overwritten on each login call, so results of earlier requests on this
        // instance are ignored.
        if (mRequestId == requestId) {
            if (resultCode == 0) {
                if (null != mCallback) {
                    mCallback.onSuccess(httpResult);
                }
            } else {
                if (null != mCallback) {
                    mCallback.onFail(resultCode, httpResult);
                }
            }
        }
    }

    @Override
    public void login(String mobile, String password, IBusinessCallback callback)
    {
        mCallback = callback;
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            if (null != mCallback) {
                // invalid argument error code
                mCallback.onFail(801817, null);
            }
            return;
        }

        // 当密码输入没有错误的时候需要采用MD5加密后去验证
        String pwdMD5 = MD5Helper.getMD5Str(password);
        // The returned id is what onResult matches incoming results against.
        mRequestId = mOperator.login(mobile, pwdMD5);
    }

    @Override
    protected String getUrl()
    {
        return WareUrlConstants.getBaseUrl();
    }
}
