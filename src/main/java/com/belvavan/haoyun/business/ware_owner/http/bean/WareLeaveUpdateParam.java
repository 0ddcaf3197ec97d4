/*
 * Identifies which messages to update by driver id, shipper id and direction. All three are text
 * with setters only, the same keys as WareLeaveMessageParam but without content.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 留言状态更新请求参数
 */
public class WareLeaveUpdateParam {

    private String driverId; // 司机id
    private String supplyId; // 货主id
    private String direction; // 留言方向

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
