/*
 * Holds the cargo fields shown on the confirm page as plain strings, read and written only through
 * its getters and setters. No value is checked or converted, so any field is null until set.
 */
package com.belvavan.haoyun.business.ware_owner.supply.confirm.model;

/**
 * @Description: 确认页面的货源信息
 */
public class SupplyDetailInfo {

    private String supplyName; // 货物名称
    /**
     * Quantity, weight and volume are kept as text, so their units and number format are left to
     * whoever fills and shows them.
     */
    private String quantity; // 数量
    private String packge; // 包装
    private String weight; // 重量
    private String volumn; // 体积
    private String from; // 出发地
    private String to; // 目的地

    public String getsupplyName() {
        return supplyName;
    }

    public void setsupplyName(String supplyName) {
        this.supplyName = supplyName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPackge() {
        return packge;
    }

    public void setPackge(String packge) {
        this.packge = packge;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolumn() {
        return volumn;
    }

    public void setVolumn(String volumn) {
        this.volumn = volumn;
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
