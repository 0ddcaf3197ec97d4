/*
 * Serializable vehicle record from auction data. It holds plate, type, status, addresses, price,
 * capacity, a nested driver and many registration details, mostly as Strings, with vehicleType and
 * empty as ints. changeToVehVehicle maps it and its driver onto a fresh VehVehicle and VehDriver
 * pair, copying only a subset of fields, and toString prints a shorter summary.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.auction;

import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehDriver;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;

import java.io.Serializable;

/**
 * 车辆的信息
 */
public class WareAuctionVehicle implements Serializable{

    /**
     * An explicit id keeps serialized instances readable after compatible edits to this class;
     * otherwise the JVM would compute one from the class shape.
     */
    private static final long serialVersionUID = 5571464147041935458L;

    /**
     * No-argument constructor; every field starts as null or 0.
     */
    public WareAuctionVehicle(){

    }

    private String id; //车辆id
    private String licenseNumber; //车牌号
    /**
     * Defaults to 0 when never set, since an int cannot be null.
     */
    private int vehicleType; //车型
    private String status; //车辆状态
    private String address; //所在地址
    private String sourceAddr; //来源地址（出发）
    private String destinationAddr; //目的地
    private String price; //车价
    private String volume; //车辆容积
    private String weight; //车辆重量
    /**
     * Its type must also be Serializable, or serializing a vehicle with a non-null driver throws
     * NotSerializableException.
     */
    private WareAuctionDriver driver; //司机
    private String link; //交易详情链接地址

    /**
     * Apart from maxLoad, the fields from here on have no getters or setters in this class, and
     * neither changeToVehVehicle nor toString reads them.
     */
    private String brand;       //品牌型号
    private String owner;       //车主
    private String payInsuranceNo;//交强险号
    private String businessInsuranceNo;// 商业保险号
    private String specialInfo;
    private String recognition;  //识别号（VIN）
    private String engineId;    //发动机号
    private String useType;     //使用性质
    private String maxLoad;//额定载重
    private String drivingLicenseDate; //行驶证发证日期
    private String carValidDate;  //车辆有效日期
    private String comment;
    private int empty;
    private String createTime;
    private String modifyTime;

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


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public WareAuctionDriver getDriver() {
        return driver;
    }

    public void setDriver(WareAuctionDriver driver) {
        this.driver = driver;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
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

    /*将车辆信息改为车源信息，对应的司机信息一并转换*/
    public static VehVehicle changeToVehVehicle(WareAuctionVehicle aVehicle){
        // A null input returns null; any other input always yields a new VehVehicle.
        VehVehicle vVehicle = null;
        if(aVehicle != null){
            vVehicle = new VehVehicle();
            // The driver object is attached before any copying, so a non-null result always has a
            // non-null driver, left unfilled when the source has no driver.
            VehDriver vVehDriver = new VehDriver();
            vVehicle.setDriver(vVehDriver);
            WareAuctionDriver aDriver = aVehicle.getDriver();
            // Fifteen driver fields are copied one by one, from age through weixinId; any other
            // fields of the new VehDriver stay as its constructor left them.
            if(aDriver != null){
                vVehDriver.setAge(aDriver.getAge());
                vVehDriver.setAgeDrive(aDriver.getAgeDrive());
                vVehDriver.setAllowableId(aDriver.getAllowableId());
                vVehDriver.setBirthday(aDriver.getBirthday());
                vVehDriver.setEmail(aDriver.getEmail());
                vVehDriver.setId(aDriver.getId());
                vVehDriver.setIdentifyNumber(aDriver.getIdentifyNumber());
                vVehDriver.setMobilePhone(aDriver.getMobilePhone());
                vVehDriver.setIssueDate(aDriver.getIssueDate());
                vVehDriver.setPassword(aDriver.getPassword());
                vVehDriver.setRealName(aDriver.getRealName());
                vVehDriver.setSex(aDriver.getSex());
                vVehDriver.setUserName(aDriver.getUserName());
                vVehDriver.setVerifyDate(aDriver.getVerifyDate());
                vVehDriver.setWeixinId(aDriver.getWeixinId());

            }

            // Eleven vehicle fields are copied; link and the registration details are not, so the
            // converted object lacks them.
            vVehicle.setAddress(aVehicle.getAddress());
            vVehicle.setDestinationAddr(aVehicle.getDestinationAddr());
            vVehicle.setId(aVehicle.getId());
            vVehicle.setLicenseNumber(aVehicle.getLicenseNumber());
            vVehicle.setMaxLoad(aVehicle.getMaxLoad());
            vVehicle.setPrice(aVehicle.getPrice());
            vVehicle.setSourceAddr(aVehicle.getSourceAddr());
            vVehicle.setStatus(aVehicle.getStatus());
            vVehicle.setVehicleType(aVehicle.getVehicleType());
            vVehicle.setVolume(aVehicle.getVolume());
            vVehicle.setWeight(aVehicle.getWeight());
        }

        return vVehicle;
    }

    @Override
    public String toString() {
        // Lists twelve fields, with driver rendered through its own toString or as null; maxLoad
        // and the registration details are left out.
        return "WareAuctionVehicle [id=" + id + ", licenseNumber=" + licenseNumber + ", vehicleType=" + vehicleType
                + ", status=" + status + ", address=" + address + ", sourceAddr=" + sourceAddr + ", destinationAddr="
                + destinationAddr + ", price=" + price + ", volume=" + volume + ", weight=" + weight + ", driver="
                + driver + ", link=" + link + "]";
    }


}
