/*
 * Carries the mobile number and security code for the check step of password recovery, through
 * setters only.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 找回密码校验验证码请求参数
 */
public class CheckCodeParam {

    private String mobile; // 手机号
    private String securityCode; // 验证码

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
