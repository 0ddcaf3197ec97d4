/*
 * Fixed account values shared by the ware-owner tests; TestLogin reads mobile and password from
 * here.
 */
package com.belvavan.haoyun.test.http.ware_owner;

public class TestConstants {
    public static final String mobile = "13800000001";
    public static final String verifyCode = "0000";
    public static final String password = "123456";
    public static final String ware_owner_id = "10";
}
