/*
 * Login reply that pairs the owner's id with the Token whose keys sign later requests.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.login;

/**
 * @Description: 登录响应
 */
public class WareLoginResponse {

    private String userId; // 货主id
    private Token token; // 访问令牌

    public String getUserId() {
        return userId;
    }

    public Token getToken() {
        return token;
    }
}
