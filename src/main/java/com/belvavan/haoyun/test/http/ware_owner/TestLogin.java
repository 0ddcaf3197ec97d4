/*
 * Logs in as a ware owner using TestConstants and, on success, logs the raw response and parses it
 * as a WareLoginResponse.
 */
package com.belvavan.haoyun.test.http.ware_owner;

import android.test.AndroidTestCase;
import android.util.Log;

import com.google.gson.Gson;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.login.WareLoginResponse;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.login.WareLoginImpl;
import com.belvavan.haoyun.business.ware_owner.login.interfaces.IWareLogin;

public class TestLogin extends AndroidTestCase {

    protected static final String TAG = "TestLogin";

    public void testLogin() {
        IWareLogin login = new WareLoginImpl();
        login.login(TestConstants.mobile, TestConstants.password, new IBusinessCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess | result " + result);
                // The null check keeps Gson from being handed a null result.
                if (result != null) {
                    Gson gson = new Gson();
                    // The parsed object is not kept; this line only confirms the response fits
                    // WareLoginResponse, and malformed JSON would throw inside the callback.
                    gson.fromJson(result, WareLoginResponse.class);
                }
            }

            @Override
            public void onFail(int errorCode, String errorDetail) {
                Log.d(TAG, "onFail | errorCode " + errorCode);
            }
        });
    }

}
