/*
 * Holds the cargo owner's details as a contract party, all read through getters.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.merch;

/**
 * @Description: 货主信息（合同甲方）
 */
public class SupplyInfo {

    /**
     * Only "1" marks an individual; per the note, any other value means a company, and only then
     * does companyName apply.
     */
    private String supplyType; // 1 个体，其他 公司
    private String realName; // 真实姓名
    private String identifyNumber; // 身份证号/营业执照号
    private String mobilePhone; // 手机号
    private String companyName; // 公司名称

    public String getSupplyType() {
        return supplyType;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdentifyNumber() {
        return identifyNumber;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getCompanyName() {
        return companyName;
    }
}
