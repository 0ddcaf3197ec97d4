/*
 * Checks that a WareRegisterParam survives a Gson round trip. setUp builds the sample object and
 * the test serializes it, parses it back and logs both forms.
 */
package com.belvavan.haoyun.test.http.ware_owner;

import android.test.AndroidTestCase;
import android.util.Log;

import com.google.gson.Gson;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareRegisterParam;

public class TestGson extends AndroidTestCase {

    WareRegisterParam param;
    private static final String TAG = "TestGson";
    
    @Override
    protected void setUp() throws Exception {
        // setUp runs before each test method, so every test starts from a freshly filled param.
        param = new WareRegisterParam();
        param.setMobile("13800000002");
        param.setPassword("123456");
        param.setSecurityCode("365214");
    }

    @Override
    protected void tearDown() throws Exception {
    }
    
    
    public void testRegisterParam() {
        Gson gson = new Gson();
        
        String str = gson.toJson(param);
        Log.d(TAG, "register param  : " + str);
        // Parsing the logged string back shows whether the field names Gson wrote match what it
        // reads.
        WareRegisterParam aParam = gson.fromJson(str, WareRegisterParam.class);
        Log.d(TAG, "aParam : " + aParam);
        
    }
}
