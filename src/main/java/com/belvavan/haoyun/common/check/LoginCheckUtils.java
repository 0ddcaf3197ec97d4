package com.belvavan.haoyun.common.check;

/**
 * @Description: 登录信息检验类 
 */
public class LoginCheckUtils {

	/**
	 * 检查手机号的合法性.
	 * @param phoneNum
	 * @return 错误返回码.
	 */
	public static int checkPhoneNum(String phoneNum) {
		// The return codes are the same as those of checkMobilePhone: 0 for valid, 1 for empty, 2
		// for wrong length, 3 for non-digits.
		return RegisterCheckUtil.checkMobilePhone(phoneNum);
	}
	
}
