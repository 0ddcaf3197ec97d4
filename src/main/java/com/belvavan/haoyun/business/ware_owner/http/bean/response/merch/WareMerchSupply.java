/*
 * Minimal owner record nested in WareMerch, holding an id and a name behind getters. It is
 * Serializable under its own fixed id, so a serialized WareMerch carries it along.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.merch;

import java.io.Serializable;

/**
 * @Description: 货源所属的货主信息
 */
public class WareMerchSupply implements Serializable {

    private static final long serialVersionUID = 4490383517253317920L;

    private String id; // 货主id
    private String realName; // 货主姓名

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }
}
