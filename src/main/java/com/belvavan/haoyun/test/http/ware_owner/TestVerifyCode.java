/*
 * Requests a registration verification code through WareRegisterVeriryImpl for a sample phone
 * number and logs the outcome.
 */
package com.belvavan.haoyun.test.http.ware_owner;

import android.test.AndroidTestCase;
import android.util.Log;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.register.impl.WareRegisterVeriryImpl;
import com.belvavan.haoyun.business.ware_owner.register.interfaces.IRegisterVerify;

public class TestVerifyCode extends AndroidTestCase {

    protected static final String TAG = "TestVerifyCode";

    public void testGetVerify() {
        IRegisterVerify verify = new WareRegisterVeriryImpl();
        // The first argument is the phone number; the second is passed as the literal string "1".
        // The callback logs the result on success, and only the error code on failure.
        verify.getVerifyCode("13800000003", "1", new IBusinessCallback() {

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuc : result " + result);
            }

            @Override
            public void onFail(int errorCode, String errorDetail) {
                Log.d(TAG, "onFail | code : " + errorCode);
            }

        });
    }
}
