/*
 * Sends one request to change a contract's status through the ware-owner contract layer. Success
 * and failure are both only logged.
 */
package com.belvavan.haoyun.test.http.ware_owner;

import android.test.AndroidTestCase;
import android.util.Log;

import com.belvavan.haoyun.business.ware_owner.contract.IUpdateContractStatus;
import com.belvavan.haoyun.business.ware_owner.contract.impl.ContractUpdateStatusImpl;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class TestContractUpdateStatus extends AndroidTestCase {

    protected static final String TAG = "TestContractUpdateStatus";

    public void testContractUpdate() {
        int contractId = 1;
        IUpdateContractStatus updateImpl = new ContractUpdateStatusImpl();
        // Asks for contract 1 to get status 16; nothing is asserted, and on failure only the error
        // code is logged, not errorDetail.
        updateImpl.updateContractStatus(contractId, 16, new IBusinessCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess | " + result);
            }
            
            @Override
            public void onFail(int errorCode, String errorDetail) {
                Log.d(TAG, "onFail | " + errorCode);
            }
        }); 
    }
    
}
