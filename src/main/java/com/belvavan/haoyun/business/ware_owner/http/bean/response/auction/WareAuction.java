/*
 * Describes one auction entry as String fields plus a nested WareAuctionVehicle, and is
 * Serializable so it can be written and rebuilt as a whole; the nested vehicle object must also be
 * Serializable at runtime for that to succeed. Getters cover id, slogan, price, both addresses,
 * end time and vehicle, while driverId, createTime and link appear only in toString.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.auction;

import java.io.Serializable;

/**
 * @Description: 竞拍信息
 */
public class WareAuction implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 2719645030268851734L;

    private String id; // 竞拍id
    private String driverId; // 司机id
    private String slogan; // 竞拍口号
    /**
     * Price stays a String as received, so any numeric comparison needs the caller to parse it
     * first.
     */
    private String price; // 最低价格
    private String sourceAddress; // 出发地
    private String destinationAddress; // 目的地
    private String createTime; // 发布时间
    private String endTime; // 截止时间
    private WareAuctionVehicle vehicle; // 竞拍车辆
    private String link; // 竞拍详情链接地址

    public String getId() {
        return id;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getPrice() {
        return price;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public String getEndTime() {
        return endTime;
    }

    public WareAuctionVehicle getVehicle() {
        return vehicle;
    }

    @Override
    public String toString() {
        return "WareAuction [id=" + id + ", driverId=" + driverId + ", slogan=" + slogan
                + ", price=" + price + ", sourceAddress=" + sourceAddress
                + ", destinationAddress=" + destinationAddress + ", createTime=" + createTime
                + ", endTime=" + endTime + ", vehicle=" + vehicle + ", link=" + link + "]";
    }
}
