/*
 * Collects the six fields of a cargo-owner registration request through setters. Only the password
 * can be read back through a getter, and toString prints all six values in declaration order.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 货主注册请求参数
 */
public class WareRegisterParam {

    private String identify_num; // 身份证号/营业执照号
    private String mobile; // 手机号
    private String password; // 密码（MD5）
    private String realName; // 真实姓名
    private String securityCode; // 短信验证码
    /**
     * Per the note, "1" means individual and "2" means company. Because the field is a plain
     * String, nothing in this class rejects other values.
     */
    private String type; // 1 个体, 2 公司

    public void setIdentify_num(String identify_num) {
        this.identify_num = identify_num;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WareRegisterParam [identify_num=" + identify_num + ", mobile=" + mobile
                + ", password=" + password + ", realName=" + realName
                + ", securityCode=" + securityCode + ", type=" + type + "]";
    }
}
