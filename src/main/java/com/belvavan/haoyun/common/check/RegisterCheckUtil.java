/*
 * Validates registration fields. Each check returns 0 for valid input, or a positive code for the
 * first rule that failed, with the rules tested in a fixed order. Special-character detection
 * compiles the SPECIAL_CHAR pattern on each call and reports whether any single character of the
 * input matches. Digit detection scans for any char that Character.isDigit accepts.
 */
package com.belvavan.haoyun.common.check;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * @Description: 注册信息的检查  
 */
public class RegisterCheckUtil {
	
	/** 数字. */
	public static final String NUMBER_CHAR = "1234567890";
	public static final String SPECIAL_CHAR = "[`~!@#$%^&*+=|{}',:;\"[//\\[\\].<]\\[\\].<>/[/]?～！＠＃￥％……＆×（）——＋｜｛｝【】［］‘；：＂。，、．＜＞／？]";
	
	/**
	 * 检查真实姓名的合法性.
	 * @param usrName
	 * @return 错误返回码.
	 */
	public static int checkRealName(String usrName) {
		if (TextUtils.isEmpty(usrName)) {
			return 1;
		}
		// The special-character test comes before the length test, so a 10-character name that has
		// a special character returns 2, not 3.
		boolean isSpecial = isContainSpecialCharactor(usrName);
		if (isSpecial) {
			return 2;
		}
		if (usrName.length() > 8) {
			return 3;
		}
		if (isContainNumber(usrName)) {
			return 4;
		}
		return 0;
	}
	
	/**
	 * 检查身份证号码的合法性.
	 * @param idNum
	 * @return 错误返回码.
	 */
	public static int checkIdentifyNum(String idNum) {
		if (TextUtils.isEmpty(idNum)) {
			return 1;
		}
		if (idNum.length() != 18) {
			return 2;
		}
		return 0;
	}
	
	/**
	 * 检查公司证件号码的合法性.
	 * @param idNum
	 * @return
	 */
	public static int checkCompanyIdNum(String idNum) {
		if (TextUtils.isEmpty(idNum)) {
			return 1;
		}
		if (idNum.length() != 15) {
			return 2;
		}
		return 0;
	}
	
	/**
	 * 检查手机号的合法性.
	 * @param phone
	 * @return 错误返回码.
	 */
	public static int checkMobilePhone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return 1;
		}
		if (phone.length() != 11) {
			return 2;
		}
		// The digit test runs only on exactly 11 characters: "1234567890a" returns 3, while a
		// 10-character value returns 2.
		if (!TextUtils.isDigitsOnly(phone)) {
			return 3;
		}
		return 0;
	}
	
	
	/**
	 * 检查密码的合法性.
	 * @param pwd
	 * @return 错误返回码.
	 */
	public static int checkPassword(String pwd) {
		if (TextUtils.isEmpty(pwd)) {
			return 1;
		}
		// Both length bounds are tested before the character check: a 5-character password with a
		// special character returns 4, and a 15-character one returns 3.
		if (pwd.length() > 14) {
			return 3;
		}
		if(pwd.length() < 6) {
			return 4;
		}
		boolean isSpecialWord = isContainSpecialCharactor(pwd);
		if (isSpecialWord) {
			return 2;
		} 
		return 0;
	}

	
	/**
	 * 检查验证码的合法性.
	 * @param verifyCode
	 * @return 错误返回码.
	 */
	public static int checkVerifyCode(String verifyCode) {
		return 0;
	}
	
	/**
     * 判断是否含有特殊字符
     *
     * @param str
     * @return true为包含，false为不包含
     */
    public static boolean isContainSpecialCharactor(String str) {
        boolean isContain = false;
        if (!TextUtils.isEmpty(str)) {
            String regEx = SPECIAL_CHAR;
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            isContain = m.find();
        }
        return isContain;
    }

    /**
     * 是否含有数字.
     * @param str
     * @return
     */
    public static boolean isContainNumber(String str) {
		boolean bl = false;
		if (!TextUtils.isEmpty(str)) {
			for (int i = 0; i < str.length(); ++i) {
				char c = str.charAt(i);
				// Character.isDigit also accepts non-ASCII digits, such as full-width ones.
				if (Character.isDigit(c)) {
					return true;
				}
			}
			return false;
		}
		return bl;
	}
	
}
