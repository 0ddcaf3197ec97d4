/*
 * Holds a driver's id and name for a session; WordsFragment reads both when it opens the message
 * list for that driver.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.session;

/**
 * @Description: 会话中的司机
 */
public class SessionDriver {

    private String id; // 司机id
    private String realName; // 司机姓名

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }
}
