/*
 * Carries a shipment listing for publishing or updating; every field is text and set through its
 * own setter, with no getters.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 发布/更新货源请求参数
 */
public class WareMerchAddParam {

    /**
     * These two are for updates per their notes; left unset they stay null.
     */
    private String id; // 货源id（更新时）
    private String supplyId; // 货主id（更新时）
    private String name; // 货物名称
    private String quantity; // 数量
    private String shape; // 包装
    private String weight; // 重量
    private String volume; // 体积
    /**
     * Category travels as text, even though its values are numeric codes.
     */
    private String physicalStat; // 货物品类 1..6
    /**
     * Province, city and detailed address share one string here, and the destination does the
     * same.
     */
    private String source; // 出发地 省-市-详细地址
    private String dest; // 目的地 省-市-详细地址
    private String loadTime; // 装车时间
    private String unloadTime; // 到货时间
    /**
     * Price and both times are plain text; no number or date parsing happens in this class.
     */
    private String price; // 预估费用
    private String comment; // 备注

    public void setId(String id) {
        this.id = id;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setPhysicalStat(String physicalStat) {
        this.physicalStat = physicalStat;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setLoadTime(String loadTime) {
        this.loadTime = loadTime;
    }

    public void setUnloadTime(String unloadTime) {
        this.unloadTime = unloadTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
