/*
 * Login values fixed at construction, the mobile number and the MD5 password text, with no setters
 * or getters.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 登录请求参数
 */
public class WareLoginParam {

    private String mobile; // 手机号
    private String password; // 密码（MD5）

    public WareLoginParam(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
