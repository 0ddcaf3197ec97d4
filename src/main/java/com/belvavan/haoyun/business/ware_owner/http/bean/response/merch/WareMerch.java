/*
 * Describes one cargo listing: measurements, price, route, category, status and dates as Strings,
 * plus the owning WareMerchSupply. Unlike most beans here, it has a setter for every field but
 * createTime, so callers can build or edit a listing in place. It is Serializable under a fixed
 * id, and the nested WareMerchSupply is Serializable too, so the whole object graph can be written
 * out.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.merch;

import java.io.Serializable;

/**
 * @Description: 货源信息
 */
public class WareMerch implements Serializable {

    /**
     * Fixed serialization id; altering it makes older serialized instances unreadable.
     */
    private static final long serialVersionUID = -1557060377931164853L;

    private String id; // 货源id
    private String name; // 货物名称
    private String count; // 数量
    /**
     * Weight, volume, length and height are Strings with no unit recorded here, so any conversion
     * is left to the caller.
     */
    private String weight; // 重量
    private String volume; // 体积
    private String length; // 长度
    private String height; // 高度
    private String shape; // 包装
    private String price; // 预估费用
    private String sourceAddr; // 出发地
    private String destinationAddr; // 目的地
    /**
     * Category code in the range 1 to 6 per the note; because the field is a String, values
     * outside that range are not rejected here.
     */
    private String physicalStat; // 货物品类 1..6
    private String comment; // 备注
    /**
     * Status "1" means available and "2" means hidden; setStat can switch a listing between them
     * without touching other fields.
     */
    private String stat; // 货源状态 1 可用, 2 隐藏
    private String loadingDate; // 装车时间
    private String getDate; // 到货时间
    /**
     * This is the only field with a getter but no setter, so no method in this class ever changes
     * it.
     */
    private String createTime; // 发布时间
    /**
     * Owner reference that stays null until setSupply or population fills it, so
     * getSupply().getId() needs a null check first.
     */
    private WareMerchSupply supply; // 货主
    private String link; // 货源详情链接地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSourceAddr() {
        return sourceAddr;
    }

    public void setSourceAddr(String sourceAddr) {
        this.sourceAddr = sourceAddr;
    }

    public String getDestinationAddr() {
        return destinationAddr;
    }

    public void setDestinationAddr(String destinationAddr) {
        this.destinationAddr = destinationAddr;
    }

    public String getPhysicalStat() {
        return physicalStat;
    }

    public void setPhysicalStat(String physicalStat) {
        this.physicalStat = physicalStat;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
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

    public String getCreateTime() {
        return createTime;
    }

    public WareMerchSupply getSupply() {
        return supply;
    }

    public void setSupply(WareMerchSupply supply) {
        this.supply = supply;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
