/*
 * Logs the current time as whole seconds since the Unix epoch.
 */
package com.belvavan.haoyun.test.http.ware_owner;

import android.test.AndroidTestCase;
import android.util.Log;

public class TestTimeStamp extends AndroidTestCase {

    private static final String TAG = "TestTimeStamp";

    public void testTime() {
        // Integer division drops the milliseconds, so 1,700,000,001,999 ms becomes 1,700,000,001
        // seconds.
        long epoch = System.currentTimeMillis() / 1000;
        Log.d(TAG, "epoch : " + epoch);
    }
}
