/*
 * Describes one vehicle offer: plate, type, status, location, route, price, capacity, brand and
 * validity date, with the driver nested as a VehDriver. Most fields have both a getter and a
 * setter. The address field can only be set, while empty, createTime and modifyTime can only be
 * read. toString prints every field, including the nested driver.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.veh;

import java.io.Serializable;

/**
 * @Description: 车源信息
 */
public class VehVehicle implements Serializable {

    /**
     * Fixed serialization id; VehDriver is Serializable too, so the nested driver is written along
     * with the vehicle.
     */
    private static final long serialVersionUID = 8842231795566402215L;

    private String id; // 车辆id
    private String licenseNumber; // 车牌号
    /**
     * Because vehicleType is a primitive int, an unset value reads as 0 and cannot be told apart
     * from a real 0.
     */
    private int vehicleType; // 车型
    /**
     * Status "1" means available per the note; other values are not checked here.
     */
    private String status; // 车辆状态 1 可用
    private String address; // 所在地址
    private String sourceAddr; // 出发地
    private String destinationAddr; // 目的地
    private String price; // 价格
    private String volume; // 可载体积
    private String weight; // 可载重量
    private String maxLoad; // 额定载重
    private String brand; // 品牌型号
    private String comment; // 备注
    private String carValidDate; // 车辆有效日期
    /**
     * The empty-vehicle flag is an int with a getter but no setter, and it defaults to 0 when
     * never filled.
     */
    private int empty; // 空车状态
    /**
     * createTime and modifyTime have getters only, so no method in this class changes them.
     */
    private String createTime;
    private String modifyTime;
    private VehDriver driver; // 司机

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Address has a setter but no getter; its value shows only through toString.
     */
    public void setAddress(String address) {
        this.address = address;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMaxLoad() {
        return maxLoad;
    }

    public void setMaxLoad(String maxLoad) {
        this.maxLoad = maxLoad;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCarValidDate() {
        return carValidDate;
    }

    public void setCarValidDate(String carValidDate) {
        this.carValidDate = carValidDate;
    }

    public int getEmpty() {
        return empty;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public VehDriver getDriver() {
        return driver;
    }

    public void setDriver(VehDriver driver) {
        this.driver = driver;
    }

    /**
     * Because VehDriver defines no toString, the driver part prints as its class name and hash
     * code rather than its fields. A null driver prints as null.
     */
    @Override
    public String toString() {
        return "VehVehicle [id=" + id + ", licenseNumber=" + licenseNumber
                + ", vehicleType=" + vehicleType + ", status=" + status + ", address=" + address
                + ", sourceAddr=" + sourceAddr + ", destinationAddr=" + destinationAddr
                + ", price=" + price + ", volume=" + volume + ", weight=" + weight
                + ", maxLoad=" + maxLoad + ", brand=" + brand + ", comment=" + comment
                + ", carValidDate=" + carValidDate + ", empty=" + empty
                + ", createTime=" + createTime + ", modifyTime=" + modifyTime + ", driver=" + driver
                + "]";
    }
}
