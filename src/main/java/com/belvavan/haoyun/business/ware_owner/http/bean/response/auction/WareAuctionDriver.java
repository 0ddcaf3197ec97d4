/*
 * Holds the profile of a driver attached to an auctioned vehicle, with every value a String and
 * Serializable under a fixed id. Access is read-only through getters, with no setters. The link
 * field has no getter and shows only through toString, which lists all sixteen fields in
 * declaration order.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.auction;

import java.io.Serializable;

/**
 * @Description: 竞拍车辆的司机信息
 */
public class WareAuctionDriver implements Serializable {

    /**
     * Pinned version id; any change breaks reading instances serialized under the old value.
     */
    private static final long serialVersionUID = -6204338816417783406L;

    private String id; // 司机id
    private String realName; // 真实姓名
    private String mobilePhone; // 手机号
    private String identifyNumber; // 身份证号
    /**
     * Age and years of driving arrive as Strings, so arithmetic or sorting on them needs parsing
     * first, and an absent value stays null.
     */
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
    private String link; // 司机详情链接地址

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getIdentifyNumber() {
        return identifyNumber;
    }

    public String getAge() {
        return age;
    }

    public String getAgeDrive() {
        return ageDrive;
    }

    public String getAllowableId() {
        return allowableId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getPassword() {
        return password;
    }

    public String getSex() {
        return sex;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerifyDate() {
        return verifyDate;
    }

    public String getWeixinId() {
        return weixinId;
    }

    /**
     * Concatenation turns null fields into the text null rather than throwing, so a partly filled
     * driver still prints.
     */
    @Override
    public String toString() {
        return "WareAuctionDriver [id=" + id + ", realName=" + realName
                + ", mobilePhone=" + mobilePhone + ", identifyNumber=" + identifyNumber
                + ", age=" + age + ", ageDrive=" + ageDrive + ", allowableId=" + allowableId
                + ", birthday=" + birthday + ", email=" + email + ", issueDate=" + issueDate
                + ", password=" + password + ", sex=" + sex + ", userName=" + userName
                + ", verifyDate=" + verifyDate + ", weixinId=" + weixinId + ", link=" + link + "]";
    }
}
