/*
 * Validates personal-info strings, returning 0 when valid and a small non-zero code otherwise;
 * each method checks for empty input first.
 */
package com.belvavan.haoyun.common.check;

import android.text.TextUtils;

/**
 * 
 * @Description: 个人信息检查类  
 */
public class PersionInfoCheckUtils {
	
    public static final int checkTelePhone(String telephone) {
        if (TextUtils.isEmpty(telephone)) {
            return 1;
        } else if (telephone.length() != 12) {
            return 3;
        }

        return 0;
    }
    
    
    public static final int checkAddress(String addr) {
        if (TextUtils.isEmpty(addr)) {
            return 1;
        } else if (addr.length() > 30) {
        	
        	return 2;
        } 
    	return 0;
    }
}
