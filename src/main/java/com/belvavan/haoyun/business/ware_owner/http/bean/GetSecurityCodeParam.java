/*
 * Carries only the mobile number that the security code is requested for.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 找回密码获取验证码请求参数
 */
public class GetSecurityCodeParam {

    private String mobile; // 手机号

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
