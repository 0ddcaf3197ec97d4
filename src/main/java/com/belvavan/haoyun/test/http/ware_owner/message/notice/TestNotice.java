/*
 * Reads the ware owner id from settings, logs it, then asks WareNoticeImpl for notices with fixed
 * arguments 2, 0 and 10 and logs the callback's raw result or error code.
 */
package com.belvavan.haoyun.test.http.ware_owner.message.notice;

import android.test.AndroidTestCase;
import android.util.Log;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.msgbox.notice.IWareNotice;
import com.belvavan.haoyun.business.ware_owner.msgbox.notice.WareNoticeImpl;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;

public class TestNotice extends AndroidTestCase {
	
	protected static final String TAG = "TestNotice";

	public void testNotice() {
		String wareId = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
		
		Log.d(TAG, "wareId : " + wareId);
		IWareNotice noticeImpl = new WareNoticeImpl();
		// The id read above is only logged; this call receives no owner id, just the three
		// integers and the callback.
		noticeImpl.listAllNotice(2, 0, 10, new IBusinessCallback() {
			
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
