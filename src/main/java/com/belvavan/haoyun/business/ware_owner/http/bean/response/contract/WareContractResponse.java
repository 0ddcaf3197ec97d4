/*
 * Describes one transport contract: its ids, status, fee and deposit amounts, and load and arrival
 * dates as Strings, plus the full VehVehicle and WareMerch it binds together. It has only getters,
 * so no method in this class changes its fields.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.contract;

import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;

/**
 * @Description: 合同信息
 */
public class WareContractResponse {

    private String id; // 合同id
    private String contractNo; // 合同编号
    private String status; // 合同状态
    /**
     * Creation time is a millisecond count held as a String; a caller must parse it to a long
     * before building a date from it.
     */
    private String created; // 创建时间（毫秒）
    private String price; // 运输费
    private String cashPledge; // 保证金
    private String loadingDate; // 装车时间
    private String getDate; // 到货时间
    /**
     * These nested objects stay null unless filled, so callers should check them before reading
     * vehicle or merchandise fields.
     */
    private VehVehicle vehicle; // 车辆
    private WareMerch merchandise; // 货物

    public String getId() {
        return id;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated() {
        return created;
    }

    public String getPrice() {
        return price;
    }

    public String getCashPledge() {
        return cashPledge;
    }

    public String getLoadingDate() {
        return loadingDate;
    }

    public String getGetDate() {
        return getDate;
    }

    public VehVehicle getVehicle() {
        return vehicle;
    }

    public WareMerch getMerchandise() {
        return merchandise;
    }
}
