/*
 * Holds the display text for one row of the driver request list: driver name, contract time,
 * merchandise name, origin and destination.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.driver_request;

/**
 * DriverRequestFragment fills one per response, and puts placeholder text in when the vehicle,
 * driver or merchandise is missing.
 */
public class DriverRequestContractItem {
    // 司机姓名
    private String driverName;
    // 合同时间，货源发布时间
    private String contractTime;
    // 货品名称
    private String merchName;
    // 出发地
    private String from;
    // 目的地
    private String to;
    
    public String getDriverName() {
        return driverName;
    }
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
    public String getContractTime() {
        return contractTime;
    }
    public void setContractTime(String contractTime) {
        this.contractTime = contractTime;
    }
    public String getMerchName() {
        return merchName;
    }
    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }
    public String getFrom() {
        return from;
    }
    public void setFrom(String from) {
        this.from = from;
    }
    public String getTo() {
        return to;
    }
    public void setTo(String to) {
        this.to = to;
    }
}
