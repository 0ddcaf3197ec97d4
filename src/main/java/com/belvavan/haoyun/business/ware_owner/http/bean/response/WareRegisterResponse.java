/*
 * Registration reply whose only value, the new owner's id, is read through getId.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response;

/**
 * @Description: 注册响应
 */
public class WareRegisterResponse {

    private String id; // 新货主id

    public String getId() {
        return id;
    }
}
