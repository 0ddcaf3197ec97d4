/*
 * Carries a message's content, direction, driver id and shipper id through setters. Direction is
 * text, and "1" marks a message from shipper to driver.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 留言请求参数
 */
public class WareLeaveMessageParam {

    private String content; // 留言内容
    private String direction; // 1 货主发给司机
    private String driverId; // 司机id
    private String supplyId; // 货主id

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }
}
