/*
 * Carries the shipper id and the invited mobile numbers, which are held together in one text
 * field.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 邀请好友请求参数
 */
public class WareInviteFriendParam {

    private String id; // 货主id
    private String mobiles; // 被邀请人手机号

    public void setId(String id) {
        this.id = id;
    }

    public void setMobiles(String mobiles) {
        this.mobiles = mobiles;
    }
}
