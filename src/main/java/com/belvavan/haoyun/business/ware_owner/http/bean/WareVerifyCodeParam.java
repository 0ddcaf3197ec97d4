/*
 * Carries the mobile number and user type for a registration verification-code request; both
 * fields can be set but have no getters.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 获取注册验证码请求参数
 */
public class WareVerifyCodeParam {

    private String mobile; // 手机号
    private String type; // 用户类型

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }
}
