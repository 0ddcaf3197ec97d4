/*
 * Login-state check whose hasLogined method returns true in every case.
 */
package com.belvavan.haoyun.business.ware_owner.login;

public class LoginHelper
{
    public static boolean hasLogined() {
        return true;
    }
}
