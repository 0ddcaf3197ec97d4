/*
 * Sends one plain HTTP GET with the Apache client on a new thread and logs the response body when
 * the status is 200. testHttp starts the thread and returns without waiting for it, so the outcome
 * shows only in the log.
 */
package com.belvavan.haoyun.test.http.ware_owner;

import android.test.AndroidTestCase;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class TestMD5 extends AndroidTestCase {

    private static final String TAG = "TestMD5";

    public void testHttp() {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getResult();
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    private void getResult() {
        String url = "http://203.0.113.10:8080/haoyunserver/api/merch?minLoad=1&maxLoad=100&pageNum=0&pageCount=1";
        HttpGet httpRequest = new HttpGet(url);

        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            // Responses other than 200 produce no log line at all.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(httpResponse.getEntity());
                Log.d(TAG, "result : " + result);
            }
        } catch (Exception e) {
            // Any exception, including network errors, is logged as a warning instead of failing
            // the test.
            Log.w(TAG, e);
        } finally {
            // The finally block shuts the connection manager down whether execute succeeded or
            // threw.
            httpClient.getConnectionManager().shutdown();
        }

    }

}
