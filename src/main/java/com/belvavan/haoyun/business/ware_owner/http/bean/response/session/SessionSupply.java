package com.belvavan.haoyun.business.ware_owner.http.bean.response.session;

/**
 * @Description: 会话中的货主
 */
public class SessionSupply {

    /**
     * Neither field has an accessor, so they can be reached only inside this class or by
     * reflection.
     */
    private String id; // 货主id
    private String realName; // 货主姓名
}
