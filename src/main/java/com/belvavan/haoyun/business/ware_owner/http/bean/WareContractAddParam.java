/*
 * Plain parameter holder for adding a contract: source and vehicle ids, the owner id, unit price,
 * actual start and arrival dates, and deposit, each with a getter and setter.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

public class WareContractAddParam {

    /**************************
     * 订单ID
     **************************/
    private String reqId; //货源或车源id
    /**
     * Every field, including price and the dates, is kept as a String; nothing here parses, checks
     * format or rejects null, so values come back exactly as set.
     */
    private String vehId; //车源id

    /**************************
     * 承运商ID
     **************************/
    private String merchId; //货主/车主 id

    /**************************
     * 单价
     **************************/
    private String price; //单价（吨、方、件）元/单位

    /**************************
     * 实际起始日
     **************************/
    private String loadingDate;

    /**************************
     * 实际到货日
     **************************/
    private String getDate;

    /**************************
     * 保证金
     **************************/
    private String cashPledge;


    /**
     * The accessors are plain reads and writes, and a field that was never set reads back as null.
     */
    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getLoadingDate() {
        return loadingDate;
    }

    public void setLoadingDate(String loadingDate) {
        this.loadingDate = loadingDate;
    }

    public String getGetDate() {
        return getDate;
    }

    public void setGetDate(String getDate) {
        this.getDate = getDate;
    }

    public String getCashPledge() {
        return cashPledge;
    }

    public void setCashPledge(String cashPledge) {
        this.cashPledge = cashPledge;
    }

}
