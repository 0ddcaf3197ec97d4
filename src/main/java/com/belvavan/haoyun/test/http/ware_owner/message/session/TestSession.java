/*
 * Lists sessions through WareSessionImpl for the literal id string "19" and logs the raw result or
 * the error code; the test does no parsing and asserts nothing.
 */
package com.belvavan.haoyun.test.http.ware_owner.message.session;

import android.test.AndroidTestCase;
import android.util.Log;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.IWareSession;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.WareSessionImpl;

public class TestSession extends AndroidTestCase {
	protected static final String TAG = "TestSession";

	public void testListAllSession() {
		
        IWareSession sessionImpl = new WareSessionImpl();
		// The id is a hard-coded string, unlike TestAddMerch, which reads it from
		// WareOwnerSettings.
		sessionImpl.listAllSessions("19", new IBusinessCallback() {
			
			@Override
			public void onSuccess(String result) {
				Log.d(TAG, "onSuccess | result : " + result);
			}
			
			@Override
			public void onFail(int errorCode, String message) {
				Log.d(TAG, "onFail | errorCode : " + errorCode);
			}
		});
	}
	

}
