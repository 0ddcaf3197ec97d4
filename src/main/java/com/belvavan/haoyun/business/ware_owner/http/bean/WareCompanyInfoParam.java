/*
 * Carries company details to be saved for a shipper. It is filled either field by field, through
 * the no-argument constructor and the setters, or mostly at once through the seven-argument
 * constructor.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 完善公司信息请求参数
 */
public class WareCompanyInfoParam {

    private String realName; // 联系人姓名
    private String companyName; // 公司名称
    /**
     * Spelled mobilephone, identifyNum and telePhone here, unlike WareOwner's mobilePhone,
     * identifyNumber and telephone.
     */
    private String mobilephone; // 手机号
    /**
     * Text here, while WareOwner keeps supplyType as an int.
     */
    private String supplyType; // 1 个体, 2 公司
    private String identifyNum; // 身份证号/营业执照号
    private String companyAddress; // 公司地址
    private String telePhone; // 固定电话
    private String id; // 货主id
    private String url; // 货主信息链接

    public WareCompanyInfoParam() {

    }

    /**
     * Sets the seven profile fields in parameter order; id and url stay null until setId and
     * setUrl are called.
     */
    public WareCompanyInfoParam(String realName, String companyName, String mobilephone, String supplyType,
            String identifyNum, String companyAddress, String telePhone) {
        this.realName = realName;
        this.companyName = companyName;
        this.mobilephone = mobilephone;
        this.supplyType = supplyType;
        this.identifyNum = identifyNum;
        this.companyAddress = companyAddress;
        this.telePhone = telePhone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public void setIdentifyNum(String identifyNum) {
        this.identifyNum = identifyNum;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    /**
     * id is the only field with a getter.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
