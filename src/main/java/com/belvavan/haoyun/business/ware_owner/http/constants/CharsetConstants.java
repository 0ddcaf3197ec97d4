/*
 * Holds the charset name as a shared string constant.
 */
package com.belvavan.haoyun.business.ware_owner.http.constants;

public class CharsetConstants {
    public static final String UTF_8 = "UTF-8";
}
