/*
 * Carries feedback content, title, user id and user type through setters only; user type is text,
 * with "2" meaning a shipper.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 意见反馈请求参数
 */
public class WareFeedbackParam {

    private String content; // 反馈内容
    private String title; // 标题
    private String userId; // 用户id
    private String userType; // 用户类型，货主为 2

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
