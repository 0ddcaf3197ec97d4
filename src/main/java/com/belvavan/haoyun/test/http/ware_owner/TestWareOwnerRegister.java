/*
 * Register test with empty setUp and tearDown hooks.
 */
package com.belvavan.haoyun.test.http.ware_owner;

import android.test.AndroidTestCase;

import com.belvavan.haoyun.business.ware_owner.register.impl.WareOwnerRegisterImpl;

public class TestWareOwnerRegister extends AndroidTestCase {

    protected static final String TAG = "TestWareOwnerRegister";

    @Override
    protected void setUp() throws Exception {

    }

    @Override
    protected void tearDown() throws Exception {

    }

    public void testRegister() {
        // The only check is that the WareOwnerRegisterImpl constructor does not throw; no register
        // call is made.
        new WareOwnerRegisterImpl();
        
    }
}
