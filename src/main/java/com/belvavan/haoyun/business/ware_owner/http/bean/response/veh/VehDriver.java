/*
 * Holds a detailed driver profile attached to a VehVehicle, with every value a String and
 * Serializable under a fixed id. Access differs by field: id, realName, mobilePhone and
 * identifyNumber have both getter and setter, and manageType, companyName and drivingLicense have
 * getters only. The fields from age through weixinId have setters only, so once set they cannot be
 * read back through this class. There is no toString, so printing a driver, as VehVehicle.toString
 * does, yields Object's class-name-and-hash form.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.veh;

import java.io.Serializable;

/**
 * @Description: 车源司机信息
 */
public class VehDriver implements Serializable {

    /**
     * Changing this id breaks deserialization of instances written with the old value.
     */
    private static final long serialVersionUID = -3402117352208345721L;

    private String id; // 司机id
    private String realName; // 真实姓名
    private String mobilePhone; // 手机号
    /**
     * Only "1" means individual; any other value means company, and in that case companyName is
     * the field that applies.
     */
    private String manageType; // 经营类型 1 个体，其他 公司
    private String companyName; // 公司名称
    private String identifyNumber; // 身份证号
    private String drivingLicense; // 驾驶证号
    private String age; // 年龄
    private String ageDrive; // 驾龄
    private String allowableId; // 准驾车型
    private String birthday; // 生日
    private String email; // 邮箱
    private String issueDate; // 驾驶证发证日期
    private String password;
    private String sex; // 性别
    private String userName; // 用户名
    private String verifyDate; // 审核日期
    private String weixinId; // 微信号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getManageType() {
        return manageType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIdentifyNumber() {
        return identifyNumber;
    }

    public void setIdentifyNumber(String identifyNumber) {
        this.identifyNumber = identifyNumber;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeDrive(String ageDrive) {
        this.ageDrive = ageDrive;
    }

    public void setAllowableId(String allowableId) {
        this.allowableId = allowableId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerifyDate(String verifyDate) {
        this.verifyDate = verifyDate;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }
}
