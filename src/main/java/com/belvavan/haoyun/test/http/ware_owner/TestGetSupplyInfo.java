/*
 * Requests supply information through WareInfoImpl and logs the result or the error code.
 */
package com.belvavan.haoyun.test.http.ware_owner;

import android.test.AndroidTestCase;
import android.util.Log;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.info.ISupplyInfo;
import com.belvavan.haoyun.business.ware_owner.info.impl.WareInfoImpl;

public class TestGetSupplyInfo extends AndroidTestCase {

    protected static final String TAG = "TestGetSupplyInfo";

    public void testGetSupplyInfo() {
        ISupplyInfo info = new WareInfoImpl();
        // No argument other than the callback is passed, so whatever identifies the owner is
        // resolved inside WareInfoImpl.
        info.getSupplyInfo(new IBusinessCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess | result " + result);
            }
            
            @Override
            public void onFail(int errorCode, String errorDetail) {
                Log.d(TAG, "onFail | errorCode : " + errorCode);
            }
        });
    }
    
}
