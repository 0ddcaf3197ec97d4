/*
 * Sends an HTTP PATCH through the app's HttpSimpleRequest layer. The callback is registered first,
 * then patch is called with the parameters in the URL and an empty body; onResult decodes the
 * returned bytes to text and onError logs the code. MsgLeave holds the same three values as string
 * properties.
 */
package com.belvavan.haoyun.test.http.ware_owner;

import android.test.AndroidTestCase;
import android.util.Log;

import com.belvavan.haoyun.base.http.callback.HttpSimpleRequestCallback;
import com.belvavan.haoyun.base.http.impl.HttpClientSimple;
import com.belvavan.haoyun.base.http.interfaces.HttpSimpleRequest;

public class TestPatch extends AndroidTestCase {

    private static final String TAG = "TestPatch";

    public static void testPatch() {
        String url = "http://203.0.113.10:8080/haoyunserver/api/leave?driverId=1&supplyId=1&direction=0";
        HttpSimpleRequest request = new HttpClientSimple();
        // The callback must be set before patch is called so that the result or error has
        // somewhere to go.
        request.setHttpCallback(new HttpSimpleRequestCallback() {

            @Override
            public void onResult(byte[] result, HttpSimpleRequest request) {
                // The byte array is decoded with the platform default charset.
                String resultStr = new String(result);
                Log.d(TAG, "resultStr : " + resultStr);
            }

            @Override
            public void onError(int errorCode, String errorDetail, HttpSimpleRequest request) {
                Log.d(TAG, "errorCode : " + errorCode);

            }

        });

        // The body is an empty array; driverId, supplyId and direction travel only in the query
        // string.
        request.patch(url, new byte[] {});
    }

    /**
     * MsgLeave is a non-static inner class, so each instance is tied to a TestPatch instance.
     */
    private class MsgLeave {
        String driverId;
        String supplyId;
        String direction;

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getSupplyId() {
            return supplyId;
        }

        public void setSupplyId(String supplyId) {
            this.supplyId = supplyId;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }
    }

}
