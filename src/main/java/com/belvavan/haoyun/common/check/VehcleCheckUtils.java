/*
 * Holds vehicle-input checks: length limits, three special-character detectors and a plate-pattern
 * test. The three detectors differ only in which regex constant they compile. Each compiles its
 * pattern on every call, returns false for null or empty input, and otherwise reports whether
 * find() locates any single matching character.
 */
package com.belvavan.haoyun.common.check;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 车辆信息检验类
 */
public class VehcleCheckUtils {
    /**
     * 最长输入字符.
     */
    private static final int TOOLONG = 18;

    /**
     * 最长数量.
     */
    private static final int NUMTOOLONG = 6;
    
    /**
     * 验证车牌号的正则.
     */
    public static final String VEHCLENO = "^[\u4e00-\u9fa5][a-zA-Z][0-9a-zA-Z]{5}$";
    
    /** 特殊字符. */
    public static final String SPECIAL_CHAR = "[`~!@$%^&*+=|{}',:;\"[//\\[\\].<]\\[\\].<>/[/]?～！＠＃￥％……＆×（）——＋｜｛｝【】［］‘；：＂。，、．＜＞／？]";

    /**
     * A shorter character class, used only by isContainSpecialCharactorSimple.
     */
    public static final String SPECIAL_CHAR_SIMPLE = "[`~!@$%^&*+=|{}',:;\"]";
    
    /**
     * Used by isContainSpecialCharactor1; it differs from SPECIAL_CHAR by also containing '#'.
     */
    public static final String regEx ="[`~!@#$%^&*+=|{}',:;\"[//\\[\\].<]\\[\\].<>/[/]?～！＠＃￥％……＆×（）——＋｜｛｝【】［］‘；：＂。，、．＜＞／？]";

    /**
     * 检查是否太多的字符.
     * @param input 输入的字符.
     * @return
     */
    public static boolean isTooLong(String input) {
        // Null counts as not too long; 18 characters pass and 19 fail.
        if (input != null && input.length() > TOOLONG) {
            return true;
        }
        return false;
    }

    public static boolean isNumTooLong(String input) {
        // The same rule with a limit of 6: "123456" passes and "1234567" is too long.
        if (input != null && input.length() > NUMTOOLONG) {
            return true;
        }
        return false;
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
     * 判断是否含有特殊字符
     *
     * @param str
     * @return true为包含，false为不包含
     */
    public static boolean isContainSpecialCharactor1(String str) {
        boolean isContain = false;
        if (!TextUtils.isEmpty(str)) {
            String regEx = VehcleCheckUtils.regEx;
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            isContain = m.find();
        }
        return isContain;
    }
    
    /**
     * 判断是否含有特殊字符
     *
     * @param str
     * @return true为包含，false为不包含
     */
    public static boolean isContainSpecialCharactorSimple(String str) {
        boolean isContain = false;
        if (!TextUtils.isEmpty(str)) {
            String regEx = SPECIAL_CHAR_SIMPLE;
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            isContain = m.find();
        }
        return isContain;
    }

    public static boolean checkDrivingLicense(String input) {
        // VEHCLENO is anchored with ^ and $, so find() matches only the whole input: one CJK
        // ideograph, one Latin letter, then five letters or digits, 7 characters in all.
        Pattern p = Pattern.compile(VEHCLENO);
        Matcher m = p.matcher(input);
        return m.find();
    }
}
