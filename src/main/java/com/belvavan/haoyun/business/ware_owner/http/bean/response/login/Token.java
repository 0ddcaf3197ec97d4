/*
 * Holds the pair of keys returned at login for signing later requests; both keys are read-only.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.login;

/**
 * @Description: 登录令牌，用于请求签名
 */
public class Token {

    private String accessKey;
    private String securityKey;

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecurityKey() {
        return securityKey;
    }
}
