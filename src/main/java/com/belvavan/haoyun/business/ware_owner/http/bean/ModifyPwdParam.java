/*
 * Carries the mobile number, new password and user type for the last recovery step. The setter
 * stores the password as given, so it must already be the MD5 text.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 找回密码设置新密码请求参数
 */
public class ModifyPwdParam {

    private String mobile; // 手机号
    private String password; // 新密码（MD5）
    private String type; // 用户类型，货主为 2

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }
}
