/*
 * Records an application sent by a driver to contract for a cargo listing. It ties one VehVehicle
 * to one WareMerch, with an id and a creation time, and is read-only through getters.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.request;

import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;

/**
 * @Description: 司机发来的合同申请
 */
public class WareContractRequestResponse {

    private String id; // 申请id
    /**
     * Millisecond timestamp held as a String; parse it to a long before formatting it as a date.
     */
    private String created; // 创建时间（毫秒）
    private VehVehicle vehicle; // 车辆
    private WareMerch merchandise; // 货物

    public String getId() {
        return id;
    }

    public String getCreated() {
        return created;
    }

    public VehVehicle getVehicle() {
        return vehicle;
    }

    public WareMerch getMerchandise() {
        return merchandise;
    }
}
